package model;

/**
 * A border that a div.border.DivBorderOwner carries.
 */
public interface Border {
}
