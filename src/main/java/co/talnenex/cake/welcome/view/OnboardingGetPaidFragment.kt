/*
 * Onboarding card page for the get-paid layout, supplying title and body text views to
 * WelcomeCardFragment for binding. Its footer getter yields null, so the base class skips the
 * card's htmlFooter for this page.
 */
package co.talnenex.cake.welcome.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ViewIds
import co.talnenex.cake.welcome.model.WelcomeCard

class OnboardingGetPaidFragment : WelcomeCardFragment() {

    @get:JvmName("titleViewLazy")
    private val titleView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingTitle)
    }

    @get:JvmName("bodyViewLazy")
    private val bodyView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingBody)
    }

    // This layout has no footer
    @get:JvmName("footerViewLazy")
    private val footerView: TextView? by lazy { null }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_onboarding_get_paid,
            container,
            false
        )
    }

    override fun getTitleView(): TextView? = titleView

    override fun getFooterView(): TextView? = footerView

    override fun getBodyView(): TextView? = bodyView

    companion object {
        /**
         * Same construction path as the other onboarding pages: a new instance plus setCard.
         */
        operator fun invoke(
            card: WelcomeCard
        ): OnboardingGetPaidFragment {
            return OnboardingGetPaidFragment().apply {
                setCard(card)
            }
        }
    }
}
