package co.talnenex.cake.common

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.ConfigApi
import co.talnenex.cake.common.cache.ConfigCache
import co.talnenex.cake.common.model.Config
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's config: fetched from the backend and kept in the Room cache, so the last fetched one
 * (or the default one before any fetch) is always at hand.
 */
@Singleton
class AppConfig @Inject constructor(
    private val configApi: ConfigApi,
    private val configCache: ConfigCache
) {

    private val changes = PublishRelay.create<Config>()

    fun getCurrentConfig(): Config = configCache.readConfig()

    /**
     * Fetches the config in the background (the API's headers can't be built on the UI thread),
     * stores it and hands it to the observers on the main thread. When the fetch fails, the cached
     * config is given instead.
     */
    fun fetchConfig(): Observable<Config> = configApi.getConfig()
        .map { Config.fromApi(it) }
        .doOnNext {
            configCache.saveConfig(it)
            changes.accept(it)
        }
        .onErrorResumeNext(Observable.defer { configCache.config })
        .compose(ApiSchedulerTransformer())

    /** The cached config, then each newly fetched one. */
    fun observeChanges(): Observable<Config> = configCache.config.concatWith(changes)
}
