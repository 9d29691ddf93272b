/*
 * Stores and reads item documents in the Firestore "items" collection for the signed-in user. Each
 * call hands its work to an anonymous subclass of a FireBaseResource helper, whose constructor
 * starts the request and reports through the callback. add writes a new document, edit finds an
 * existing one by its uid and id fields and updates it, and get lists a child's items sorted by
 * description. The constructor must run injection so that spUtils is set before add reads the user
 * ID.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceAdd;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceEdit;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceList;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

public class ItemRepositoryImpl implements ItemsRepository {

    /**
     * Filled by the application component during construction; add relies on it for the owner's
     * user ID.
     */
    @Inject
    SPUtils spUtils;

    private FirebaseFirestore db;

    public ItemRepositoryImpl() {
        db = FirebaseFirestore.getInstance();
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void add(Item item, ResourceCallback<Resource<String>> callback) {

        item.id = UUID.randomUUID().toString();
        item.uid = spUtils.getUserId();
        // The helper's constructor calls createAdd at once, so the override may rely only on
        // captured variables and the outer instance.
        new FireBaseResourceAdd<String>(callback) {

            @Override
            protected Task<DocumentReference> createAdd() {
                return db.collection("items")
                        .add(item);
            }

        };

    }

    @Override
    public void edit(Item item, ResourceCallback<Resource<String>> callback) {

        new FireBaseResourceEdit<String>(callback) {

            @Override
            protected Query createQuery() {
                // Firestore documents are not keyed by item.id, so the document is found by
                // matching both fields, and only the first match is updated.
                return db.collection("items").whereEqualTo("uid", item.uid)
                        .whereEqualTo("id", item.id);
            }

            @Override
            protected CollectionReference createEdit() {
                return db.collection("items");
            }

            @Override
            protected HashMap<String, Object> getHashMap() {
                // Only description is sent, so other stored fields such as uid and childId keep
                // their values.
                HashMap<String, Object> map = new HashMap<>();

                map.put("description", item.description);

                return map;
            }

        };

    }

    /**
     * Combining equality filters with orderBy on description may need a composite Firestore index.
     */
    @Override
    public void get(String uid, String childId, ResourceCallback<Resource<ArrayList<Item>>> callback) {

        new FireBaseResourceList<ArrayList<Item>>(callback) {

            @Override
            protected Query createQuery() {
                return db.collection("items")
                        .whereEqualTo("uid", uid)
                        .whereEqualTo("childId", childId)
                        .orderBy("description");
            }

            @Override
            protected ArrayList<Item> convert(QuerySnapshot querySnapshot) {
                // A null or empty snapshot yields an empty list rather than null, so callers can
                // iterate the result directly.
                ArrayList<Item> al = new ArrayList<>();

                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    for (DocumentSnapshot d : querySnapshot.getDocuments()) {
                        al.add(d.toObject(Item.class));
                    }
                }

                return al;
            }

        };

    }

}
