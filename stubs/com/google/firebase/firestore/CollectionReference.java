// Stand-in for Cloud Firestore's CollectionReference: adds documents to the in-memory store and
// hands out references to single documents. As a Query it matches every document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String collection) {
        super(db, collection);
    }

    /** Stores the object's public fields (or a Map as is) under a new random 20-char id. */
    public Task<DocumentReference> add(Object data) {
        // Only public fields are stored; Firestore also reads getters.
        String id = db.add(collection, Values.fromObject(data));
        return Tasks.forResult(new DocumentReference(db, collection, id));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, collection, documentPath);
    }
}
