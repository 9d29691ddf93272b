// Stand-in for Cloud Firestore's DocumentReference: reads, updates and deletes one document of
// the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(db.snapshot(collection, id));
    }

    /** Changes only the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        // Keys stay literal; Firestore treats dotted keys as nested field paths.
        if (!db.update(collection, id, data)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.delete(collection, id);
        return Tasks.forResult(null);
    }
}
