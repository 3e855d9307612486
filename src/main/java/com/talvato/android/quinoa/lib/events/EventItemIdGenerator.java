package com.talvato.android.quinoa.lib.events;

import java.util.UUID;

/**
 * Makes the ids that tie events together (visit correlation ids).
 */
public class EventItemIdGenerator {

    public String generate() {
        return UUID.randomUUID().toString();
    }
}
