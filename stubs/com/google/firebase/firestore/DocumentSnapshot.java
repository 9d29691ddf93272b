// Stand-in for Cloud Firestore's DocumentSnapshot: a private copy of one document's fields
// (none when the document does not exist), turned into app objects by toObject.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** A new object of the class with its public fields set from the document; null if missing. */
    public <T> T toObject(Class<T> valueType) {
        // Unlike Firestore, sets public fields only, never setters.
        return data == null ? null : Values.toObject(data, valueType);
    }

    Map<String, Object> data() {
        return data;
    }
}
