package util.common;

/**
 * Tests items for criteria.
 */
public interface Matcher {

  /** Indicates if an object passes some defined tests. */
  boolean test(Object item);

}
