/*
 * Adds one document and reports its Firestore-generated ID. The constructor sends loading, then
 * runs the subclass's createAdd task.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

public abstract class FireBaseResourceAdd<T> {

    protected abstract Task<DocumentReference> createAdd();

    protected FireBaseResourceAdd(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        add(callback);

    }

    private void add(final ResourceCallback<Resource<T>> callback) {

        createAdd().addOnSuccessListener(documentReference -> {

            if (documentReference != null) {

                // The ID is a String cast unchecked to T, so T must be String, as in the item and
                // score repositories.
                callback.onComplete(Resource.success((T) documentReference.getId()));

            }
        }).addOnFailureListener(e -> callback.onComplete(Resource.error(e.getMessage(), null)));

    }

}
