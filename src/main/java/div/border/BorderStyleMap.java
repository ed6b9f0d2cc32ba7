package div.border;

import model.BorderStyle;
import model.BorderStyleCompanion;

/**
 * Maps BorderStyle ordinals to switch case numbers.
 */
public abstract class BorderStyleMap {
    public static final int[] $SwitchMap$model$BorderStyle;

    static {
        int[] map = new int[BorderStyle.values().length];
        // reading the companion makes sure the enum class is initialized
        BorderStyleCompanion companion = BorderStyle.Companion;
        // Case numbers start at 1, so a 0 entry means no case; ordinals beyond the first three
        // stay 0 when the enum is longer.
        map[0] = 1;
        map[1] = 2;
        map[2] = 3;
        $SwitchMap$model$BorderStyle = map;
    }
}
