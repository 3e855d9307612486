/*
 * Onboarding card page for the charging layout: it inflates that layout and hands its title, body
 * and footer text views to WelcomeCardFragment, which binds the card text in onViewCreated. Title
 * and body are looked up as AppCompatTextView but returned through the TextView getters.
 */
package co.talnenex.cake.welcome.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import co.giftloop.R
import co.talnenex.cake.ViewIds
import co.talnenex.cake.welcome.model.WelcomeCard

class OnboardingChargingFragment : WelcomeCardFragment() {

    private val titleView: AppCompatTextView? by lazy {
        view?.findViewById<AppCompatTextView>(ViewIds.onboardingTitle)
    }

    private val bodyView: AppCompatTextView? by lazy {
        view?.findViewById<AppCompatTextView>(ViewIds.onboardingBody)
    }

    @get:JvmName("footerViewLazy")
    private val footerView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.chargingFooter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_onboarding_charging,
            container,
            false
        )
    }

    override fun getTitleView(): TextView? = titleView

    override fun getFooterView(): TextView? = footerView

    override fun getBodyView(): TextView? = bodyView

    companion object {
        /**
         * Lets callers write OnboardingChargingFragment(card). setCard puts the card in the
         * arguments bundle, which the framework restores when it recreates the fragment.
         */
        operator fun invoke(
            card: WelcomeCard
        ): OnboardingChargingFragment {
            return OnboardingChargingFragment().apply {
                setCard(card)
            }
        }
    }
}
