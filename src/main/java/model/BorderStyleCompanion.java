package model;

/**
 * The companion of {@link BorderStyle}; reading it initializes the enum.
 */
public final class BorderStyleCompanion {
}
