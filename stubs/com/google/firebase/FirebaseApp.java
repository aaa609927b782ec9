// Stand-in for Firebase's FirebaseApp (not served here): the in-memory stand-ins need no set-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
