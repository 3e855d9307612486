/*
 * Builds the welcome stack's card adapter on the fragment manager of the hosting activity, so the
 * context must be an AppCompatActivity or the cast throws. Each card's type string picks its
 * onboarding fragment; a null or unlisted type gets the welcome fragment, and an empty WelcomeCard
 * is the adapter's fallback card.
 */
package co.talnenex.cake.welcome.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import co.talnenex.cake.cardstack.view.CardStackAdapter
import co.talnenex.cake.welcome.model.WelcomeCard

internal class CardStackAdapterProvider(private val context: Context) : Function0<CardStackAdapter<WelcomeCard>> {
    override fun invoke(): CardStackAdapter<WelcomeCard> {
        return object : CardStackAdapter<WelcomeCard>((context as AppCompatActivity).supportFragmentManager) {
            override fun fallBackCard(): WelcomeCard {
                return WelcomeCard()
            }

            override fun createCardFragment(card: WelcomeCard): Fragment {
                card.type?.also {
                    when (it) {
                        "welcome" -> return OnboardingWelcomeFragment(card)
                        "earn_in_app" -> return OnboardingCategoriesFragment(card)
                        "earn_while_charging" -> return OnboardingChargingFragment(card)
                        "get_paid" -> return OnboardingGetPaidFragment(card)
                    }
                }
                return OnboardingWelcomeFragment(card)
            }
        }
    }
}
