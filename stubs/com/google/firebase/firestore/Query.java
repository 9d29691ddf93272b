// Stand-in for Cloud Firestore's Query: filters and sorts the documents of one in-memory
// collection. Every where/orderBy call returns a new Query; the original is left unchanged.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Filters and sorts one in-memory collection, with each where or orderBy call returning a new
 * Query, and get() hands back a task that is already complete. Documents come out in insertion
 * order, and ties under orderBy keep that order, whereas Firestore orders by document ID both by
 * default and to break ties.
 */
public class Query {

    private static final int EQUAL = 0;
    private static final int AT_LEAST = 1;
    private static final int AT_MOST = 2;

    final FirebaseFirestore db;
    final String collection;
    private final List<Filter> filters;
    private final List<String> orderFields;

    Query(FirebaseFirestore db, String collection) {
        this(db, collection, new ArrayList<Filter>(), new ArrayList<String>());
    }

    private Query(FirebaseFirestore db, String collection, List<Filter> filters, List<String> orderFields) {
        this.db = db;
        this.collection = collection;
        this.filters = filters;
        this.orderFields = orderFields;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(new Filter(field, EQUAL, value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return withFilter(new Filter(field, AT_LEAST, value));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return withFilter(new Filter(field, AT_MOST, value));
    }

    /** Ascending order; as in Firestore, documents without the field are left out. */
    public Query orderBy(String field) {
        List<String> orders = new ArrayList<>(orderFields);
        orders.add(field);
        return new Query(db, collection, filters, orders);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : db.snapshots(collection)) {
            if (matches(doc.data())) {
                result.add(doc);
            }
        }
        // List.sort is stable, so documents that compare equal keep their insertion order.
        Collections.sort(result, (a, b) -> {
            for (String field : orderFields) {
                int c = Values.order(a.data().get(field), b.data().get(field));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        });
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.matches(data)) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!data.containsKey(field)) {
                return false;
            }
        }
        return true;
    }

    private Query withFilter(Filter filter) {
        List<Filter> list = new ArrayList<>(filters);
        list.add(filter);
        return new Query(db, collection, list, orderFields);
    }

    private static final class Filter {
        final String field;
        final int op;
        final Object value;

        Filter(String field, int op, Object value) {
            this.field = field;
            this.op = op;
            this.value = Values.copy(value);
        }

        boolean matches(Map<String, Object> data) {
            if (!data.containsKey(field)) {
                return false;
            }
            Object stored = data.get(field);
            if (op == EQUAL) {
                return Values.same(stored, value);
            }
            // Range filters only match values of the same kind (number with number, etc.).
            if (!Values.comparable(stored, value)) {
                return false;
            }
            int c = Values.compare(stored, value);
            return op == AT_LEAST ? c >= 0 : c <= 0;
        }
    }
}
