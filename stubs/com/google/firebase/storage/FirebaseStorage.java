// Stand-in for Firebase Cloud Storage: files are kept on local disk under
// <java.io.tmpdir>/firebase-storage/ (on Android, java.io.tmpdir is the app's cache dir).
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the storage bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
