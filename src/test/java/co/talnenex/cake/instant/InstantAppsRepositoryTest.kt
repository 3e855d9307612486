package co.talnenex.cake.instant

import backend.Backend
import co.talnenex.cake.api.instant.InstantApi
import co.talnenex.cake.api.interceptors.BackendApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The instant tab's apps of a section come from the server, one app per item. */
@RunWith(RobolectricTestRunner::class)
class InstantAppsRepositoryTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun appsOfTheSectionAreMapped() {
        val api = BackendApi(backend).signIn()
        val apps = InstantAppsRepository(api.create(InstantApi::class.java)).getApps(InstantCategory.EARN).blockingFirst()

        assertEquals("Surveys", apps[0].appName)
        assertEquals(50, apps[0].coins)
    }
}
