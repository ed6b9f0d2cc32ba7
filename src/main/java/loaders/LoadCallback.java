package loaders;

/**
 * A list screen, to which its load request hands each page.
 */
public interface LoadCallback {
}
