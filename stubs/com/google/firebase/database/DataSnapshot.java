// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): a copy of the data
// at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** A stored value, a map of children in key order, or null where nothing is stored. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, path));
    }

    /**
     * A plain cast; Firebase also converts between number types.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
