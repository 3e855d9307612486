package co.talnenex.cake.module

import android.content.SharedPreferences
import co.talnenex.cake.api.ApiError
import co.talnenex.cake.api.ApiEvent
import co.talnenex.cake.api.ApiStatus
import co.talnenex.cake.api.ConfigApi
import co.talnenex.cake.api.DailyBonusApi
import co.talnenex.cake.api.analytics.AnalyticsApi
import co.talnenex.cake.api.analytics.CustomerEventApi
import co.talnenex.cake.api.card.CardEventService
import co.talnenex.cake.api.card.CardStackService
import co.talnenex.cake.api.delivery.DeliveryApi
import co.talnenex.cake.api.feedback.FeedbackService
import co.talnenex.cake.api.gif.GifService
import co.talnenex.cake.api.giftshop.GiftShopService
import co.talnenex.cake.api.instant.InstantApi
import co.talnenex.cake.api.interceptors.ApiDefaultService
import co.talnenex.cake.api.interceptors.ApiErrorInterceptor
import co.talnenex.cake.api.interceptors.ApiHeadersInterceptor
import co.talnenex.cake.api.interceptors.AuthHeaderInterceptor
import co.talnenex.cake.api.lockscreen.LockScreenBonusApi
import co.talnenex.cake.api.rateus.RateUsApi
import co.talnenex.cake.api.terms.TermsService
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.api.welcome.WelcomeApi
import co.talnenex.cake.devtools.apiswitcher.EndpointPreferences
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyService
import co.talnenex.cake.session.UserUpdate
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.verification.interactor.VerificationService
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * The app's own API: one OkHttp client (API headers, auth header, error relays) and one Retrofit
 * whose base URL is the endpoint the API switcher stored, read when the component is built.
 */
@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(
        androidUtils: AndroidUtils,
        apiHeadersInterceptor: ApiHeadersInterceptor,
        authHeaderInterceptor: AuthHeaderInterceptor,
        apiErrorInterceptor: ApiErrorInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(apiHeadersInterceptor)
            .addInterceptor(authHeaderInterceptor)
            .addInterceptor(apiErrorInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(gson: Gson, client: OkHttpClient): Retrofit.Builder {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    @Provides
    @Singleton
    fun provideRetrofit(apiSwitcher: EndpointPreferences, client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiSwitcher.loadEndpoint().url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * The customer-events host is not the app's endpoint; its own auth header goes on a copy of
     * the shared builder's client. The `customer_events_endpoint` setting, beside the API
     * switcher's `endpoint`, replaces its URL.
     */
    @Provides
    @Singleton
    fun provideCustomerEventApi(builder: Retrofit.Builder, authInterceptor: ApiDefaultService, preferences: SharedPreferences): CustomerEventApi {
        val client = OkHttpClient.Builder().addInterceptor(authInterceptor).build()
        val url = preferences.getString("customer_events_endpoint", null) ?: CUSTOMER_EVENTS_URL
        return builder.baseUrl(url).client(client).build().create(CustomerEventApi::class.java)
    }

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideVerificationService(retrofit: Retrofit): VerificationService = retrofit.create(VerificationService::class.java)

    @Provides
    @Singleton
    fun provideAnalyticsApi(retrofit: Retrofit): AnalyticsApi = retrofit.create(AnalyticsApi::class.java)

    @Provides
    @Singleton
    fun provideApiClient(retrofit: Retrofit): ConfigApi = retrofit.create(ConfigApi::class.java)

    @Provides
    @Singleton
    fun provideApiDependency(retrofit: Retrofit): DailyBonusApi = retrofit.create(DailyBonusApi::class.java)

    @Provides
    @Singleton
    fun provideCardEventService(retrofit: Retrofit): CardEventService = retrofit.create(CardEventService::class.java)

    @Provides
    @Singleton
    fun provideCardStackService(retrofit: Retrofit): CardStackService = retrofit.create(CardStackService::class.java)

    @Provides
    @Singleton
    fun provideFeatureApi(retrofit: Retrofit): TermsService = retrofit.create(TermsService::class.java)

    @Provides
    @Singleton
    fun provideLockScreenApi(retrofit: Retrofit): LockScreenBonusApi = retrofit.create(LockScreenBonusApi::class.java)

    @Provides
    @Singleton
    fun provideFeedbackService(retrofit: Retrofit): FeedbackService = retrofit.create(FeedbackService::class.java)

    @Provides
    @Singleton
    fun provideGifService(retrofit: Retrofit): GifService = retrofit.create(GifService::class.java)

    @Provides
    @Singleton
    fun provideGiftShopService(retrofit: Retrofit): GiftShopService = retrofit.create(GiftShopService::class.java)

    @Provides
    @Singleton
    fun provideGiftloopSurveyService(retrofit: Retrofit): GiftloopSurveyService = retrofit.create(GiftloopSurveyService::class.java)

    @Provides
    @Singleton
    fun provideInstantApi(retrofit: Retrofit): InstantApi = retrofit.create(InstantApi::class.java)

    @Provides
    @Singleton
    fun provideDeliveryApi(retrofit: Retrofit): DeliveryApi = retrofit.create(DeliveryApi::class.java)

    @Provides
    @Singleton
    fun provideRateUsApi(retrofit: Retrofit): RateUsApi = retrofit.create(RateUsApi::class.java)

    @Provides
    @Singleton
    fun provideWelcomeApi(retrofit: Retrofit): WelcomeApi = retrofit.create(WelcomeApi::class.java)

    /** HTTP status of every response, published by ApiErrorInterceptor. */
    @Provides
    @Singleton
    fun provideApiStatus(): PublishRelay<ApiStatus> = PublishRelay.create()

    /** Server errors, published by ApiErrorInterceptor, read by ApiErrorPresenter. */
    @Provides
    @Singleton
    fun provideApiErrorBus(): PublishRelay<ApiError> = PublishRelay.create()

    /** Failed requests (no connection ...), read by RequestErrorPresenter. */
    @Provides
    @Singleton
    fun provideApiObservable(): PublishRelay<ApiEvent> = PublishRelay.create()

    /** Each stored user update, published by UserSessionManager. */
    @Provides
    @Singleton
    fun provideSessionObservable(): PublishRelay<UserUpdate> = PublishRelay.create()

    companion object {
        private const val CUSTOMER_EVENTS_URL = "https://track.customer.example/api/v1/"
    }
}
