package listadapter;

/**
 * The screen behind a list adapter: asked for the next page when the list is scrolled to its end.
 */
public interface AdapterListener {
    void loadNextPage();
}
