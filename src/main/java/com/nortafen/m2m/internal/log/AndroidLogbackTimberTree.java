package com.nortafen.m2m.internal.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Timber tree that sends each message to an SLF4J logger named after the message's tag.
 */
public class AndroidLogbackTimberTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Logger logger = LoggerFactory.getLogger(tag);
        // VERBOSE (2) maps to trace because SLF4J has no verbose level. Priorities outside 2 to 6
        // are dropped.
        switch (priority) {
            case 2:
                logger.trace(message, t);
                break;
            case 3:
                logger.debug(message, t);
                break;
            case 4:
                logger.info(message, t);
                break;
            case 5:
                logger.warn(message, t);
                break;
            case 6:
                logger.error(message, t);
        }

    }
}
