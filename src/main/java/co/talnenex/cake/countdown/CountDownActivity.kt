package co.talnenex.cake.countdown

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

/**
 * Started by LockPhoneService while the phone charges: shown over the keyguard, it counts down to
 * the charging screen, and the user can cancel it.
 */
class CountDownActivity : BaseActivity<CountDownPresenter, CountDownScreen>(), CountDownScreen {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    override fun inject() = ChargerPay.getAppComponent().inject(this)

    override fun getViewResourceId() = R.layout.activity_count_down

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LockPhoneService finishes this instance when the charger is unplugged.
        BaseActivity.setInstance(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<TextView>(R.id.count_down_cancel).setOnClickListener { presenter.onCancelClicked() }
    }

    override fun onDestroy() {
        // The charging screen opened from here may already have put itself in.
        if (BaseActivity.getInstance() === this) {
            BaseActivity.setInstance(null)
        }
        super.onDestroy()
    }

    override fun showSecondsLeft(seconds: Long) {
        findViewById<TextView>(R.id.count_down_seconds).text = seconds.toString()
    }
}
