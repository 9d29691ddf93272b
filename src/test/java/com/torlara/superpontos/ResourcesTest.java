/*
 * Builds anonymous subclasses of the three Firestore resource classes, each adding every Resource
 * it emits to seen, and checks that a write Firestore refuses ends as an ERROR carrying the
 * failure's message. The add and the query-plus-add variants get a task that has already failed
 * with PERMISSION_DENIED. The edit variant queries a document that exists but updates it in a
 * collection that does not hold it. After each construction the main looper is idled so queued
 * callbacks run, then the last Resource emitted is inspected.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResource;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceAdd;
import com.torlara.superpontos.infraestruture.repositories.utils.FireBaseResourceEdit;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Firestore resources every repository runs through: a write that Firestore refuses reaches
 * the caller as an error, not as a wait that never ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private static final String DENIED = "PERMISSION_DENIED: Missing or insufficient permissions.";

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * A random collection name for each test instance keeps documents from other runs out of the
     * queries.
     */
    private final String collection = UUID.randomUUID().toString();
    private final List<Resource<String>> seen = new ArrayList<>();

    /**
     * Tasks.forException gives a task that has already failed with the permission-denied
     * exception, as Firestore reports a refused write.
     */
    private static Task<DocumentReference> refused() {
        return Tasks.forException(new FirebaseFirestoreException(DENIED));
    }

    /**
     * Only the last emitted Resource is checked, and its message only has to start with the
     * expected text.
     */
    private void assertError(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Resource.Status.ERROR, seen.get(seen.size() - 1).status);
        assertTrue(seen.get(seen.size() - 1).message.startsWith(message));
    }

    @Test
    public void refusedWritesReachTheCallerAsErrors() {
        // Constructing the resource is enough to start the work; no other call is made before the
        // check.
        new FireBaseResourceAdd<String>(seen::add) {
            @Override
            protected Task<DocumentReference> createAdd() {
                return refused();
            }
        };
        assertError(DENIED);

        new FireBaseResource<String>(seen::add) {
            @Override
            protected Query createQuery() {
                return db.collection(collection);
            }

            @Override
            protected Task<DocumentReference> createAdd() {
                return refused();
            }

            @Override
            protected String convert(QuerySnapshot querySnapshot) {
                return null;
            }
        };
        assertError(DENIED);

        // The document found is gone by the time its update runs.
        db.collection(collection).add(Map.of("uid", "u1"));
        new FireBaseResourceEdit<String>(seen::add) {
            @Override
            protected CollectionReference createEdit() {
                return db.collection(collection + "-gone");
            }

            @Override
            protected Query createQuery() {
                return db.collection(collection).whereEqualTo("uid", "u1");
            }

            @Override
            protected HashMap<String, Object> getHashMap() {
                return new HashMap<>();
            }
        };
        assertError("NOT_FOUND");
    }
}
