/*
 * Tests MultiCallback, which takes a payload and a kind number and acts by kind: 5 ends a billing
 * connection, 3 handles a Facebook login, 11 completes an email sign-in, 0 builds a named entry, 1
 * runs a zipper, 6 and 7 open a file channel, and 2 compares with the payload. Each test builds
 * callbacks of one kind and checks the outcome through the payload's own state or through the
 * heard log.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.ParcelFileDescriptor;

import com.android.billingclient.api.BillingClient;
import com.android.client.DatabaseConnectListener;
import com.android.client.FirebaseAuthError;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.ProfileManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.PurchaseManager;
import entries.NamedEntry;
import firestore.FirestoreAccount;
import session.AccessTokens;
import social.FacebookHelper;
import social.FriendsLoginListener;
import values.EntryValue;
import zip.ZipState;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void kind5EndsTheBillingConnection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseManager manager = new PurchaseManager(activity, new JSONObject("{gems_100: {repeat: 1}}"));
        manager.billingClient.startConnection(new app.billing.ProductsSetupListener(manager, new ArrayList<>()));
        // Release with kind 5 ends the connection the manager opened, so the later purchase leaves
        // productDetails empty.
        new MultiCallback(manager, 5).release();
        manager.startPurchase("gems_100", BillingClient.ProductType.INAPP);
        assertTrue(manager.productDetails.isEmpty());
    }

    @Test
    public void facebookLoginOutcomesReachTheListener() {
        FacebookHelper helper = new FacebookHelper(new FriendsLoginListener() {
            public void onReceiveFriends(String friends) { heard.add("friends " + friends); }
            public void onReceiveLoginResult(boolean success) { heard.add("login " + success); }
        });
        // Kind 3 with a FacebookHelper payload: success takes the current profile as user and
        // reports login true, and a friends result "[]" follows.
        MultiCallback callback = new MultiCallback(helper, 3);
        ProfileManager.Companion.getInstance().setCurrentProfile("profile");
        callback.onSuccess(new LoginResult(new AccessToken("token")));
        assertSame("profile", helper.user);
        // A token is set so the cancel can be seen clearing it; cancel and error each report login
        // false.
        AccessTokens.setCurrent(new AccessToken("token"));
        callback.onCancel();
        assertNull(AccessTokens.getCurrent());
        callback.onError(new FacebookException("network down"));
        assertEquals(List.of("login true", "friends []", "login false", "login false"), heard);
        // ProfileManager is a shared singleton, so the profile is cleared for later tests.
        ProfileManager.Companion.getInstance().setCurrentProfile(null);
    }

    @Test
    public void facebookLoginFailureAndCancelWithoutAListenerOnlyClearTheToken() {
        // With a null listener, error and cancel still clear the token and throw nothing.
        MultiCallback callback = new MultiCallback(new FacebookHelper(null), 3);
        AccessTokens.setCurrent(new AccessToken("token"));
        callback.onError(new FacebookException("network down"));
        assertNull(AccessTokens.getCurrent());
        AccessTokens.setCurrent(new AccessToken("token"));
        callback.onCancel();
        assertNull(AccessTokens.getCurrent());
    }

    @Test
    public void emailSignInOutcomesReachTheDatabaseListener() {
        DatabaseConnectListener listener = new DatabaseConnectListener() {
            public void onSuccess() { heard.add("ok"); }
            public void onFail(String code, String message) { heard.add(code); }
        };
        // The direct sign-in reports ERROR_USER_NOT_FOUND to the listener, and then kind 11
        // completing with this Task reports success.
        FirestoreAccount account = new FirestoreAccount(FirebaseAuth.getInstance(), "a@b.c", "secret");
        account.signInWithEmail(listener, false);
        new MultiCallback(new firestore.EmailSignIn(new config.SignInRequest(listener, account)), 11).onComplete(new Task(null));
        assertEquals(List.of(FirebaseAuthError.ERROR_USER_NOT_FOUND.name(), "ok"), heard);
    }

    @Test
    public void entryAndZipperFunctions() {
        EntryValue value = new EntryValue();
        // Kind 0 turns a two-element array into a NamedEntry of its name and value.
        NamedEntry entry = (NamedEntry) new MultiCallback("callbacks", 0).apply(new Object[]{"name", value});
        assertEquals("name", entry.name);
        assertSame(value, entry.value);
        try {
            // A null payload throws NullPointerException, and a one-element array throws
            // IllegalArgumentException.
            new MultiCallback(null, 0).apply(new Object[]{"name", value});
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            new MultiCallback("callbacks", 0).apply(new Object[]{"name"});
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Kind 1 passes its argument to the zipper as an array whose first element is "x", and
        // returns the zipper's result.
        assertEquals("x!", new MultiCallback(new ZipState(a -> ((Object[]) a)[0] + "!"), 1).apply("x"));
        try {
            // A zipper returning null is refused with a NullPointerException carrying this exact
            // message.
            new MultiCallback(new ZipState(a -> null), 1).apply("x");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("The zipper returned a null value", expected.getMessage());
        }
    }

    @Test
    public void openChannelReadsTheFile() throws Exception {
        File file = File.createTempFile("channel", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Kind 6 opens a File and kind 7 a ParcelFileDescriptor, and both channels report the
        // three bytes written.
        assertEquals(3, new MultiCallback(file, 6).openChannel().size());
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        assertEquals(3, new MultiCallback(descriptor, 7).openChannel().size());
    }

    @Test
    public void testMatchesThePayloadNullSafely() {
        // Kind 2 matches by equality, not identity, so a separate String "a" matches, and null
        // matches only null.
        assertTrue(new MultiCallback(null, 2).test(null));
        assertTrue(new MultiCallback("a", 2).test(new String("a")));
        assertFalse(new MultiCallback("a", 2).test(null));
    }
}
