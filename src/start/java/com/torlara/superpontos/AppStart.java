package com.torlara.superpontos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.vending.billing.BillingStandIn;
import com.torlara.superpontos.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Starts the app under Robolectric as Android would, with the billing stand-in as the Play
 * Store's service, and prints each screen it shows, with a screenshot in target/start/.
 * Actions a person would take can follow, separated by ';' in -Dactions, e.g.
 * "click btnEntrar; type name Ana; type email ana@mail.com; click signIn; click navigation_children".
 * Each is click NAME, type NAME TEXT, rate TEXT STARS, wait MILLIS, back, allow (the permissions
 * asked are granted) or photo (the camera, gallery or crop app asked answers with a picture),
 * where NAME is a view's id name, tag or text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * One host for the whole run, keeping the back stack and the intents sent outside across all
     * actions.
     */
    private final Host host = new Host();
    /**
     * Numbers the screenshot files 01, 02, …; it grows only when the screen changes.
     */
    private int shot;
    /**
     * The last printed screen; an unchanged screen is neither printed nor shot again.
     */
    private String shown = "";
    /**
     * Toasts already reported, compared with Robolectric's running count so each toast is printed
     * once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        host.billing(new BillingStandIn());
        // Activities opened while settling are shown too, not only the one each action returns.
        host.opened = this::show;
        show(host.launch());
        // An unset property gives "", which splits into one empty action that is skipped below.
        for (String action : System.getProperty("actions", "").split(";")) {
            // Split on single spaces, so a double space yields an empty word that rest() joins
            // back into the name.
            String[] words = action.trim().split(" ");
            if (words[0].isEmpty()) continue;
            System.out.println("> " + action.trim());
            switch (words[0]) {
                case "click": show(host.click(rest(words, 1))); break;
                case "type": show(host.type(words[1], rest(words, 2))); break;
                // The name is everything before the trailing number: "rate Obedecer 3" rates the
                // row showing "Obedecer" at 3 stars.
                case "rate": show(host.rate(rest(words, 1).replaceAll(" \\d+$", ""), Integer.parseInt(words[words.length - 1]))); break;
                case "wait": show(host.waitFor(java.time.Duration.ofMillis(Long.parseLong(words[1])))); break;
                case "back": show(host.back()); break;
                case "allow": show(host.permissions()); break;
                // Answers the newest intent sent outside; with none sent, the index is -1 and this
                // throws.
                case "photo": show(host.reply(Activity.RESULT_OK, picture(host.outside.get(host.outside.size() - 1)))); break;
                default: throw new IllegalArgumentException("unknown action: " + action);
            }
        }
    }

    /**
     * A picture as the device's camera, gallery or crop app returns it: in a file, and as "data";
     * written also where the request asks for its output (camera and crop).
     */
    private static Intent picture(Intent request) throws java.io.IOException {
        // A plain 120×120 picture; 90 is the JPEG quality.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only camera and crop requests carry EXTRA_OUTPUT; a gallery request has none and gets
        // just the returned intent.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The file Uri serves apps that read getData(), and the bitmap serves those that read the
        // "data" extra.
        return new Intent().setData(Uri.fromFile(file)).putExtra("data", bitmap);
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(words, from, words.length));
    }

    private void show(Activity activity) {
        String screen = host.screen();
        // Robolectric's count only grows, so a higher count means a toast appeared since the last
        // show.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            screen += "  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"\n";
        }
        if (screen.equals(shown)) return;
        shown = screen;
        System.out.print(screen);
        for (Intent intent : host.outside) System.out.println("  (sent outside the app: " + intent + ")");
        // For example, the third distinct screen, on Main, is written as 03-Main.png.
        File file = new File("target/start", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try {
            host.screenshot(file);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        System.out.println("  screenshot: " + file);
    }
}
