/*
 * Reads and updates a user's config in the "config" collection, matched by uid. get goes through
 * FireBaseResource, which adds a default document when the query finds nothing. convert maps the
 * first match, or returns an in-memory default with period 1 when the snapshot is empty. edit
 * finds the document by uid and id and sends only period.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.ConfigRepository;
import com.torlara.superpontos.domain.models.Config;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResource;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceEdit;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.UUID;

public class ConfigRepositoryImpl implements ConfigRepository {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    public void get(String uid, ResourceCallback<Resource<Config>> returnCallback) {

        // FireBaseResource runs createAdd when the query finds nothing, so the default config is
        // created for a new user.
        new FireBaseResource<Config>(returnCallback) {

            @Override
            protected Query createQuery() {
                return db.collection("config")
                        .whereEqualTo("uid", uid);
            }

            // Creates the default config for this user
            @Override
            protected Task<DocumentReference> createAdd() {

                Config config = new Config();
                config.uid = uid;
                // This random id is the value that edit later matches on, alongside uid.
                config.id = UUID.randomUUID().toString();
                config.period = 1;

                return db.collection("config")
                        .add(config);
            }

            @Override
            protected Config convert(QuerySnapshot queryDocumentSnapshots) {

                // This fallback carries uid and period 1 but no id, unlike the stored default that
                // createAdd builds.
                Config config = new Config();
                config.uid = uid;
                config.period = 1;

                if (queryDocumentSnapshots == null || queryDocumentSnapshots.isEmpty())
                    return config;

                // When more than one document has this uid, only the first returned is used.
                return queryDocumentSnapshots.getDocuments().get(0).toObject(Config.class);
            }
        };
    }

    @Override
    public void edit(Config config, ResourceCallback<Resource<String>> returnCallback) {

        new FireBaseResourceEdit<String>(returnCallback) {

            @Override
            protected Query createQuery() {
                return db.collection("config")
                        .whereEqualTo("uid", config.uid)
                        .whereEqualTo("id", config.id);
            }

            @Override
            protected CollectionReference createEdit() {
                return db.collection("config");
            }

            @Override
            protected HashMap<String, Object> getHashMap() {

                HashMap<String, Object> hashMap = new HashMap<>();
                // Only period is written; uid and id stay as stored.
                hashMap.put("period", config.period);
                return hashMap;
            }
        };
    }
}
