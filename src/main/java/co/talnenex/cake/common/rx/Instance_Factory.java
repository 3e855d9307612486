/*
 * Creates ErrorHandlerInstaller objects, which need no dependencies. create() hands back one
 * shared factory, while each get() still returns a new installer.
 */
package co.talnenex.cake.common.rx;

import dagger.internal.Factory;

public final class Instance_Factory implements Factory<ErrorHandlerInstaller> {
    private static final Instance_Factory INSTANCE = new Instance_Factory();

    @Override
    public ErrorHandlerInstaller get() {
        return new ErrorHandlerInstaller();
    }

    public static Instance_Factory create() {
        return INSTANCE;
    }
}
