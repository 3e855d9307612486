package app.config2;

import app.common.factory.ObjectFactory;

/**
 * How JsonMapper builds the value of a container field.
 */
public class ObjectSpec<T> {
    final ObjectFactory<T> factory;

    public ObjectSpec(ObjectFactory<T> factory) {
        this.factory = factory;
    }
}
