// Firebase Realtime Database's DataSnapshot, for the in-memory replacement in this folder: the
// value at a path, a map for a subtree, null where nothing is stored.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public Object getValue() {
        return value;
    }
}
