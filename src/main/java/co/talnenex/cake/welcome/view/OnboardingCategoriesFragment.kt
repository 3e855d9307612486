/*
 * Onboarding card page that inflates its own layout and gives that layout's title, body and footer
 * text views to WelcomeCardFragment, which fills them from the card once the view exists. The
 * companion invoke builds an instance with the card already stored in its arguments.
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

class OnboardingCategoriesFragment : WelcomeCardFragment() {

    /**
     * JvmName gives the delegated getter a JVM name distinct from getTitleView() below. The lookup
     * runs once, on first access, and lazy keeps whatever it found.
     */
    @get:JvmName("titleViewLazy")
    private val titleView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingTitle)
    }

    @get:JvmName("bodyViewLazy")
    private val bodyView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingBody)
    }

    @get:JvmName("footerViewLazy")
    private val footerView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.categoriesFooter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_onboarding_categories,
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
        ): OnboardingCategoriesFragment {
            return OnboardingCategoriesFragment().apply {
                setCard(card)
            }
        }
    }
}
