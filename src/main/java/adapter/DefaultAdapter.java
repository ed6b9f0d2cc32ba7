package adapter;

/**
 * Builds with a null context, and the constructor calls getApplicationContext on it, so creating
 * one throws a NullPointerException.
 */
public abstract class DefaultAdapter extends BaseAdapter{
    protected DefaultAdapter() {
        super(null, null, null);
    }

}
