/*
 * Checks TextHelper's number and string builders, and that its append helpers write into the
 * caller's builder rather than a copy.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextHelperTest {
    @Test
    public void buildsTextsAndKeepsTheCallersBuilder() {
        assertEquals(110f, TextHelper.scaleCoord(150, 100, 2, 10), 0f);
        StringBuilder sb = new StringBuilder("x");
        // -1 prints as ffffffff, its unsigned 32-bit hex form, after the "x" already in sb.
        assertEquals("xffffffff", TextHelper.appendHex(-1, sb));
        assertEquals("xffffffff7;", TextHelper.appendStr(sb, 7, ';'));
        assertEquals("http://a/", TextHelper.buildApiUrl("http://", "a", '/'));
        StringBuilder sb2 = new StringBuilder();
        // Expected to write sb's text and 1 into sb2, then return a new builder holding only "p".
        assertEquals("p", TextHelper.appendAndCreate(sb, 1, sb2, "p").toString());
        assertEquals("xffffffff7;1", sb2.toString());
    }
}
