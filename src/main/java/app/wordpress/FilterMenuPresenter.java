package app.wordpress;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import app.login.MultiCallback;

/**
 * The filter options of a screen's menu: a checkable item is toggled, its state kept for that
 * screen, and the rows are drawn again.
 */
public final class FilterMenuPresenter {
    public final SharedPreferences preferences;
    public final String screen;

    public FilterMenuPresenter(Context context, Class screen) {
        this.preferences = context.getSharedPreferences("menu_filters", Context.MODE_PRIVATE);
        this.screen = screen.getName();
    }

    public boolean handle(MenuItem item, MultiCallback redraw) {
        if (!item.isCheckable()) {
            return false;
        }
        // The toggle starts from the kept value, so the tick follows the rows after a restart.
        item.setChecked(!isChecked(item.getItemId()));
        preferences.edit().putBoolean(screen + "." + item.getItemId(), item.isChecked()).apply();
        redraw.release();
        return true;
    }

    /** The kept value of the screen's checkable item. */
    public boolean isChecked(int itemId) {
        return preferences.getBoolean(screen + "." + itemId, false);
    }
}
