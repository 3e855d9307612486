package co.talnenex.cake.module

import com.facebook.stetho.okhttp3.StethoInterceptor
import co.talnenex.cake.api.offers.FiberService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class FiberModule {

    @Provides
    @Named("fiber")
    @Singleton
    fun provideFiberOkHttpClient(): OkHttpClient {
        // This is a dedicated client for the "fiber" name. The Stetho network interceptor sees
        // each request as sent.
        val client = OkHttpClient.Builder()
        client.addNetworkInterceptor(StethoInterceptor())
        return client.build()
    }

    @Provides
    @Named("fiber")
    @Singleton
    fun provideFiberRetrofit(@Named("fiber") okHttpClient: OkHttpClient): u1.s {
        return u1.s.b()
                .c("https://api.fyber.com")
                .b(u1.w.a.a.f())
                .a(u1.v.a.h.d())
                .g(okHttpClient)
                .e()
    }

    @Provides
    @Singleton
    fun provideFiberService(@Named("fiber") retrofit: u1.s): FiberService {
        // This service is bound to the "fiber" instance, so its calls go to the base URL set
        // above.
        return retrofit.b(FiberService::class.java)
    }
}
