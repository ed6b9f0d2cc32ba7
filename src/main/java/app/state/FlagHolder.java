/*
 * Base type that fixes one descending flag at construction.
 */
package app.state;

public abstract class FlagHolder {

  public final boolean descending;

  public FlagHolder(boolean descending) {
    this.descending = descending;
  }

}
