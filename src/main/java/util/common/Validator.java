package util.common;

import java.util.List;

/**
 * Validates that a list of objects fulfill a criteria or not.
 *
 * <p>This is a functional interface and can therefore be used in Java 8 contexts with lambda
 * expressions and method references.
 */
public interface Validator {

  /**
   * Method that can be used to validate that a list of objects fulfill a criteria or not.
   *
   * @param items The list of objects to be validated.
   * @return boolean
   */
  boolean isValid(List items);

}
