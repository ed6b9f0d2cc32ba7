package screens;

/**
 * A feed screen, to which its load request hands each page.
 */
public interface FeedScreen {
}
