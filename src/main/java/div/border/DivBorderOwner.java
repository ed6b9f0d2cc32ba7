package div.border;

import model.Border;
import render.RenderContext;

/**
 * Implemented by objects that carry a border and its drawer.
 */
public interface DivBorderOwner {

    Border getBorder();
    BorderDrawer getDivBorderDrawer();
    /**
     * The border is passed in rather than read from getBorder.
     */
    void drawBorder(RenderContext canvas, Border border);
}
