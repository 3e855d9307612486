/*
 * Builds the HTTP stack for the offers API: its own OkHttpClient, a Retrofit instance that uses
 * it, and the FiberService made from that Retrofit. All three are singletons, and the client and
 * Retrofit are tagged "fiber" so they don't clash with the "yahoo" pair.
 */
package co.talnenex.cake.module

import android.content.SharedPreferences
import com.facebook.stetho.okhttp3.StethoInterceptor
import co.talnenex.cake.api.offers.FiberService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class FiberModule {

    @Provides
    @Named("fiber")
    @Singleton
    fun provideFiberOkHttpClient(): OkHttpClient {
        // Stetho's network interceptor reports each request and response to Chrome developer tools
        // while the app is being inspected.
        val client = OkHttpClient.Builder()
        client.addNetworkInterceptor(StethoInterceptor())
        return client.build()
    }

    /**
     * The override is read once, when this singleton is first built, so a changed preference takes
     * effect only in a new component. A value with a path that does not end in / makes Retrofit's
     * baseUrl throw.
     */
    @Provides
    @Named("fiber")
    @Singleton
    fun provideFiberRetrofit(@Named("fiber") okHttpClient: OkHttpClient, preferences: SharedPreferences): Retrofit {
        // The `offers_endpoint` setting, beside the API switcher's `endpoint`, replaces the base URL.
        return Retrofit.Builder()
                .baseUrl(preferences.getString("offers_endpoint", null) ?: "https://api.fyber.com")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun provideFiberService(@Named("fiber") retrofit: Retrofit): FiberService {
        // Retrofit builds a proxy that implements FiberService and turns its annotated methods
        // into calls on the fiber client.
        return retrofit.create(FiberService::class.java)
    }
}
