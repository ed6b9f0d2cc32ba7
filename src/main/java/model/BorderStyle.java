package model;

/**
 * The line style of a border.
 */
public enum BorderStyle {
    SOLID,
    DASHED,
    DOTTED;

    public static final BorderStyleCompanion Companion = new BorderStyleCompanion();
}
