/*
 * Exercises two TaskRunnable constructors. One shares a link through an Android chooser and
 * reports to a ShareResultListener. The other fetches JSON over HTTP and stores one key's value
 * into a Kotlin Ref. Each test calls run() directly on the test thread, so results are checked as
 * soon as it returns.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @Test
    public void shareStartsAShareIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] started = new String[1];
        ShareResultListener listener = new ShareResultListener() {
            @Override public void onSuccess(String label) { started[0] = label; }
            @Override public void onError(String message) { started[0] = "error"; }
        };
        // This form of run() is expected to start a chooser wrapping an ACTION_SEND intent. Its
        // text is the message, a space, then the link, and the label "Invite" must reach
        // onSuccess.
        new TaskRunnable(activity, "Invite", "https://example.org/i", "Join me", listener).run();
        // Robolectric records started activities instead of launching them; this takes the first
        // one recorded.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me https://example.org/i", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Invite", started[0]);
    }

    @Test
    public void keyFetchReadsOneKeyFromJson() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "{\"key\":\"abc\",\"other\":\"x\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            // The fetch writes its value into result.element. Because run() executes on this
            // thread, the lock and condition are passed but nothing waits on them.
            Ref.ObjectRef<String> result = new Ref.ObjectRef<>();
            ReentrantLock lock = new ReentrantLock();
            // Only the value of "key" (abc) is expected in result, not the value of "other".
            new TaskRunnable(url, result, "key", lock, lock.newCondition()).run();
            assertEquals("abc", result.element);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
