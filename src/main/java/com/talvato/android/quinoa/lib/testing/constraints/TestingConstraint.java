package com.talvato.android.quinoa.lib.testing.constraints;

/**
 * A condition a verification needs.
 */
public interface TestingConstraint {

    /**
     * @throws IllegalStateException with the reason when the condition isn't met
     */
    void checkValid();
}
