package kotlin.jvm.internal;

import com.merge.elves.R;

/**
 * Menu helper.
 */
public final class MenuIcons {
    private MenuIcons() {
    }

    /**
     * Tints the menu's icons in the action bar's icon colour. Only java.* types appear here: the
     * tests' host, Robolectric, loads kotlin.* classes outside its Android sandbox, so the menu and
     * the activity are reached through their own class loader.
     */
    public static void tint(Object menu, Object activity) {
        try {
            ClassLoader android = menu.getClass().getClassLoader();
            Class<?> menuType = android.loadClass("android.view.Menu");
            Class<?> drawableType = android.loadClass("android.graphics.drawable.Drawable");
            Object resources = android.loadClass("android.content.Context").getMethod("getResources").invoke(activity);
            Object color = resources.getClass().getMethod("getColor", int.class).invoke(resources, R.color.menu_icon);
            int size = (int) menuType.getMethod("size").invoke(menu);
            for (int i = 0; i < size; i++) {
                Object item = menuType.getMethod("getItem", int.class).invoke(menu, i);
                Object icon = android.loadClass("android.view.MenuItem").getMethod("getIcon").invoke(item);
                if (icon != null) {
                    Object tinted = drawableType.getMethod("mutate").invoke(icon);
                    drawableType.getMethod("setTint", int.class).invoke(tinted, color);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
