package co.talnenex.cake.purchase

import backend.Backend
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.giftshop.interactor.PurchaseInteractor
import co.talnenex.cake.pointsbar.model.PointsUpdate
import com.jakewharton.rxrelay2.PublishRelay
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Redeeming a gift that costs more than the bank holds is refused and changes nothing. */
@RunWith(RobolectricTestRunner::class)
class GiftPurchaseUseCaseTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun purchaseIsRefusedWhenCoinsAreShort() {
        val api = BackendApi(backend).signIn()
        api.create(UserService::class.java).signupCurrentUser(ApiUser(email = "ann@mail.example",
            password = "a".repeat(64), firstName = "Ann")).blockingFirst()
        val link = Regex("http\\S+").find(backend.mailsTo("ann@mail.example").last())!!.value
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().close()
        val shop = api.create(GiftShopService::class.java)
        val gift = shop.getGifts().blockingFirst().minByOrNull { it.price ?: 0 }!!
        val relay = PublishRelay.create<PointsUpdate>()
        val updates = relay.test()

        val result = GiftPurchaseUseCase(shop, relay).purchaseGift(gift.id!!).blockingIterable().runCatching { first() }

        val error = result.exceptionOrNull() as HttpException
        assertEquals(400, error.code())
        assertTrue(error.response()!!.errorBody()!!.string().contains("enough coins"))
        updates.assertNoValues()
        assertTrue(PurchaseInteractor(shop, api.preferences).getPurchases().blockingFirst().isEmpty())
    }
}
