/*
 * Firestore-backed storage for children in the "children" collection, each tied to a user by its
 * uid field. Each method builds an anonymous FireBaseResource helper and supplies only the query,
 * reference or conversion it needs. The helper is not kept, so constructing it starts the request,
 * and results reach the caller only through returnCallback. edit and del match a record by its own
 * id field, while find uses the Firestore document id.
 */
package com.torlara.superpontos.infraestruture.repositories;

import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceAdd;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceDelete;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceEdit;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceFind;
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

public class ChildRepositoryImpl implements ChildRepository {

    /**
     * The default Firestore instance, shared by all of this repository's requests.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Injected in the constructor; add uses it for the signed-in user's id.
     */
    @Inject
    SPUtils spUtils;

    public ChildRepositoryImpl() {
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void add(Child child, ResourceCallback<Resource<String>> returnCallback) {

        // Any id or uid already on the child is overwritten. The random UUID is a stored field,
        // separate from the document id that add() generates.
        child.id = UUID.randomUUID().toString();
        child.uid = spUtils.getUserId();

        new FireBaseResourceAdd<String>(returnCallback) {

            @Override
            protected Task<DocumentReference> createAdd() {
                return db.collection("children").add(child);
            }
        };
    }

    @Override
    public void edit(Child child, ResourceCallback<Resource<String>> returnCallback) {

        new FireBaseResourceEdit<String>(returnCallback) {

            @Override
            protected Query createQuery() {
                // Matching both uid and id limits the edit to the owner's record with that id
                // field.
                return db.collection("children")
                        .whereEqualTo("uid", child.uid)
                        .whereEqualTo("id", child.id);
            }

            @Override
            protected CollectionReference createEdit() {
                return db.collection("children");
            }

            @Override
            protected HashMap<String, Object> getHashMap() {

                // Only name, email and photo are sent; the helper decides how they are written.
                HashMap<String, Object> childHash = new HashMap<>();
                childHash.put("name", child.name);
                childHash.put("email", child.email);
                childHash.put("photo", child.photo);
                return childHash;
            }
        };
    }

    @Override
    public void get(String uid, ResourceCallback<Resource<ArrayList<Child>>> returnCallback) {

        new FireBaseResourceList<ArrayList<Child>>(returnCallback) {

            @Override
            protected Query createQuery() {
                // Only this user's children, ordered by name.
                return db.collection("children")
                        .whereEqualTo("uid", uid)
                        .orderBy("name");
            }

            @Override
            protected ArrayList<Child> convert(QuerySnapshot queryDocumentSnapshots) {

                ArrayList<Child> children = new ArrayList<>();

                // A null or empty snapshot gives an empty list, never null, so callers can iterate
                // directly.
                if (queryDocumentSnapshots == null || queryDocumentSnapshots.isEmpty())
                    return children;

                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {

                    // toObject maps the document's fields onto Child by property name.
                    children.add(documentSnapshot.toObject(Child.class));
                }

                return children;
            }
        };
    }

    @Override
    public void find(String idDocument, ResourceCallback<Resource<Child>> returnCallback) {

        new FireBaseResourceFind<Child>(returnCallback) {

            @Override
            protected DocumentReference createDocumentReference() {
                // idDocument is the Firestore document id, not the id field that edit and del
                // filter on.
                return db.collection("children").document(idDocument);
            }

            @Override
            protected Child convert(DocumentSnapshot documentSnapshot) {

                // A missing document gives null, so callers must handle a null Child.
                if (documentSnapshot == null || !documentSnapshot.exists()) return null;

                return documentSnapshot.toObject(Child.class);
            }
        };
    }

    @Override
    public void del(String uid, String childId, ResourceCallback<Resource<String>> returnCallback) {

        new FireBaseResourceDelete<String>(returnCallback) {

            @Override
            protected Query createQuery() {
                // The delete targets documents whose uid and id fields both match, as edit does.
                return db.collection("children")
                        .whereEqualTo("uid", uid)
                        .whereEqualTo("id", childId);
            }

            @Override
            protected CollectionReference createDelete() {
                return db.collection("children");
            }
        };
    }
}
