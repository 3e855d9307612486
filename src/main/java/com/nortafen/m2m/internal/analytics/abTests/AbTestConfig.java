/*
 * Holds one A/B test's settings: its name, the fraction of users it targets, whether it is
 * switched on, and whether the current user falls inside that fraction. The audience flag stays
 * false until AbTestsManager.applyConfig computes it, and enabled starts true until a loaded
 * config overrides it.
 */
package com.nortafen.m2m.internal.analytics.abTests;

import androidx.annotation.FloatRange;

public class AbTestConfig {
    private String name;

    @FloatRange(from=0.001f, to=1.0f)
    private float audience;

    private boolean inAudience = false;

    private boolean enabled = true;

    public AbTestConfig(String name, @FloatRange(from=0.001f, to=1.0f) float audience) {
        this.name = name;
        this.audience = audience;
    }

    public float getAudience() {
        return audience;
    }

    public String getName() {
        return name;
    }

    public boolean isInAudience() {
        return inAudience;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInAudience(boolean inAudience) {
        this.inAudience = inAudience;
    }

    public void setAudience(@FloatRange(from=0.001f, to=1.0f) float audience) {
        this.audience = audience;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
