/*
 * Reads one document by a known reference. The constructor sends loading, fetches the reference
 * from createDocumentReference, and converts the snapshot when the document exists.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

public abstract class FireBaseResourceFind<T> {

    protected abstract DocumentReference createDocumentReference();

    protected abstract T convert(DocumentSnapshot documentSnapshot);

    protected FireBaseResourceFind(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        createDocumentReference().get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                final DocumentSnapshot documentSnapshot = task.getResult();

                if (documentSnapshot.exists()) {
                    T result = convert(documentSnapshot);

                    callback.onComplete(Resource.success(result));
                } else {
                    // A missing document counts as a success with null data, not an error, so
                    // callers must test for null to detect absence.
                    callback.onComplete(Resource.success(null));
                }

            } else {
                callback.onComplete(Resource.error(task.getException().getMessage(), null));
            }
        });

    }

}
