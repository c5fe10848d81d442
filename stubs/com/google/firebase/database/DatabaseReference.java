// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
// in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Called with the current data, then again on every change at or under this path. */
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
