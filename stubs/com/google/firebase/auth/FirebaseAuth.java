// Stand-in for Firebase Authentication: no server and no password. signIn makes the user with
// that e-mail the signed-in user for the rest of the process (or until signOut).
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Signs in the user with this e-mail; the same e-mail always gives the same uid. */
    public FirebaseUser signIn(String name, String email) {
        if (email == null || email.trim().isEmpty()) {
            throw new IllegalArgumentException("An e-mail is required");
        }
        FirebaseUser user = new FirebaseUser(name == null ? "" : name.trim(), email.trim());
        currentUser = user;
        return user;
    }
}
