/*
 * Onboarding card page for the welcome layout, which uses its own welcomeTitle and welcomeBody ids
 * instead of the shared onboarding ones. WelcomeCardFragment applies the title font and binds card
 * text to these views. The footer is always null, so no footer text is shown.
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

class OnboardingWelcomeFragment : WelcomeCardFragment() {

    @get:JvmName("titleViewLazy")
    private val titleView: TextView? by lazy {
        // Resolved on first access, which the base class triggers from onViewCreated, so the
        // inflated view is already present.
        view?.findViewById<TextView>(ViewIds.welcomeTitle)
    }

    private val bodyView: AppCompatTextView? by lazy {
        view?.findViewById<AppCompatTextView>(ViewIds.welcomeBody)
    }

    // This layout has no footer
    @get:JvmName("footerViewLazy")
    private val footerView: TextView? by lazy { null }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_onboarding_welcome,
            container,
            false
        )
    }

    override fun getTitleView(): TextView? = titleView

    override fun getFooterView(): TextView? = footerView

    override fun getBodyView(): TextView? = bodyView

    companion object {
        operator fun invoke(
            card: WelcomeCard
        ): OnboardingWelcomeFragment {
            return OnboardingWelcomeFragment().apply {
                setCard(card)
            }
        }
    }
}
