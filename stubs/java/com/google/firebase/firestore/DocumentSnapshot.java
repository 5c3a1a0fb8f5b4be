// Stand-in for Cloud Firestore's DocumentSnapshot: the fields of one document as read by
// DocumentReference.get(). get(field) is null for a missing field or a missing document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{path=" + path + ", data=" + data + "}";
    }
}
