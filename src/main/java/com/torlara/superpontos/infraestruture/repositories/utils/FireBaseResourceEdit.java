/*
 * Updates fields of the first document matched by the subclass's query. The constructor sends
 * loading and runs createQuery. On a match it builds the field map and updates the document with
 * that Firestore ID in the createEdit collection; no match gives a not-found error. The query is
 * needed because the repositories keep their own id as a stored field, separate from the Firestore
 * document ID.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;

public abstract class FireBaseResourceEdit<T> {

    protected abstract CollectionReference createEdit();

    protected abstract Query createQuery();

    protected abstract HashMap<String, Object> getHashMap();

    protected FireBaseResourceEdit(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        Query query = createQuery();

        if (query != null) {
            query.get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    QuerySnapshot querySnapshot = task.getResult();

                    if (querySnapshot != null && !querySnapshot.isEmpty()) {
                        // getHashMap is called only after a match, so the map is built only when
                        // an update will be sent.
                        final HashMap<String, Object> map = getHashMap();
                        String id = querySnapshot.getDocuments().get(0).getId();

                        edit(map, id, callback);
                    } else {
                        callback.onComplete(Resource.error("Registro não encontrado!", null));
                    }

                } else {
                    callback.onComplete(Resource.error(task.getException().getMessage(), null));
                }
            });

        }

    }

    private void edit(final HashMap<String, Object> map, final String id, final ResourceCallback<Resource<T>> callback) {

        // update() changes only the given fields.
        createEdit().document(id).update(map).addOnSuccessListener(aVoid -> {
            // Success carries the Firestore document ID, cast unchecked to T.
            callback.onComplete(Resource.success((T) id));
        }).addOnFailureListener(e -> callback.onComplete(Resource.error(e.getMessage(), null)));

    }

}
