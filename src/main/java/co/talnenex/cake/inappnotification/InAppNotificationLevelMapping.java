package co.talnenex.cake.inappnotification;

import co.talnenex.cake.inappnotification.model.Notification;

// Maps each notification type to the branch index used by a when expression.
public final class InAppNotificationLevelMapping {

    /**
     * Sized by the enum's length so every constant has a slot; constants not listed below stay 0
     * and match no branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Notification.NotificationStyle.values().length];

    static {
        $EnumSwitchMapping$0[Notification.NotificationStyle.ERROR.ordinal()] = 1;
        $EnumSwitchMapping$0[Notification.NotificationStyle.GOOD.ordinal()] = 2;
        $EnumSwitchMapping$0[Notification.NotificationStyle.DEFAULT.ordinal()] = 3;
    }
}
