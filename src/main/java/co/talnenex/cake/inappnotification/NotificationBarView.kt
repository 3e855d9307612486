/*
 * Custom view that shows an in-app notification bar: it inflates its layout, is injected unless
 * shown in the layout editor, and acts as the NotificationBarTarget for its presenter. Showing
 * fills in the message, tints the background by style and slides the bar in from the top, and
 * hiding slides it back out.
 */
package co.talnenex.cake.inappnotification

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.inflate as inflateLayout
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.inappnotification.model.Notification
import co.talnenex.cake.inappnotification.model.Notification.NotificationStyle
import co.talnenex.cake.inappnotification.presenter.NotificationBarPresenter
import co.talnenex.cake.inappnotification.target.NotificationBarTarget

class NotificationBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?
) : BaseMvpView<NotificationBarPresenter, NotificationBarTarget>(context, attr),
    NotificationBarTarget {
    init {
        inflateLayout(R.layout.view_inapp_notification)
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    override fun showNotification(notification: Notification) {
        // Non-positive notifications are only shown on the screen they belong to
        if (notification.getStyle() !== NotificationStyle.GOOD) {
            // Non-GOOD notifications need the context to be a HomeActivity. They are dropped
            // unless the current screen's tag equals viewTag, and a null current screen matches
            // only a null viewTag.
            val currentScreen = (context as HomeActivity?)!!.getCurrentScreen()
            if (!currentScreen?.tag.equals(notification.viewTag)) {
                return
            }
        }
        val notificationText: TextView = rootView.findViewById(R.id.notificationText)
        var text = ""
        try {
            text = rootView.context.getString(notification.messageRes)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        // The %s is filled with the notification's points run through formatNumber, and text
        // without it is used as is.
        if (text.contains("%s")) {
            text =
                String.format(text, notification.points.formatNumber())
            notificationText.text = text
        } else {
            notificationText.text = text
        }
        // Each of the three styles gets its own background colour.
        when (notification.getStyle()) {
            NotificationStyle.ERROR -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.main_error))
            }
            NotificationStyle.GOOD -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.main_green))
            }
            NotificationStyle.DEFAULT -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.main_default))
            }
        }
        val mainView: ViewGroup = rootView as ViewGroup
        // The transition has to start before the visibility change, so that the change is animated
        // as a slide from the top edge.
        TransitionManager.beginDelayedTransition(mainView, Slide(Gravity.TOP))
        visibility = VISIBLE
    }

    override fun hideNotification() {
        val mainView: ViewGroup = rootView as ViewGroup
        TransitionManager.beginDelayedTransition(mainView, Slide(Gravity.TOP))
        visibility = GONE
    }
}
