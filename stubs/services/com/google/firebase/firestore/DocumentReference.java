// Stand-in for the Cloud Firestore SDK's DocumentReference (not served by the registries here),
// used because no Google service is reachable here.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /**
     * Replaces the whole document with a copy of data. Whole numbers are stored as Long, as
     * Firestore reads them back.
     */
    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                value = ((Number) value).longValue();
            }
            copy.put(entry.getKey(), value);
        }
        firestore.write(collection, id, copy);
        return Tasks.forResult(null);
    }
}
