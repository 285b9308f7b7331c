// Stand-in for firebase-auth's FirebaseAuth: email/password accounts kept in memory for this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        if (!users.containsKey(key)) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        // Completes at once from these maps, unlike firebase-auth, whose task ends after a server
        // call and fails with specific FirebaseAuth exception subclasses rather than a plain
        // FirebaseException.
        if (!passwords.get(key).equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid."));
        }
        currentUser = users.get(key);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        if (key.isEmpty() || password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseException("The email address or password is badly formatted."));
        }
        if (users.containsKey(key)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email.trim());
        users.put(key, user);
        passwords.put(key, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
