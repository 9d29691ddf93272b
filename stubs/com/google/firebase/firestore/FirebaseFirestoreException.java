// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error of a failed operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    /**
     * Carries no error Code.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
