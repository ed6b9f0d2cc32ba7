package adapter;

import android.content.Context;

import ads.AdFormat;

/**
 * The no-argument constructor builds with a null context, and the constructor calls
 * getApplicationContext on it, so creating one that way throws a NullPointerException.
 */
public abstract class DefaultAdapter extends BaseAdapter{
    protected DefaultAdapter() {
        super(null, null, null);
    }

    protected DefaultAdapter(Context context, String name, AdFormat adType) {
        super(context, name, adType);
    }

}
