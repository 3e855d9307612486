package com.talvato.android.quinoa.lib.testing;

import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;

/**
 * An on-device verification: checks its constraints, then runs.
 */
public abstract class TestingFeature {

    private final TestingConstraint[] testingConstraints;

    protected TestingFeature(TestingConstraint... testingConstraints) {
        this.testingConstraints = testingConstraints;
    }

    /**
     * @throws IllegalStateException with the reason when a constraint isn't met
     */
    public void start() {
        for (TestingConstraint constraint : testingConstraints) {
            constraint.checkValid();
        }
        proceed();
    }

    /** Called when the verification is over. */
    public void finish() {
    }

    protected abstract void proceed();
}
