// Stand-in for Cloud Firestore's FirebaseFirestore, written from how the app reads its numbers
// document: one process-wide in-memory database whose documents are keyed by their path
// (for example "ACTUALIZAR_NUMEROS/app_suerte/loto/fija"). Nothing is sent over the network.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, Map<String, Object>> documents =
            new HashMap<String, Map<String, Object>>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<String, Object>(data));
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<String, Object>(data);
    }
}
