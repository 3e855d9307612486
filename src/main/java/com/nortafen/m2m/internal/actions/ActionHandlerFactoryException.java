package com.nortafen.m2m.internal.actions;

/**
 * An action from the server that no handler can be made for.
 */
public class ActionHandlerFactoryException extends Exception {
    public ActionHandlerFactoryException(String message) {
        super(message);
    }

    public ActionHandlerFactoryException(Throwable cause) {
        super(cause);
    }
}
