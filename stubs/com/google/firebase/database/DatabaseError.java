// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): the in-memory tree
// never cancels a listener, so nothing makes one of these.
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        return new Exception("The database cancelled the listener");
    }
}
