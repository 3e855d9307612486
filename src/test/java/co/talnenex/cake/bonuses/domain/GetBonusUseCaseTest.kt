package co.talnenex.cake.bonuses.domain

import backend.Backend
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.api.user.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** Seven days of opening the app in a row bring the streak bonus, handed out once. */
@RunWith(RobolectricTestRunner::class)
class GetBonusUseCaseTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun streakBonusIsHandedOutOnce() {
        val api = BackendApi(backend)
        val users = api.create(UserService::class.java)
        val getBonus = GetBonusUseCase(users)
        val start = Instant.parse("2026-03-01T10:00:00Z")
        for (day in 0L until 7) {
            backend.setClock(Clock.fixed(start.plus(Duration.ofDays(day)), ZoneOffset.UTC))
            api.signIn()
            if (day < 6) assertTrue(getBonus.execute().blockingFirst().bonuses.isNullOrEmpty())
        }

        val bonus = getBonus.execute().blockingFirst().bonuses!!.single()
        assertEquals("seven_days_streak", bonus.type)
        assertEquals(50, bonus.coins)
        assertTrue(getBonus.execute().blockingFirst().bonuses!!.isEmpty())
    }
}
