#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes into the build's classes folder, and compiles
# the app's resources together with theirs, as the Android build would: R classes for the app and
# for each library package, and the resource package that Robolectric loads. Called by Maven at
# generate-sources, after the AARs are copied to <build dir>/aar.
# Usage: resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
aars=$target/aar
res=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$res" "$gen"
mkdir -p "$res" "$gen" "$target/classes"

for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$target/classes"
  done
done

# Dependents before their dependencies: the first -S that holds a resource wins.
order="material appcompat appcompat-resources navigation-ui navigation-fragment navigation-runtime
navigation-common constraintlayout coordinatorlayout recyclerview swiperefreshlayout cardview
viewpager2 viewpager transition drawerlayout dynamicanimation fragment activity
vectordrawable-animated vectordrawable legacy-support-core-ui legacy-support-core-utils
play-services-ads play-services-ads-lite play-services-ads-base play-services-gass
play-services-ads-identifier play-services-measurement-sdk-api play-services-measurement-base
firebase-messaging firebase-iid firebase-iid-interop firebase-measurement-connector
firebase-common play-services-base play-services-stats play-services-tasks play-services-basement
browser databinding-runtime viewbinding picasso exifinterface customview core
lifecycle-runtime lifecycle-viewmodel lifecycle-viewmodel-savedstate savedstate"

has_res() { [ -n "$(ls -A "$1/res" 2>/dev/null)" ]; }
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  ! has_res "$dir" || [[ " "$(echo $order)" " == *" $name "* ]] \
    || { echo "resources: $name has resources but no place in the order" >&2; exit 1; }
done

sources=(-S "$base/src/main/res")
packages=()
for name in $order; do
  dir=$aars/$name
  [ -f "$dir/AndroidManifest.xml" ] || { echo "resources: no unpacked AAR $name" >&2; exit 1; }
  has_res "$dir" || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  # aapt v1 reads an older resource dialect: rewrite a copy.
  cp -r "$dir/res" "$res/$name"
  find "$res/$name" -path '*/values*' -name '*.xml' -exec perl -pi -e '
    s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
    s#<attr\b([^>]*?)\s+format="[^"]*"([^>]*name="android:)#<attr$1$2#g;
    s#(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"#$1#g' {} +
  find "$res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  sources+=(-S "$res/$name")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${sources[@]}" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
