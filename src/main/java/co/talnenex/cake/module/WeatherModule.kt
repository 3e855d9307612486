package co.talnenex.cake.module

import com.facebook.stetho.okhttp3.StethoInterceptor
import co.talnenex.cake.api.yql.WeatherService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class WeatherModule {

    @Provides
    @Named("yahoo")
    @Singleton
    fun provideYahooOkHttpClient(): OkHttpClient {
        // This client is separate from the other named clients. The Stetho network interceptor
        // sees each request as sent.
        val client = OkHttpClient.Builder()
        client.addNetworkInterceptor(StethoInterceptor())
        return client.build()
    }

    @Provides
    @Named("yahoo")
    @Singleton
    fun provideYahooRetrofit(@Named("yahoo") okHttpClient: OkHttpClient): u1.s {
        // The base URL ends in "/" so that relative endpoint paths resolve under it.
        return u1.s.b()
                .c("https://query.yahooapis.com/")
                .b(u1.w.a.a.f())
                .a(u1.v.a.h.d())
                .g(okHttpClient)
                .e()
    }

    @Provides
    @Singleton
    fun provideWeatherService(@Named("yahoo") retrofit: u1.s): WeatherService {
        // This service is bound to the "yahoo" instance, so its calls use that base URL and
        // client.
        return retrofit.b(WeatherService::class.java)
    }
}
