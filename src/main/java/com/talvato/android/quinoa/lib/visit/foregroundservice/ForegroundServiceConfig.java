/*
 * Holds the settings for a foreground-service notification: enabled flag, title, message, click
 * behaviour, notification id, icon, two activity names and a persistence flag. Each constructor
 * sets a different subset of these, and two pass methods change the launch activity name and icon
 * after construction. A notificationId of -1 marks "no id given", and the persistence flag only
 * counts when an id was given. equals and hashCode compare every field except
 * notificationPersistent.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice;

public class ForegroundServiceConfig {

    /**
     * Sentinel that isNotificationIdSpecified tests against, so passing -1 explicitly looks the
     * same as not passing an id.
     */
    public static final int DEFAULT_NOTIFICATION_ID = -1;

    /**
     * Boxed Boolean, so the no-arg constructor leaves this null and getEnabled can then return
     * null.
     */
    private Boolean enabled;
    private String title;
    private String message;

    /**
     * Boxed like enabled; openAppOnClick turns a null here into false.
     */
    private Boolean clickOpensApp;
    private int notificationId;
    private String customMoreInfoActivityName;
    private String customLaunchActivityName;
    /**
     * Stays 0 unless the seven- or eight-argument constructor or passNotificationIconId sets it.
     */
    private int notificationIconId;
    /**
     * Stays false unless the eight-argument constructor sets it.
     */
    private boolean notificationPersistent;

    /**
     * Leaves every field at its Java default, including notificationId 0 rather than -1, so
     * isNotificationIdSpecified returns true for such an instance.
     */
    public ForegroundServiceConfig() {
    }

    /**
     * Uses the -1 sentinel id; the icon id stays 0, the persistence flag false and the launch
     * activity null.
     */
    public ForegroundServiceConfig(final boolean enabled,
                                   final boolean clickOpensApp,
                                   final String title,
                                   final String message) {
        this.enabled = enabled;
        this.clickOpensApp = clickOpensApp;
        this.title = title;
        this.message = message;
        this.notificationId = DEFAULT_NOTIFICATION_ID;
        this.customMoreInfoActivityName = null;
    }

    /**
     * Same as the four-argument form but with an explicit id, for example 42, which makes
     * isNotificationIdSpecified true.
     */
    public ForegroundServiceConfig(final boolean enabled,
                                   final boolean clickOpensApp,
                                   final String title,
                                   final String message,
                                   final int notificationId) {
        this.enabled = enabled;
        this.clickOpensApp = clickOpensApp;
        this.title = title;
        this.message = message;
        this.notificationId = notificationId;
        this.customMoreInfoActivityName = null;
    }

    /**
     * Sets the more-info activity name but keeps the sentinel id, so isNotificationPersistent is
     * false for this instance.
     */
    public ForegroundServiceConfig(final boolean enabled,
                                   final boolean clickOpensApp,
                                   final String title,
                                   final String message,
                                   final String customMoreInfoActivityName) {
        this.enabled = enabled;
        this.clickOpensApp = clickOpensApp;
        this.title = title;
        this.message = message;
        this.notificationId = DEFAULT_NOTIFICATION_ID;
        this.customMoreInfoActivityName = customMoreInfoActivityName;
    }

    /**
     * Sets everything except the persistence flag, which stays false, and the launch activity
     * name.
     */
    public ForegroundServiceConfig(final boolean enabled,
                                   final boolean clickOpensApp,
                                   final String title,
                                   final String message,
                                   final int notificationId,
                                   final String customMoreInfoActivityName,
                                   final int notificationIconId) {
        this.enabled = enabled;
        this.clickOpensApp = clickOpensApp;
        this.title = title;
        this.message = message;
        this.notificationId = notificationId;
        this.customMoreInfoActivityName = customMoreInfoActivityName;
        this.notificationIconId = notificationIconId;
    }

    /**
     * Sets every field except customLaunchActivityName, which only passCustomLaunchActivityName
     * assigns.
     */
    public ForegroundServiceConfig(final boolean enabled,
                                   final boolean clickOpensApp,
                                   final String title,
                                   final String message,
                                   final int notificationId,
                                   final String customMoreInfoActivityName,
                                   final int notificationIconId,
                                   final boolean notificationPersistent) {
        this.enabled = enabled;
        this.clickOpensApp = clickOpensApp;
        this.title = title;
        this.message = message;
        this.notificationId = notificationId;
        this.customMoreInfoActivityName = customMoreInfoActivityName;
        this.notificationIconId = notificationIconId;
        this.notificationPersistent = notificationPersistent;
    }

    /**
     * Example: an id of -1 gives false, an id of 42 gives true, and the no-arg constructor's 0
     * also gives true.
     */
    public boolean isNotificationIdSpecified() {
        return DEFAULT_NOTIFICATION_ID != notificationId;
    }

    /**
     * Method passes a custom launch activity specified from the outside
     *
     * @param customLaunchActivityName
     */
    public void passCustomLaunchActivityName(final String customLaunchActivityName) {
        // This field is part of equals and hashCode, so calling this on an instance already stored
        // in a hash-based collection changes its hash.
        this.customLaunchActivityName = customLaunchActivityName;
    }

    /**
     * Method passes a custom notification icon specified by an outside entity
     *
     * @param notificationIconId
     */
    public void passNotificationIconId(final int notificationIconId) {
        // Replaces any icon id given to a constructor; it is also part of equals and hashCode.
        this.notificationIconId = notificationIconId;
    }

    public String getCustomLaunchActivityName() {
        return customLaunchActivityName;
    }

    public String getCustomMoreInfoActivityName() {
        return customMoreInfoActivityName;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns 0 when no constructor or pass method set an icon.
     */
    public int getNotificationIconId() {
        return notificationIconId;
    }

    /**
     * Returns -1 when the constructor used the default, or 0 after the no-arg constructor.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Example: the eight-argument constructor with id -1 and persistent true returns false, while
     * the same call with id 7 returns true.
     */
    public boolean isNotificationPersistent() {
        return isNotificationIdSpecified() && notificationPersistent;
    }

    /**
     * Treats a null flag as false, so the result is never null despite the boxed return type.
     */
    public Boolean openAppOnClick() {
        return clickOpensApp != null && clickOpensApp == true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ForegroundServiceConfig that = (ForegroundServiceConfig) o;

        // The two primitive fields are compared first; notificationPersistent is never compared,
        // so configs that differ only in it are equal.
        if (notificationId != that.notificationId) {
            return false;
        }
        if (notificationIconId != that.notificationIconId) {
            return false;
        }
        // Each reference field is compared null-safely: two nulls count as equal, and null against
        // a value does not.
        if (customMoreInfoActivityName != null
                ? !customMoreInfoActivityName.equals(that.customMoreInfoActivityName)
                : that.customMoreInfoActivityName != null) {
            return false;
        }
        if (customLaunchActivityName != null
                ? !customLaunchActivityName.equals(that.customLaunchActivityName)
                : that.customLaunchActivityName != null) {
            return false;
        }
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) {
            return false;
        }
        if (clickOpensApp != null ? !clickOpensApp.equals(that.clickOpensApp) : that.clickOpensApp != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        // The double negation returns true only when the messages match under the same null rule.
        return !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier pattern over the same fields equals compares, so equal configs
        // always get equal hashes.
        int result = enabled != null ? enabled.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (clickOpensApp != null ? clickOpensApp.hashCode() : 0);
        result = 31 * result + notificationId;
        result = 31 * result + (customMoreInfoActivityName != null ? customMoreInfoActivityName.hashCode() : 0);
        result = 31 * result + notificationIconId;
        result = 31 * result + (customLaunchActivityName != null ? customLaunchActivityName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The output leaves out customLaunchActivityName and notificationPersistent, so two
        // instances that differ only in those fields print the same text.
        return "ForegroundServiceConfig{"
                + "enabled="
                + enabled
                + ", clickOpensApp='"
                + clickOpensApp
                + '\''
                + ", title='"
                + title
                + '\''
                + ", message='"
                + message
                + '\''
                + ", notificationId="
                + notificationId + '\''
                + ", notificationIconId="
                + notificationIconId + '\''
                + ", customMoreInfoActivityName="
                + customMoreInfoActivityName
                + '}';
    }

}
