package co.talnenex.cake.welcome

import backend.Backend
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.api.welcome.WelcomeApi
import co.talnenex.cake.welcome.usecase.WelcomeCardTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving on from an in-home onboarding card marks it complete on the server, each card once. */
@RunWith(RobolectricTestRunner::class)
class WelcomeCardTrackerTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun movingForwardCompletesEachCardOnce() {
        val api = BackendApi(backend).signIn().create(WelcomeApi::class.java)
        val tracker = WelcomeCardTracker(api)
        val cards = api.getCards().blockingFirst().cardsList

        tracker.loadNextCard(cards[0], 0).blockingFirst()
        tracker.loadNextCard(cards[0], 1).blockingFirst()

        assertEquals(listOf(true, false), api.getCards().blockingFirst().cardsList.take(2).map { it.complete })
    }
}
