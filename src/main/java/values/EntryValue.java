package values;

/**
 * The value of a named entry.
 */
public class EntryValue {
}
