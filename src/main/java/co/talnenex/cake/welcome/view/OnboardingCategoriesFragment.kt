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
     * Looked up once on first access. Reading it before the view exists caches null for good.
     */
    private val titleTextView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingTitle)
    }

    private val bodyTextView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.onboardingBody)
    }

    private val footerTextView: TextView? by lazy {
        view?.findViewById<TextView>(ViewIds.categoriesFooter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_onboarding_categories,
            container,
            false
        )
    }

    override fun getTitleView(): TextView? = titleTextView

    override fun getFooterView(): TextView? = footerTextView

    override fun getBodyView(): TextView? = bodyTextView

    companion object {
        /**
         * Lets callers write OnboardingCategoriesFragment(card) while the class keeps the
         * no-argument constructor needed for recreation.
         */
        operator fun invoke(
            card: WelcomeCard
        ): OnboardingCategoriesFragment {
            return OnboardingCategoriesFragment().apply {
                setCard(card)
            }
        }
    }
}
