package firestore;

import com.android.client.DatabaseConnectListener;
import com.android.client.OnResultListener;
import com.google.firebase.auth.FirebaseAuth;

import app.login.MultiCallback;
import config.SignInRequest;

/**
 * The player's email account of the game's cloud database, signed in through Firebase Auth.
 */
public final class FirestoreAccount {
    public final FirebaseAuth auth;
    public final String email;
    public final String password;

    public FirestoreAccount(FirebaseAuth auth, String email, String password) {
        this.auth = auth;
        this.email = email;
        this.password = password;
    }

    /**
     * Signs in with email and password; the outcome reaches the listener. With reauthRequired
     * the player re-authenticates first, and the sign-in follows without it.
     */
    public void signInWithEmail(DatabaseConnectListener listener, boolean reauthRequired) {
        SignInRequest request = new SignInRequest(listener, this);
        if (reauthRequired) {
            OnResultListener reauth = new MultiCallback(request, 9);
            auth.reauthenticate(email, password).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reauth.onSuccess();
                } else {
                    reauth.onError();
                }
            });
            return;
        }
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new MultiCallback(new EmailSignIn(request), 11));
    }
}
