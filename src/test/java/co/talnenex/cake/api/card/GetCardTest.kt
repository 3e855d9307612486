package co.talnenex.cake.api.card

import backend.Backend
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.cardstack.repository.CardsRepository
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stack's cards come in order from a buffer that outlives the server and a restart. */
@RunWith(RobolectricTestRunner::class)
class GetCardTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun cardsComeFromTheBufferOnceTheStackIsFetched() {
        val api = BackendApi(backend).signIn()
        val service = api.create(CardStackService::class.java)
        val expected = service.getCardStack("watch").blockingFirst().cards.map { it.type }
        val repository = CardsRepository(
            RuntimeEnvironment.getApplication().getSharedPreferences("watch_section", 0), Gson(), true)

        val getCard = GetCard(service, repository, CardStackServicePlacement.WATCH)
        assertEquals(expected[0], getCard.getCard().blockingFirst().type)
        assertEquals(expected.size, getCard.getPreloadingCardsBufferSize())
        backend.stop()

        assertEquals(expected[1], getCard.getCard().blockingFirst().type)
        // A new instance (the app started again) goes on from the stored buffer.
        assertEquals(expected[2], GetCard(service, repository).getCard().blockingFirst().type)
    }
}
