/*
 * A custom view that lists notifications, acts as the screen for its injected presenter, and turns
 * clicks and right swipes into presenter calls. Sources from the presenter go straight into the
 * adapter, and clear-all reads the adapter's sorted list back through getNotifications. Opening a
 * notification fires its content intent, and the settings button opens the system screen for
 * notification listener access.
 */
package co.talnenex.cake.notificationview.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.notificationview.NotificationAdapter
import co.talnenex.cake.notificationview.NotificationSource
import co.talnenex.cake.notificationview.contract.NotificationListScreen
import co.talnenex.cake.notificationview.listener.NotificationActionListener
import co.talnenex.cake.notificationview.presenter.NotificationListPresenter

class NotificationListView(context: Context, attrs: AttributeSet?) :
    BaseMvpView<NotificationListPresenter, NotificationListScreen>(context, attrs), NotificationListScreen {

    /**
     * The presenter is read only when an item is tapped, so creating the adapter before injection
     * in init does not touch it yet.
     */
    var notificationsAdapter: NotificationAdapter = NotificationAdapter { presenter.onNotificationClicked(it) }

    init {
        this.inflate(R.layout.view_notification_list)

        // Injection supplies the presenter, so it is skipped in the layout editor's preview; the
        // click handlers below read the presenter only when clicked.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }

        setupRecyclerView()

        findViewById<TextView>(ViewIds.clear_all_button).setOnClickListener {
            presenter.closeClearableNotifications()
        }

        findViewById<TextView>(ViewIds.enable_notifications_button).setOnClickListener {
            presenter.onSettingsClicked()
        }

        findViewById<View>(ViewIds.close_button).setOnClickListener {
            presenter.onCloseClicked()
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        // LinearLayoutManager defaults to vertical, so the dividers are drawn between stacked
        // rows.
        val dividerItemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)

        findViewById<RecyclerView>(ViewIds.notifications_list).addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(ViewIds.notifications_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.notifications_list).adapter = notificationsAdapter

        // Drag directions 0 and swipe direction RIGHT: items cannot be reordered and can only be
        // swiped to the right.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

            // Returning 0 turns swiping off for a row, so only clearable notifications can be
            // swiped; every holder is cast to NotificationItemViewHolder.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if ((viewHolder as NotificationAdapter.NotificationItemViewHolder)
                        .isClearable()) super.getSwipeDirs(
                    recyclerView,
                    viewHolder
                ) else 0
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                // The swiped row's adapter position picks the notification; this callback does not
                // remove the row from the adapter itself.
                presenter.onNotificationSwiped(notificationsAdapter.getNotificationAt(viewHolder.adapterPosition))
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(findViewById(ViewIds.notifications_list))
    }

    override fun openNotification(statusBarNotification: StatusBarNotification) {
        try {
            // A notification without a content intent opens nothing.
            statusBarNotification.notification.contentIntent?.send()
        } catch (e: PendingIntent.CanceledException) {
            // A cancelled intent has nothing left to open.
        }
    }

    override fun openNotificationSettings() {
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }

    override fun getNotifications(): List<Pair<Int, StatusBarNotification>> {
        // The order comes from the adapter; the presenter reads only the notification half of each
        // pair.
        return notificationsAdapter.getSortedNotifications()
    }

    override fun addNotificationSource(notificationSource: NotificationSource) {
        notificationsAdapter.addNotifications(notificationSource)
    }

    override fun removeNotificationSource(notificationSource: NotificationSource) {
        notificationsAdapter.removeNotifications(notificationSource)
    }

    override fun setNotificationHintVisibility(visible: Boolean) {
        // GONE also frees the layout space the hint took.
        findViewById<LinearLayout>(ViewIds.permission_msg_linear_layout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The presenter keeps the listener and calls it on open, settings and close actions.
     */
    fun setListener(listener: NotificationActionListener) {
        presenter.setListener(listener)
    }
}
