package com.nortafen.m2m.internal.log;

import q1.c.c;
import q1.c.d;

import x1.a.a;

/**
 * Uses the same 2 to 6 priority scale; other values produce no output. A logger is looked up by
 * tag for every message.
 */
public class AndroidLogbackTimberTree extends a.b {
    @Override
    protected void j(int priority, String tag, String message, Throwable t) {
        c logger = d.i(tag);
        switch (priority) {
            case 2:
                logger.c(message, t);
                break;
            case 3:
                logger.g(message, t);
                break;
            case 4:
                logger.a(message, t);
                break;
            case 5:
                logger.b(message, t);
                break;
            case 6:
                logger.e(message, t);
        }

    }
}
