package co.talnenex.cake.inappnotification

import androidx.annotation.StringRes
import co.talnenex.cake.inappnotification.model.Notification

/**
 * The in-app notification as the screens build it; stored as the Notification entity.
 */
class InAppNotification(
    @StringRes messageRes: Int,
    style: Int = NotificationStyle.DEFAULT.value,
    points: Int = 0,
    viewTag: String
) : Notification(messageRes, style, points, viewTag) {

    typealias NotificationStyle = Notification.NotificationStyle

    constructor(@StringRes messageRes: Int, viewTag: String) : this(messageRes, NotificationStyle.DEFAULT.value, 0, viewTag)

    constructor(@StringRes messageRes: Int, style: Int, screen: String) : this(messageRes, style, 0, screen)
}
