package com.sherdle.universal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TabPagerAdapter;
import com.merge.elves.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import listserver.ListServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the list server, the started app, and what its open tab shows. */
public final class Screens {
    private Screens() {
    }

    /** Starts the list server at the app's list_server setting and the app. */
    public static MainActivity start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock shows the server's time
        ListServer.start(RuntimeEnvironment.getApplication().getString(R.string.list_server), new File("stubs/listserver"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (loads finish on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    public static Fragment openTab(MainActivity activity) throws InterruptedException {
        await(() -> ((TabPagerAdapter) activity.pager.getAdapter()).currentFragment != null);
        return ((TabPagerAdapter) activity.pager.getAdapter()).currentFragment;
    }

    /** The texts of each row the open tab's list shows. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
