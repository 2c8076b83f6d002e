// Stand-in for the Cloud Firestore SDK's Query (not served by the registries here), used because
// no Google service is reachable here. Queries are immutable: orderBy and limit return new ones,
// and get() reads what is stored at that moment.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection, String orderField, Direction direction,
          long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collection, field, direction, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, collection, orderField, direction, limit);
    }

    /**
     * Documents sorted by the order field (numbers by their double value, ties by id), in the
     * query's direction, at most limit of them. Documents without the order field are left out,
     * as Firestore does.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.read(collection).entrySet()) {
            if (orderField == null || entry.getValue().get(orderField) != null) {
                documents.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        if (orderField != null) {
            Comparator<QueryDocumentSnapshot> order = new Comparator<QueryDocumentSnapshot>() {
                @Override
                public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                    int result = compareValues(a.get(orderField), b.get(orderField));
                    return result != 0 ? result : a.getId().compareTo(b.getId());
                }
            };
            Collections.sort(documents, direction == Direction.DESCENDING
                    ? Collections.reverseOrder(order) : order);
        }
        if (limit >= 0 && documents.size() > limit) {
            documents = new ArrayList<>(documents.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
