package co.talnenex.cake.collectcoins.charging

import backend.Backend
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.api.user.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** Coins earned while charging, up to the session maximum, are collected once. */
@RunWith(RobolectricTestRunner::class)
class ChargingCoinsRepositoryTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun chargingCoinsAreCappedAndCollectedOnce() {
        val api = BackendApi(backend).signIn()
        val users = api.create(UserService::class.java)
        val start = Instant.parse("2026-03-01T10:00:00Z")
        backend.setClock(Clock.fixed(start, ZoneOffset.UTC))
        users.getCoinsPerTime().blockingFirst()
        backend.setClock(Clock.fixed(start.plusSeconds(3 * 60), ZoneOffset.UTC))
        assertEquals(3, users.getCoinsPerTime().blockingFirst().coinsEarned)
        backend.setClock(Clock.fixed(start.plusSeconds(30 * 60), ZoneOffset.UTC))

        val repository = ChargingCoinsRepository(users)
        assertEquals(10, repository.getChargingCoins().blockingFirst().coinsEarned)
        assertEquals(0, repository.getChargingCoins().blockingFirst().coinsEarned)
    }
}
