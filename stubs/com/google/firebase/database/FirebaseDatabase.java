// Replacement for the Firebase Realtime Database client, whose server can't be had here: one
// in-memory tree for the process, with only the members that the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the data as nested maps (in key order) with the written values as leaves. Listeners are
 * called on the main thread, after the call that registered them or the write that changed their
 * data, with a copy of the data as it is then.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Stores the value at path (null removes it) and tells every listener at, above or under it. */
    synchronized void write(String path, Object value) {
        String[] keys = keys(path);
        if (keys.length == 0) {
            root.clear();
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof TreeMap)) {
                    node.put(keys[i], new TreeMap<String, Object>());
                }
                node = (TreeMap<String, Object>) node.get(keys[i]);
            }
            if (value == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                // Kept as given; Firebase stores an int as a Long, for one.
                node.put(keys[keys.length - 1], value);
            }
        }
        String changed = canonical(path);
        for (Listener listener : listeners) {
            // Fires even when the write leaves the data as it was; Firebase raises no event then.
            if (listener.path.startsWith(changed) || changed.startsWith(listener.path)) {
                notify(listener);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener callback, boolean once) {
        Listener listener = new Listener(path, callback, once);
        listeners.add(listener);
        notify(listener);
    }

    synchronized void unlisten(String path, ValueEventListener callback) {
        listeners.removeIf(listener -> listener.callback == callback && listener.path.equals(canonical(path)));
    }

    private void notify(Listener listener) {
        mainThread.post(() -> {
            DataSnapshot snapshot;
            synchronized (this) {
                // Removed since this was posted; a single-value listener is removed once called.
                if (!listeners.contains(listener)) {
                    return;
                }
                if (listener.once) {
                    listeners.remove(listener);
                }
                snapshot = new DataSnapshot(copy(at(root, listener.path)));
            }
            listener.callback.onDataChange(snapshot);
        });
    }

    /** The data at that path under node, or null where nothing is stored. */
    static Object at(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node that keeps no empty maps, or null where nothing is left. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            Object value = copy(child.getValue());
            if (value != null) {
                copy.put((String) child.getKey(), value);
            }
        }
        return copy.isEmpty() ? null : copy;
    }

    static String[] keys(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    static String canonical(String path) {
        String[] keys = keys(path);
        return keys.length == 0 ? "/" : "/" + String.join("/", keys) + "/";
    }

    private static class Listener {
        final String path;
        final ValueEventListener callback;
        final boolean once;

        Listener(String path, ValueEventListener callback, boolean once) {
            this.path = canonical(path);
            this.callback = callback;
            this.once = once;
        }
    }
}
