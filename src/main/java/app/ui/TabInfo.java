package app.ui;

import java.io.Serializable;

/**
 * A POJO to store tab details to be later used to create tabs
 *
 */
public final class TabInfo implements Serializable {

    public final String title;
    public final Class fragmentClass;
    public final String provider;
    public final String[] data;
    public String extra;

    public TabInfo(String title, Class fragmentClass, String provider, String[] data) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.provider = provider;
        this.data = data;
    }
}
