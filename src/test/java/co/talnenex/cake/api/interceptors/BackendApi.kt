package co.talnenex.cake.api.interceptors

import backend.Backend
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.utils.PreferencesManager
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Test support: the app's API interfaces against the backend replacement, with the app's
 * AuthHeaderInterceptor and preferences; [signIn] makes this device's account the current user.
 * The main-thread scheduler runs in place, so blocking calls return on the test thread.
 */
class BackendApi(val backend: Backend) {

    val preferences = PreferencesManager(
        RuntimeEnvironment.getApplication().getSharedPreferences("backend-api", 0), Gson())

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(backend.baseUrl())
        .client(OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Android-Id", "test-device").build()) }
            .addInterceptor(AuthHeaderInterceptor(preferences))
            .build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun signIn(): BackendApi {
        val user = create(UserService::class.java).checkUserCurrent().blockingFirst()
        preferences.token = user.authToken!!
        preferences.userId = user.uuid!!
        return this
    }
}
