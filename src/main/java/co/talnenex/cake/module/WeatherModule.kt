/*
 * Builds the weather HTTP stack: an OkHttpClient, a Retrofit that uses it, and the YqlApi made
 * from that Retrofit. All three are singletons, and the client and Retrofit are tagged "yahoo" to
 * keep them apart from the "fiber" pair.
 */
package co.talnenex.cake.module

import android.content.SharedPreferences
import com.facebook.stetho.okhttp3.StethoInterceptor
import co.talnenex.cake.api.yql.YqlApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class WeatherModule {

    @Provides
    @Named("yahoo")
    @Singleton
    fun provideYahooOkHttpClient(): OkHttpClient {
        // Uses the same Stetho network interceptor as the fiber client, so weather traffic also
        // shows up in the inspector.
        val client = OkHttpClient.Builder()
        client.addNetworkInterceptor(StethoInterceptor())
        return client.build()
    }

    /**
     * The preference is read once, when this singleton is built, so a changed value applies only
     * to a new component.
     */
    @Provides
    @Named("yahoo")
    @Singleton
    fun provideYahooRetrofit(@Named("yahoo") okHttpClient: OkHttpClient, preferences: SharedPreferences): Retrofit {
        // The base URL ends in "/" so that relative endpoint paths resolve under it; the
        // `weather_endpoint` setting, beside the API switcher's `endpoint`, replaces it.
        return Retrofit.Builder()
                .baseUrl(preferences.getString("weather_endpoint", null) ?: "https://query.yahooapis.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun provideWeatherService(@Named("yahoo") retrofit: Retrofit): YqlApi {
        // Endpoint paths in YqlApi resolve against the Yahoo base URL or its override.
        return retrofit.create(YqlApi::class.java)
    }
}
