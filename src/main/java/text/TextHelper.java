/*
 * Static string-building and logging helpers with no shared state. The methods that take a
 * StringBuilder append to the caller's builder and return its full contents, so text already in it
 * is part of the result. The new* methods return a builder for the caller to keep extending.
 */
package text;

import android.util.Log;

public abstract class TextHelper {

    /**
     * Appends in order and returns nothing; the caller reads the builder afterwards.
     */
    public static void append(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static void noop() {
    }

    /**
     * Shifts, scales, then offsets a coordinate: value 15, offset 5, scale 2, base 1 gives (15 -
     * 5) * 2 + 1 = 21.
     */
    public static float scaleCoord(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * The integer comes first: (3, "px") gives "3px".
     */
    public static String concatPrefix(int value, String suffix) {
        return value + suffix;
    }

    /**
     * Returns the whole builder, not only the hex: a builder holding "id=" with 255 yields
     * "id=ff".
     */
    public static String appendHex(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static String appendSuffix(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String buildFixedLength(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Joins the four values with no separators: ("a", 1, "b", 2) gives "a1b2".
     */
    public static String buildPlaybackMessage(String versionHash, int osVersionCode, String buildId, int deviceCode) {
        return new StringBuilder(versionHash).append(osVersionCode).append(buildId).append(deviceCode).toString();
    }

    public static String concat(String base, String value) {
        return new StringBuilder(base).append(value).toString();
    }

    /**
     * The char is appended as a character, not as its number: ("a", "b", 'c') gives "abc".
     */
    public static String buildApiUrl(String protocol, String host, char path) {
        return new StringBuilder(protocol).append(host).append(path).toString();
    }

    public static String buildUrl(String protocol, String host, String path) {
        return new StringBuilder(protocol).append(host).append(path).toString();
    }

    /**
     * Number then separator: a builder holding "x" with 7 and ';' returns "x7;".
     */
    public static String appendStr(StringBuilder sb, int value, char separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }

    public static String appendIntSuffix(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongSuffix(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The flag appends as "true" or "false" before the separator.
     */
    public static String appendBoolSuffix(StringBuilder sb, boolean flag, char separator) {
        sb.append(flag);
        sb.append(separator);
        return sb.toString();
    }

    /**
     * A null value appends the text "null", as StringBuilder does.
     */
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newWithIntSuffix(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newWithLongSuffix(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * sb1 gets value appended and sb2 receives a copy of sb1's full text. The returned builder is
     * a new one seeded with prefix, not either argument.
     */
    public static StringBuilder appendAndCreate(StringBuilder sb1, int value, StringBuilder sb2, String prefix) {
        sb1.append(value);
        sb2.append(sb1.toString());
        return new StringBuilder(prefix);
    }

    public static void noopReturn() {
    }

    public static void checkInstance(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Both overloads log at warning level under tag, with the value appended straight onto the
     * message: ("count=", 3, tag) logs "count=3".
     */
    public static void logWarning(String message, int value, String tag) {
        Log.w(tag, new StringBuilder(message).append(value).toString());
    }

    public static void logWarning(String message, String value, String tag) {
        Log.w(tag, new StringBuilder(message).append(value).toString());
    }
}
