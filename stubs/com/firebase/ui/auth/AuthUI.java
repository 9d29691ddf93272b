// Stand-in for FirebaseUI Auth: signs out of the FirebaseAuth stand-in and builds the Intent
// that opens the stand-in sign-in screen (KickoffActivity, matched by its intent action).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        // The context is ignored and the task is already complete, unlike FirebaseUI's.
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {

        private SignInIntentBuilder() {
        }

        /** The manifest gives KickoffActivity an intent-filter for this action. */
        public Intent build() {
            return new Intent("com.firebase.ui.auth.SIGN_IN");
        }
    }
}
