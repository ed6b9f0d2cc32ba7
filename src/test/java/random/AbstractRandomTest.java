/*
 * Checks the nextInt overloads of AbstractRandom.Companion over 1000 draws each. Values must lie
 * in [from, until) or [0, bound), even for a span of 4,000,000,000, which exceeds int. An empty
 * range must throw IllegalArgumentException.
 */
package random;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AbstractRandomTest {
    @Test
    public void intsStayInTheirRange() {
        AbstractRandom random = AbstractRandom.Companion;
        for (int i = 0; i < 1000; i++) {
            int small = random.nextInt(-3, 7);
            assertTrue(small >= -3 && small < 7);
            int wide = random.nextInt(-2_000_000_000, 2_000_000_000);
            assertTrue(wide >= -2_000_000_000 && wide < 2_000_000_000);
            int bits = random.nextInt(8);
            assertTrue(bits >= 0 && bits < 8);
        }
    }

    @Test
    public void emptyRangeIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> AbstractRandom.Companion.nextInt(5, 5));
    }
}
