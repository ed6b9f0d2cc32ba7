/*
 * Pairs a name with an EntryValue; both fields are final and are set only in the constructor.
 */
package entries;

import values.EntryValue;

/**
 * A value under a name.
 */
public final class NamedEntry {
    public final String name;
    public final EntryValue value;

    public NamedEntry(String name, EntryValue value) {
        this.name = name;
        this.value = value;
    }
}
