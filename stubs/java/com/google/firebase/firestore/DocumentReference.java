// Stand-in for Cloud Firestore's DocumentReference: a document path in the in-memory stand-in
// database. set(...) stores the fields (replacing the document), get() returns a finished task with
// a snapshot; a document never written gives a snapshot that does not exist.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        // The task is already finished here, read from memory; the real get() completes later and
        // may read from the server.
        return Tasks.forResult(new DocumentSnapshot(path, firestore.read(path)));
    }

    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }
}
