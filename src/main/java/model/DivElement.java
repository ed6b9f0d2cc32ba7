package model;

/**
 * An element of a laid-out page.
 */
public interface DivElement {
}
