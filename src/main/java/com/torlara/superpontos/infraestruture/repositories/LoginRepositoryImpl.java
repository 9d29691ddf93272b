/*
 * Signs a user in by looking up their document in the Firestore "users" collection by uid. When
 * none exists it creates one from the given User, then returns the stored record through the
 * callback. FireBaseResource drives the sequence: query, add on an empty result, then query again.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.LoginRepository;
import com.torlara.superpontos.domain.models.User;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResource;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class LoginRepositoryImpl implements LoginRepository {

    private FirebaseFirestore db;

    public LoginRepositoryImpl() {
        db = FirebaseFirestore.getInstance();
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void login(User user, ResourceCallback<Resource<User>> callback) {

        new FireBaseResource<User>(callback) {

            @Override
            protected Query createQuery() {
                return db.collection("users")
                        .whereEqualTo("uid", user.uid);
            }

            @Override
            protected Task<DocumentReference> createAdd() {
                return db.collection("users")
                        .add(user);
            }

            @Override
            protected User convert(QuerySnapshot snapshot) {
                // Only the first matching document is read. The base class calls this only after a
                // non-empty query or after adding the user, so the list is expected to hold at
                // least one entry.
                return snapshot.getDocuments().get(0).toObject(User.class);
            }
        };

    }

}
