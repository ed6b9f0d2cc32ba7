package contract;

/**
 * A paged list screen.
 */
public interface ListFragmentContract {
}
