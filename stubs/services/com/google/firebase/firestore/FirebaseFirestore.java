// Stand-in for the Cloud Firestore SDK's FirebaseFirestore (not served by the registries here),
// used because no Google service is reachable here. It keeps one in-memory store per process:
// collection name -> document id -> fields. Nothing is written to disk or sent anywhere.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String collection, String id, Map<String, Object> data) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collection, documents);
        }
        documents.put(id, data);
    }

    /** A copy of the collection's documents, by id. */
    synchronized Map<String, Map<String, Object>> read(String collection) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        return documents == null ? new TreeMap<String, Map<String, Object>>()
                : new TreeMap<>(documents);
    }
}
