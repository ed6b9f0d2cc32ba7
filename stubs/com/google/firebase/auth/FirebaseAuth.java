// Stand-in for Firebase Auth. It holds no accounts: an email without "@" fails with
// ERROR_INVALID_EMAIL, any other email with ERROR_USER_NOT_FOUND, and so does re-authentication.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task signInWithEmailAndPassword(String email, String password) {
        if (email == null || !email.contains("@")) {
            return new Task(new FirebaseAuthException("ERROR_INVALID_EMAIL", "Not an email address."));
        }
        return new Task(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "No account for " + email));
    }

    public Task reauthenticate(String email, String password) {
        return signInWithEmailAndPassword(email, password);
    }
}
