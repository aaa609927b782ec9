// Stand-in for Firebase Realtime Database's DatabaseError (not served here): the in-memory tree
// never cancels a listener, so no error has a message.
package com.google.firebase.database;

public class DatabaseError {
    public String getMessage() {
        return "";
    }
}
