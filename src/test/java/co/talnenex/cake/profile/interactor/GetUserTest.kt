package co.talnenex.cake.profile.interactor

import android.os.Looper
import androidx.room.Room
import backend.Backend
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.cache.UserCache
import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.common.model.User
import co.talnenex.cake.utils.PreferencesManager
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.MessageDigest

/** The signed-in user is reloaded from the backend into the preferences and the database. */
@RunWith(RobolectricTestRunner::class)
class GetUserTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend.withDefaultSeed().start(0)
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val preferences = PreferencesManager(app.getSharedPreferences("prefs", 0), Gson())

    @After
    fun stop() {
        backend.stop()
        database.close()
    }

    @Test
    fun refreshedUserIsStoredInPreferencesAndCached() {
        // the bearer header as the app's auth interceptor adds it
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + preferences.token).build())
        }.build()
        val userService = Retrofit.Builder()
            .baseUrl(backend.baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(UserService::class.java)
        val hash = MessageDigest.getInstance("SHA-256").digest("secret1".toByteArray()).joinToString("") { "%02x".format(it) }
        val signedUp = userService.signup(ApiUser(email = "ann@example.com", password = hash, firstName = "Ann")).blockingFirst()
        preferences.token = signedUp.authToken!!
        preferences.userId = signedUp.uuid!!

        var refreshed: User? = null
        GetUser(userService, UserCache(database), preferences).refreshUser().subscribe({ refreshed = it }, { throw it })
        val deadline = System.currentTimeMillis() + 5000
        while (refreshed == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(signedUp.uuid, refreshed!!.id)
        assertEquals("ann@example.com", preferences.email)
        assertTrue(preferences.isReg)
        database.openHelper.readableDatabase.query("SELECT firstName FROM users WHERE id = ?", arrayOf(signedUp.uuid)).use {
            assertTrue(it.moveToFirst())
            assertEquals("Ann", it.getString(0))
        }
    }
}
