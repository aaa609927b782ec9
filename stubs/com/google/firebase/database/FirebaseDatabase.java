// Small working replacement for Firebase Realtime Database (a server, not served here): one
// in-memory tree for the process. Listeners get the data at their path on the main thread after
// the call returns, and again after each write that changes something at or under that path.
// Numbers are kept as Long or Double, as the real database gives them back.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void listen(List<String> path, ValueEventListener listener, boolean again) {
        if (again) {
            // Keeps one path per listener; the real database lets one listener serve several
            // references.
            listeners.put(listener, path);
        }
        deliver(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    void set(List<String> path, Object value) {
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            value = number == Math.rint(number) ? (Object) (long) number : number;
        }
        Object before = root;
        root = put(root, path, 0, value);
        for (Map.Entry<ValueEventListener, List<String>> entry : listeners.entrySet()) {
            if (!Objects.equals(get(before, entry.getValue()), get(root, entry.getValue()))) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    // Copies the maps along the path, so that a snapshot already taken does not change.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        map.put(path.get(index), put(map.get(path.get(index)), path, index + 1, value));
        return map;
    }

    private void deliver(final List<String> path, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(get(root, path)));
            }
        });
    }
}
