// Stand-in for Cloud Firestore's EventListener: receives document snapshots.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
