/*
 * Pairs a factory for new list instances with the element class that JsonMapper uses to read and
 * write List fields.
 */
package app.config2;

import androidx.annotation.NonNull;

import java.util.List;

import app.common.factory.ObjectFactory;

public final class ListSpec<E> extends ObjectSpec<List<E>> {

    private Class<E> elementType;

    public ListSpec(@NonNull ObjectFactory<List<E>> factory, @NonNull Class<E> elementType) {
        super(factory);
        this.elementType = elementType;
    }

    /**
     * Each call returns whatever the factory constructs; JsonMapper then adds the mapped elements.
     */
    public final List<E> createList() {
        return factory.construct();
    }

    public final Class<E> getElementType() {
        return elementType;
    }

}
