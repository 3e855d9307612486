/*
 * Runs a swipeable onboarding that asks the user for fine location permission. On create it reads
 * the screen type from the intent, attaches itself to the presenter, asks the presenter for the
 * user and records whether permission is already granted. The presenter answers through
 * initViewPager, which builds a full or short pager and a page listener that prompts for
 * permission on the enable page. A swipe, the enable button or a granted result sets
 * isEnableWasClicked, which startEarning hands to the presenter before a delayed call marks the
 * onboarding as shown. rout opens the next screen and then finishes this activity.
 */
package co.talnenex.cake.sense360.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.Route
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.sense360.adapter.FullPageSense360Adapter
import co.talnenex.cake.sense360.adapter.ShortPageSense360Adapter
import co.talnenex.cake.sense360.presenter.Sense360Presenter
import co.talnenex.cake.sense360.target.Sense360Target
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import kotlinx.android.synthetic.main.activity_sense_360.*
import javax.inject.Inject

/**
 * onRequestPermissionsResult uses this code to pick out the answer to this screen's location
 * prompt.
 */
const val REQUEST_LOCATION_CODE = 102

class Sense360Activity : BaseActivity<Sense360Presenter, Sense360Target>(), Sense360Target {


    @Inject
    lateinit var sense360Presenter: Sense360Presenter


    @Inject
    lateinit var permissionsManager: PermissionManager


    @Inject
    lateinit var preferencesManager: PreferencesManager


    @Inject
    lateinit var analyticsTracker: AnalyticsTracker


    /**
     * Becomes true once permission is known to be granted on the enable page. startEarning passes
     * it to the presenter.
     */
    private var isEnableWasClicked: Boolean = false

    /**
     * Set in onCreate from the current permission state and later only set to true. enableSense360
     * uses it to choose between moving to the next page and prompting.
     */
    private var isPermissionAccepted: Boolean = false

    /**
     * Kept so that initViewPager rebuilds the pager only when the name changes. Because it starts
     * empty, an empty name never builds a pager.
     */
    private var userName = ""

    private var isOldUser = false

    lateinit var pagerAdapter: FragmentPagerAdapter

    override fun getViewResourceId() = R.layout.activity_sense_360

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before trackStart and before any presenter callback, since typeScreen
        // picks the adapter, the enable page and the analytics events.
        getData()
        sense360Presenter.takeTarget(this)
        sense360Presenter.getUser()
        isPermissionAccepted = permissionsManager.hasFineLocationPermission()
        trackStart()
    }

    override fun showPrivatePolicy() {
        openFaqScreen(AppTermsMode.TERMS_OF_USE)
    }

    private fun setupPagerAdapter(userName: String, isOldUser: Boolean) {
        pagerAdapter = bindAdapterByCase(userName, isOldUser)
        viewPagerSense360.adapter = pagerAdapter
        // This is computed from the same inputs as the adapter, so the page index matches that
        // adapter's layout.
        val positionEnableServa = initSurveyEnablePosition(isOldUser)
        ind_sense_360.attachToViewPager(viewPagerSense360)
        viewPagerSense360.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // If permission is already granted, only the flag is set. Otherwise the prompt's
                // result reaches onRequestPermissionsResult.
                if (position == positionEnableServa) {
                    if (!permissionsManager.hasFineLocationPermission())
                        permissionsManager.requestFineLocationPermission(this@Sense360Activity, REQUEST_LOCATION_CODE)
                    else
                        isEnableWasClicked = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun bindAdapterByCase(userName: String, isOldUser: Boolean): FragmentPagerAdapter {
        // Only "login" with an old user gets the short pager. "edit", a new "login" user and any
        // other value, including empty, get the full pager.
        return when (typeScreen) {
            "edit" -> FullPageSense360Adapter(userName, supportFragmentManager)
            "login" -> if (isOldUser) ShortPageSense360Adapter(supportFragmentManager)
            else FullPageSense360Adapter(userName, supportFragmentManager)
            else -> FullPageSense360Adapter(userName, supportFragmentManager)
        }
    }

    // Page on which the location permission is requested when swiped to
    private fun initSurveyEnablePosition(isOldUser: Boolean): Int {
        // For example, an old user on "login" has the enable page at index 2 of the short pager.
        // An old user on "edit" uses the full pager, so the index is 6.
        return if (isOldUser && typeScreen == "login")
            2
        else 6
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun rout(routType: Route) {
        when (routType) {
            Route.HOME -> openHomeScreenAndClearBackStack()
            Route.WELCOME_SCREEN -> openWelcomeScreenAndClearBackStack()
            Route.EMAIL_VERIFY -> openConfirmEmailScreen("login", "")
            Route.PHONE_VERIFY -> openConfirmPhoneScreen("login", "")
            else -> onBackPressed()
        }
        // This runs after every branch, including the back press, so the activity always closes
        // after routing.
        finish()
    }

    override fun startEarning() {
        trackWatched()
        sense360Presenter.onboardActive(isEnableWasClicked)
        // Waits 1000 ms after onboardActive before the runnable tells the presenter the onboarding
        // was shown.
        handler.postDelayed(runnable, 1000)
    }


    override fun next() {
        viewPagerSense360.currentItem = viewPagerSense360.currentItem + 1
    }

    override fun onBackPressed() {
        trackSkip()
        super.onBackPressed()
    }

    private fun getData() {
        val bundle = intent
        // A missing extra becomes empty, which falls to the default cases: full pager, enable page
        // 6 and no analytics events.
        typeScreen = bundle.getStringExtra("type_screen") ?: ""
    }


    private val runnable = Runnable {
        sense360Presenter.onboardWasShow(true)
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed runnable runs
     * on that thread.
     */
    private val handler = Handler()

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION_CODE -> {
                // An empty result array or a denial leaves both flags as they were.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionAccepted = true
                    isEnableWasClicked = true
                }
            }
        }
    }

    override fun enableSense360() {
        if (isPermissionAccepted) {
            isEnableWasClicked = true
            viewPagerSense360.currentItem = viewPagerSense360.currentItem + 1
        } else
            permissionsManager.requestFineLocationPermission(this, REQUEST_LOCATION_CODE)
    }

    override fun initViewPager(data: Pair<String, Boolean>) {
        // Receiving the same name again does nothing, even if the old-user flag differs.
        if (userName != data.first) {
            userName = data.first
            isOldUser = data.second
            setupPagerAdapter(userName, isOldUser)
        }
    }

    private fun trackStart() {
        when (typeScreen) {
            "edit" -> analyticsTracker.trackExistingUserSense360Start()
            "login" -> analyticsTracker.trackNewUserSense360Start()
        }
    }

    private fun trackWatched() {
        when (typeScreen) {
            "edit" -> analyticsTracker.trackExistingUserSense360Watched()
            "login" -> analyticsTracker.trackNewUserSense360Watched()
        }
    }

    private fun trackSkip() {
        when (typeScreen) {
            "edit" -> analyticsTracker.trackExistingUserSense360Skip()
            "login" -> analyticsTracker.trackNewUserSense360Skip()
        }
    }

}
