package app.ui;

import android.view.MenuItem;

import com.google.firebase.messaging.ActivityHolder;
import com.sherdle.universal.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes clicks to the main activity along with the section's tabs given at construction; the flag
 * argument is ignored.
 */
public final class MenuClickListener implements android.view.MenuItem.OnMenuItemClickListener {

    public final List tabs;
    public final ActivityHolder owner;

    public MenuClickListener(ActivityHolder owner, ArrayList tabs, boolean flag) {
        this.owner = owner;
        this.tabs = tabs;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ((MainActivity) owner.activity).menuItemClicked(itemId, this.tabs);
        // Returning true marks the click as consumed.
        return true;
    }
}
