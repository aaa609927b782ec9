// Firebase Realtime Database's listener interface, for the in-memory replacement in this folder.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
