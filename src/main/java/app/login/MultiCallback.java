/*
 * One callback object serves many listener roles: kind picks the branch in methods that switch,
 * and payload holds the object each role works on. It releases billing or feed resources, maps
 * arrays into named entries or through a zipper, and opens file channels. It also relays Facebook
 * login and Firestore email sign-in results to the listeners held by the payload. Methods that do
 * not switch cast payload directly, so each role must be paired with a payload of the matching
 * type.
 */
package app.login;

import android.os.ParcelFileDescriptor;

import com.android.billingclient.api.BillingClient;
import com.android.client.DatabaseConnectListener;
import com.android.client.FirebaseAuthError;
import com.android.client.OnResultListener;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ProfileManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ivy.IvySdk;

import config.SignInRequest;

import entries.NamedEntry;

import feed.SocialFeedFragment;

import firestore.EmailAccountLink;
import firestore.EmailSignIn;
import firestore.FirestoreAccount;

import app.functional.ValueMapper;
import app.functional.ValuePredicate;

import graph.GraphRequests;

import handlers.CallbackHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

import listeners.CallbackListener;

import logging.Logger;

import session.AccessTokens;

import social.FacebookHelper;
import social.FacebookInfoCallback;
import social.FriendsLoginListener;

import util.Checks;

import values.EntryValue;

import zip.ZipState;

import app.billing.PurchaseManager;

/**
 * Callback whose behaviour is picked by {@code kind}.
 */
public final class MultiCallback implements ValueMapper, ValuePredicate, org.chromium.net.FileChannelProvider, CallbackHandler, FacebookCallback, OnResultListener, OnCompleteListener, CallbackListener {

    public final int kind;
    public Object payload;
    public Object revenueListener;

    /**
     * This form sets kind 4 and leaves payload null; release then does nothing, and test matches
     * only null.
     */
    public MultiCallback() {
        this.kind = 4;
    }

