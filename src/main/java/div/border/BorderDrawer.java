package div.border;

/**
 * Draws the border of a DivBorderOwner.
 */
public interface BorderDrawer {
}
