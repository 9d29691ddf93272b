// Stand-in for Firebase Authentication's FirebaseUser: a signed-in user whose uid is derived
// from the lower-cased e-mail, so the same e-mail is always the same user.
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String displayName, String email) {
        // Firebase assigns real uids; this one is computed locally.
        this.uid = UUID.nameUUIDFromBytes(
                email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** There are no profile photos here. */
    public Uri getPhotoUrl() {
        return null;
    }
}
