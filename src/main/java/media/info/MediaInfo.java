/*
 * Holds a description text chosen by type. For type 3, toString wraps it in angle brackets, so
 * "abc" gives "<abc>".
 */
package media.info;

import android.os.Build;

/**
 * Holds a description: a user agent text, or a text shown in angle brackets when the type is 3.
 */
public final class MediaInfo {
    public String description;
    public final int type;

    public MediaInfo(int type) {
        this.type = type;
        // Type 1 leaves description null; every other type gets a user agent built from fixed
        // library fields plus the device's release and model.
        if (type != 1) {
            this.description = String.format("ExoMedia %s (%d) / Android %s / %s", "4.3.0", 43000, Build.VERSION.RELEASE, Build.MODEL);
        }
    }

    public MediaInfo(String description, int type) {
        this.type = type;
        if (type == 3) {
            this.description = description;
        } else {
            // Outside type 3, a null description throws NullPointerException here.
            description.getClass();
            this.description = description;
        }
    }

    @Override
    public String toString() {
        if (this.type == 3) {
            StringBuilder sb = new StringBuilder("<");
            sb.append(this.description);
            sb.append('>');
            return sb.toString();
        }
        return super.toString();
    }
}
