/*
 * Runs the subclass's query once and hands the whole snapshot to convert. It reports loading
 * first, then the converted value or the failure message.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public abstract class FireBaseResourceList<T> {

    protected abstract Query createQuery();

    protected abstract T convert(QuerySnapshot querySnapshot);

    protected FireBaseResourceList(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        Query query = createQuery();

        if (query != null) {
            query.get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Empty results get no special handling; convert decides, and the
                    // repositories' converters return an empty list.
                    T result = convert(task.getResult());

                    callback.onComplete(Resource.success(result));

                } else {
                    callback.onComplete(Resource.error(task.getException().getMessage(), null));
                }
            });

        }

    }

}
