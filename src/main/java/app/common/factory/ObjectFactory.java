package app.common.factory;

/**
 * Makes a new instance on each call.
 */
public interface ObjectFactory<T> {
    T construct();
}
