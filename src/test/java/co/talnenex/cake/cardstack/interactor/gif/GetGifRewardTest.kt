package co.talnenex.cake.cardstack.interactor.gif

import backend.Backend
import co.talnenex.cake.api.card.CardStackService
import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.api.gif.GifService
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.coins.UserCoinsUseCase
import co.talnenex.cake.pointsbar.model.PointsUpdate
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** A GIF card's coins go to the bank once a day and show in the coins history. */
@RunWith(RobolectricTestRunner::class)
class GetGifRewardTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun gifCoinsAreAddedOnceADay() {
        val api = BackendApi(backend).signIn()
        val card = api.create(CardStackService::class.java).getCardStack("watch").blockingFirst()
            .cards.first { it.type == "gif" }
        val relay = PublishRelay.create<PointsUpdate>()
        val updates = relay.test()
        val getGifReward = GetGifReward(api.create(GifService::class.java), api.preferences, relay)

        getGifReward.execute(GifCard(card)).blockingFirst()

        updates.assertValue { it.points == card.rewardCoins }
        val today = UserCoinsUseCase(api.create(UserService::class.java), api.preferences)
            .getCoins().blockingFirst().coinsHistory!![0]
        assertEquals(card.rewardCoins.toLong(), today.watch)
        val again = getGifReward.execute(GifCard(card)).blockingIterable().runCatching { first() }
        assertEquals(400, (again.exceptionOrNull() as HttpException).code())
        updates.assertValueCount(1)
    }
}
