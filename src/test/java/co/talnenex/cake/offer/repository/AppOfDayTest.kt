package co.talnenex.cake.offer.repository

import backend.Backend
import co.talnenex.cake.api.instant.InstantApi
import co.talnenex.cake.api.interceptors.BackendApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offer a push or deep link names is fetched by its id; a placement gets its own offers. */
@RunWith(RobolectricTestRunner::class)
class AppOfDayTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun offerIsFetchedByIdAndByPlacement() {
        val appOfDay = AppOfDay(BackendApi(backend).signIn().create(InstantApi::class.java))

        assertEquals("ayet-2", appOfDay.fetchAyetOffer("ayet-2").blockingFirst().offer_id)
        assertEquals("ayet", appOfDay.fetchRandomOfferByPlacement("lock").blockingFirst().offer_id.substringBefore('-'))
        assertEquals("seldara", appOfDay.fetchSeldaRaOffer("watch").blockingFirst().offer_id.substringBefore('-'))
    }
}
