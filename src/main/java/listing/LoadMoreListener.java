package listing;

/**
 * A list screen that loads its next page on request.
 */
public interface LoadMoreListener {
    void loadNextPage();
}
