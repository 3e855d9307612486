package app.config2;

import java.util.Map;

import app.common.factory.ObjectFactory;

/**
 * Pairs a map factory with the class that JsonMapper uses to read each value.
 */
public final class MapSpec<V> extends ObjectSpec<Map<String, V>> {
    final Class<V> valueType;

    public MapSpec(ObjectFactory<Map<String, V>> factory, Class<V> valueType) {
        super(factory);
        this.valueType = valueType;
    }
}
