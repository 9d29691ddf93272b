// Stand-in for Cloud Firestore: a small in-memory database kept for the life of the process.
// Each collection is an insertion-ordered map of document id -> field map. All access to the
// store is synchronized, and data is copied on the way in and on the way out.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Random random = new Random();
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    /**
     * Needs no FirebaseApp setup here; Firestore throws if the default app is not initialized.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        // Any string is accepted; Firestore rejects paths with an even number of segments.
        return new CollectionReference(this, collectionPath);
    }

    // ---- store operations used by the other classes of this package ----

    synchronized String add(String collection, Map<String, Object> fields) {
        Map<String, Map<String, Object>> docs = docs(collection);
        String id;
        do {
            id = newId();
        } while (docs.containsKey(id));
        docs.put(id, Values.copyMap(fields));
        return id;
    }

    synchronized DocumentSnapshot snapshot(String collection, String id) {
        Map<String, Object> data = docs(collection).get(id);
        return new DocumentSnapshot(id, data == null ? null : Values.copyMap(data));
    }

    synchronized List<DocumentSnapshot> snapshots(String collection) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs(collection).entrySet()) {
            result.add(new DocumentSnapshot(e.getKey(), Values.copyMap(e.getValue())));
        }
        return result;
    }

    /** Returns false when the document does not exist. */
    synchronized boolean update(String collection, String id, Map<String, Object> fields) {
        Map<String, Object> data = docs(collection).get(id);
        if (data == null) {
            return false;
        }
        data.putAll(Values.copyMap(fields));
        return true;
    }

    synchronized void delete(String collection, String id) {
        docs(collection).remove(id);
    }

    private Map<String, Map<String, Object>> docs(String collection) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collection, docs);
        }
        return docs;
    }

    private String newId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
