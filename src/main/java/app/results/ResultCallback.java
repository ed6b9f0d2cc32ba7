package app.results;

/**
 * A function of one untyped value.
 */
public interface ResultCallback {

  Object invoke(Object item);

}
