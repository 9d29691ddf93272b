/*
 * Runs a find-or-create. The subclass supplies a query, an add task and a converter, and the
 * constructor starts the query at once. A non-empty result is converted and returned; an empty one
 * triggers add, and a successful add is followed by get, so the returned value is read back from
 * the stored document. A failure at any step ends with Resource.error carrying the exception
 * message, delivered asynchronously after the constructor has returned.
 */
package com.torlara.superpontos.infraestruture.repositories.utils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public abstract class FireBaseResource<T> {

    protected abstract Query createQuery();

    protected abstract Task<DocumentReference> createAdd();

    protected abstract T convert(QuerySnapshot querySnapshot);

    /**
     * The abstract methods are called from here, before any subclass field initializers run, so
     * overrides must depend only on captured values.
     */
    protected FireBaseResource(final ResourceCallback<Resource<T>> callback) {

        callback.onComplete(Resource.loading(null));

        Query query = createQuery();

        if (query != null) {
            query.get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    QuerySnapshot querySnapshot = task.getResult();

                    // Nothing found yet: create the record, then query it again. A null snapshot is
                    // not treated as empty and falls through to convert.
                    if (querySnapshot != null && querySnapshot.isEmpty()) {
                        add(callback);
                    } else {
                        T result = convert(querySnapshot);

                        callback.onComplete(Resource.success(result));
                    }

                } else {
                    callback.onComplete(Resource.error(task.getException().getMessage(), null));
                }
            });

        } else {
            add(callback);
        }

    }

    private void add(final ResourceCallback<Resource<T>> callback) {

        createAdd().addOnSuccessListener(documentReference -> get(callback))
                .addOnFailureListener(e -> callback.onComplete(Resource.error(e.getMessage(), null)));
    }

    private void get(final ResourceCallback<Resource<T>> callback) {

        // createQuery is called a second time so that the read sees the newly added document.
        createQuery().get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                T result = convert(task.getResult());

                callback.onComplete(Resource.success(result));

            } else {
                callback.onComplete(Resource.error(task.getException().getMessage(), null));
            }
        });

    }

}