    public MultiCallback(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void release() {
        switch (this.kind) {
            // Kind 5 ends the billing connection, skipping it when the manager or its client is
            // null.
            case 5: {
                PurchaseManager manager = (PurchaseManager) this.payload;
                if (manager != null) {
                    BillingClient billingClient = manager.billingClient;
                    if (billingClient != null) {
                        billingClient.endConnection();
                    }
                }
                return;
            }
            // Kind 8 redraws the feed list, so the payload must be a SocialFeedFragment with an
            // adapter.
            case 8: {
                ((SocialFeedFragment) this.payload).adapter.notifyDataSetChanged();
                return;
            }
            default:
            {
                return;
            }
        }
    }


    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                Object[] objArray = (Object[]) obj;
                // Kind 0 expects exactly a name and a value, so {"k", v} becomes a NamedEntry; any
                // other length throws.
                if (objArray.length == 2) {
                    // Payload is not used in the result, but it must still be non-null.
                    Objects.requireNonNull(this.payload);
                    return new NamedEntry((String) objArray[0], (EntryValue) objArray[1]);
                }
                throw new IllegalArgumentException("Array of size 2 expected but got " + objArray.length);
            }
            default:
            {
                // Other kinds wrap the single value in a one-element array for the zipper and
                // reject a null result with an exception.
                ValueMapper zipper = ((ZipState) this.payload).zipper;
                Object result = zipper.apply(new Object[]{obj});
                Checks.requireNonNull(result, "The zipper returned a null value");
                return result;
            }
        }
    }

    public final FileChannel openChannel() throws IOException {
        switch (this.kind) {
            case 6:
                // Kind 6 takes the payload as a File and opens it for reading.
                return new FileInputStream((File) this.payload).getChannel();

            default:
                // A stat size of -1 means the descriptor is not a regular file; it is closed
                // before the exception is thrown so it does not stay open.
                if (((ParcelFileDescriptor) this.payload).getStatSize() == -1) {
                    ((ParcelFileDescriptor) this.payload).close();
                    throw new IllegalArgumentException("Not a file: " + this.payload);
                }
                // The auto-closing stream closes the descriptor when the stream is closed.
                return new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) this.payload).getChannel();
        }
    }

    @Override
    public final void onError(FacebookException facebookException) {
        // On a login failure the message is shown, the current token is cleared, and the helper's
        // listener, if set, is told the login failed.
        IvySdk.showToast(facebookException.getMessage());
        AccessTokens.setCurrent(null);
        FriendsLoginListener friendsLoginListener = ((FacebookHelper) this.payload).listener;
        if (friendsLoginListener != null) {
            friendsLoginListener.onReceiveLoginResult(false);
        }
    }


    @Override
    public final void onCancel() {
        // Cancel takes the same path as an error but shows no message.
        AccessTokens.setCurrent(null);
        FriendsLoginListener friendsLoginListener = ((FacebookHelper) this.payload).listener;
        if (friendsLoginListener != null) {
            friendsLoginListener.onReceiveLoginResult(false);
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            // Kind 11 reports an email sign-in; other kinds report an email account link, so the
            // payload type must match.
            case 11: {
                if (task.isSuccessful()) {
                    Logger.debug("Firestore", "Email and password signed in success");
                    ((DatabaseConnectListener) ((EmailSignIn) this.payload).request.listener).onSuccess();
                    return;
                }
                Exception exception = task.getException();
                // The exception is mapped to an auth error, whose name and description go to the
                // listener's onFail.
                FirebaseAuthError firebaseAuthError = FirebaseAuthError.fromException(exception);
                Logger.warn("Firestore", "Email and password signed in exception", firebaseAuthError);
                ((DatabaseConnectListener) ((EmailSignIn) this.payload).request.listener).onFail(firebaseAuthError.name(), firebaseAuthError.getDescription());
                return;
            }
            default:
                if (task.isSuccessful()) {
                    Logger.debug("Firestore", "Email & password account link success finally");
                    ((DatabaseConnectListener) ((EmailAccountLink) this.payload).request.listener).onSuccess();
                    return;
                }
                Exception exception = task.getException();
                FirebaseAuthError firebaseAuthError = FirebaseAuthError.fromException(exception);
                // Link failures are logged at error level, while sign-in failures are logged at
                // warning level.
                Logger.error("Firestore", "Email & password account link exception", firebaseAuthError);
                ((DatabaseConnectListener) ((EmailAccountLink) this.payload).request.listener).onFail(firebaseAuthError.name(), firebaseAuthError.getDescription());
                return;
        }
    }


    @Override
    public final void onError() {
        // A reauthentication failure is always reported as requiring a recent login, whatever the
        // cause.
        Logger.debug("Firestore", "reauthentication error");
        DatabaseConnectListener databaseConnectListener = (DatabaseConnectListener) ((SignInRequest) this.payload).listener;
        FirebaseAuthError firebaseAuthError = FirebaseAuthError.ERROR_REQUIRES_RECENT_LOGIN;
        databaseConnectListener.onFail(firebaseAuthError.name(), firebaseAuthError.getDescription());
    }

    @Override
    public final void onSuccess() {
        Logger.debug("Firestore", "reauthentication success, now try to signin with email and password");
        // After reauthentication, email sign-in is tried again with false as its flag.
        SignInRequest request = (SignInRequest) this.payload;
        ((FirestoreAccount) request.account).signInWithEmail((DatabaseConnectListener) request.listener, false);
    }

    @Override
    public final boolean test(Object obj) {
        // Null-safe equality: identity is checked first, then equals, so a null argument matches
        // only a null payload.
        return obj == this.payload || (obj != null && obj.equals(this.payload));
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginResult loginResult = (LoginResult) obj;

        Logger.debug("Facebook", "Facebook login success" + loginResult);
        // The token is read from the current session, not from the login result.
        AccessToken token = AccessTokens.getCurrent();

        // With no current profile, user info is fetched and this callback is handed to the info
        // callback; otherwise the user counts as already signed in.
        if (ProfileManager.Companion.getInstance().getCurrentProfile() == null) {
            Logger.debug("Facebook", "Get facebook info");
            GraphRequests.requestUserInfo(new FacebookInfoCallback(this), token.getToken());
        } else {
            Logger.debug("Facebook", "Already signed in");
            FacebookHelper helper = (FacebookHelper) this.payload;
            helper.onAlreadySignedIn();
            FriendsLoginListener friendsLoginListener = helper.listener;
            if (friendsLoginListener != null) {
                friendsLoginListener.onReceiveLoginResult(true);
            }

            // If no friends request is started, the listener is given an empty JSON array as the
            // friends list.
            if (!helper.requestFriends()) {
                if (friendsLoginListener != null) {
                    friendsLoginListener.onReceiveFriends("[]");
                }
            }
        }
    }
}
