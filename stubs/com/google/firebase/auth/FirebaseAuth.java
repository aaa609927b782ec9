// Stand-in for Firebase Auth (a sign-in service, not served here): accounts kept in memory for the
// process. Creating an account signs it in; it fails for a taken e-mail or a password under 6
// characters, and signing in fails for an unknown e-mail or a wrong password.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Tasks finish at once here; the real ones complete later, after a server reply.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email) || password.length() < 6) {
            return Tasks.forException(new Exception("The account can't be created."));
        }
        accounts.put(email, new FirebaseUser(UUID.randomUUID().toString(), email, password));
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null || !user.password.equals(password)) {
            return Tasks.forException(new Exception("Wrong e-mail or password."));
        }
        currentUser = user;
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }
}
