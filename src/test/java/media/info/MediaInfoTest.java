/*
 * Checks MediaInfo.toString(): type 3 prints the description in angle brackets, with null shown as
 * "<null>". Any other type falls back to Object's class-name-and-hash form.
 */
package media.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MediaInfoTest {
    @Test
    public void onlyTypeThreePrintsItsDescription() {
        assertEquals("<label>", new MediaInfo("label", 3).toString());
        assertEquals("<null>", new MediaInfo(null, 3).toString());
        assertTrue(new MediaInfo("label", 2).toString().startsWith("media.info.MediaInfo@"));
    }
}
