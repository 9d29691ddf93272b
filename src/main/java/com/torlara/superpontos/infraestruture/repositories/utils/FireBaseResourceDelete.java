/*
 * Deletes the first document matched by the subclass's query. The constructor sends loading, runs
 * createQuery, takes the first result's Firestore document ID, and deletes that document in the
 * collection from createDelete. No match yields an error with a fixed not-found message, and query
 * or delete failures yield the exception message.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public abstract class FireBaseResourceDelete<T> {

    protected abstract CollectionReference createDelete();

    protected abstract Query createQuery();

    protected FireBaseResourceDelete(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        Query query = createQuery();

        if (query != null) {
            query.get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    QuerySnapshot querySnapshot = task.getResult();

                    if (querySnapshot != null && !querySnapshot.isEmpty()) {
                        // Only the first match is deleted, even when the query returns several
                        // documents.
                        String id = querySnapshot.getDocuments().get(0).getId();

                        delete(id, callback);
                    } else {
                        callback.onComplete(Resource.error("Registro não encontrado!", null));
                    }

                } else {
                    callback.onComplete(Resource.error(task.getException().getMessage(), null));
                }
            });

        }

    }

    private void delete(final String id, final ResourceCallback<Resource<T>> callback) {

        createDelete().document(id).delete().addOnSuccessListener(aVoid -> {
            // The deleted document's ID is cast unchecked to T, so T is expected to be String.
            callback.onComplete(Resource.success((T) id));
        }).addOnFailureListener(e -> callback.onComplete(Resource.error(e.getMessage(), null)));

    }

}
