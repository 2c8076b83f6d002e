// Stand-in for the Cloud Firestore SDK's CollectionReference (not served by the registries here),
// used because no Google service is reachable here.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection, null, Direction.ASCENDING, -1);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }
}
