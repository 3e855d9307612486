/*
 * Builds the coin history screen: a view that lists coin history items in an expandable list and
 * shows a progress bar while loading. On display it slides in, and only when that animation ends
 * does it ask the presenter to reload; the presenter then feeds it items and progress changes
 * through CoinsHistoryContract. The expand listener and setHistoryItems share selectedGroup, so at
 * most one group stays open. Leaving runs a slide-out animation and calls the given callback once
 * it finishes.
 */
package co.talnenex.cake.coinhistory.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.user.ApiCoinsHistoryModel
import co.talnenex.cake.coinshistory.CoinsHistoryAdapter
import co.talnenex.cake.coinhistory.presenter.CoinsHistoryPresenter
import co.talnenex.cake.coinhistory.view.CoinsHistoryContract
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.ViewEvents
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.utils.AnimationEndListener
import co.talnenex.cake.utils.FontType

class CoinsHistoryView constructor(context: Context, attrs: AttributeSet? = null) :
    BaseMvpView<CoinsHistoryPresenter, CoinsHistoryContract>(context, attrs),
    Screen,
    CoinsHistoryContract, ViewEvents.AnimatedScreen {

    /**
     * Index of the group that is open now; it starts at 0 to match the expandGroup(0) call in
     * setHistoryItems.
     */
    private var selectedGroup = 0

    /**
     * Created on first use with no items; setHistoryItems later fills it through updateHistory.
     */
    val adapter: CoinsHistoryAdapter by lazy {
        CoinsHistoryAdapter(context, emptyList())
    }

    init {

        inflate(R.layout.view_coins_history)
        // The layout editor's preview skips injection and the list setup below.
        if (!isInEditMode) ChargerPay.getAppComponent().inject(this)

        if (!isInEditMode) {
            findViewById<ExpandableListView>(ViewIds.coins_history_list).run {
                setAdapter(this@CoinsHistoryView.adapter)
                setGroupIndicator(null)
                // Only one group stays expanded at a time
                setOnGroupExpandListener { selected ->
                    if (selected != selectedGroup) collapseGroup(selectedGroup)
                    // Example: group 0 is open and the user expands group 2, so group 0 collapses
                    // and selectedGroup becomes 2.
                    selectedGroup = selected
                }
            }
        }

        setFonts(FontType.MONSTERRAT_BOLD, findViewById<TextView>(ViewIds.toolbar_header))

    }

    /**
     * The caller's onComplete runs only after the slide-out ends, so it can safely remove or
     * replace this view then.
     */
    override fun runExitAnimation(onComplete: () -> Unit) {
        val slideOutAnimation =
            AnimationUtils.loadAnimation(context, R.anim.anim_slide_out_bottom) as TranslateAnimation

        slideOutAnimation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                onComplete()
            }
        })
        startAnimation(slideOutAnimation)
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(ViewIds.vch_progress).visibility = View.GONE
    }


    /**
     * The reload waits for the slide-in to finish, so loading starts on a view that is fully in
     * place.
     */
    override fun onShown() {
        val slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_up)
        slideInAnimation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                presenter.reload()
            }
        })
        startAnimation(slideInAnimation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result to the default from Screen, named explicitly as the super type.
        super<Screen>.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTag(): String = "CoinHistoryView"

    fun setBackground(@DrawableRes resId: Int) {
        findViewById<ConstraintLayout>(ViewIds.vch_root_view)
            .background =
                ContextCompat.getDrawable(context, resId)
    }

    /**
     * Replaces the adapter's data, then opens the first group. Example: if group 3 was open,
     * expanding 0 fires the listener, which collapses 3 and sets selectedGroup to 0.
     */
    override fun setHistoryItems(dailyActivityList: List<ApiCoinsHistoryModel>) {
        adapter.updateHistory(dailyActivityList)
        findViewById<ExpandableListView>(ViewIds.coins_history_list).expandGroup(0)
    }

    override fun showProgress() {
        findViewById<ProgressBar>(ViewIds.vch_progress).visibility = View.VISIBLE
    }


}
