/*
 * Loads one of three term documents as a list of AppTermHeader sections for a given AppTermsMode,
 * using TermsService first, then a cached JSON copy, then a bundled asset. Every list that reaches
 * the subscriber is first written back to AppTermsPreferencesManager as JSON. The chosen chain
 * then goes through ApiSchedulerTransformer. The three branches differ only in service call, cache
 * key and asset name, so a change to one usually belongs in all three.
 */
package co.talnenex.cake.appterms.data

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.terms.TermsService
import co.talnenex.cake.appterms.model.AppTermHeader
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.utils.AndroidUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import javax.inject.Inject

class AppTermsRepository @Inject constructor(
    val gson: Gson,
    private val androidUtils: AndroidUtils,
    private val appTermsService: TermsService,
    val appTermsPreferencesManager: AppTermsPreferencesManager) {

    // On a network error, falls back to the cached copy, or to the bundled asset if nothing is cached
    fun getAppTerms(mode: AppTermsMode) =
            (
                    when (mode) {
                        // doOnNext sits after onErrorResumeNext, so lists from the cache or the
                        // asset are also saved, and after one asset fallback the next failure
                        // reads from the cache instead.
                        AppTermsMode.FAQ -> {
                            appTermsService
                                    .getFaqs()
                                    .onErrorResumeNext(
                                            if (appTermsPreferencesManager.getFaq().isEmpty()) {
                                                loadAppTermsFromAssets("faqs.json")
                                            } else {
                                                Observable.just(parseAppTermHeaders(appTermsPreferencesManager.getFaq()))
                                            }
                                    )
                                    .doOnNext { faqs ->
                                         appTermsPreferencesManager.setFaq(gson.toJson(faqs))
                                    }
                        }
                        // Same shape as the FAQ branch, using the privacy key and
                        // privacy_policy.json.
                        AppTermsMode.PRIVACY_POLICY -> {
                            appTermsService
                                    .getPrivacyPolicy()
                                    .onErrorResumeNext(
                                            if (appTermsPreferencesManager.getPrivacy().isEmpty()) {
                                                loadAppTermsFromAssets("privacy_policy.json")
                                            } else {
                                                Observable.just(parseAppTermHeaders(appTermsPreferencesManager.getPrivacy()))
                                            }
                                    )
                                    .doOnNext { privacy ->
                                        appTermsPreferencesManager.setPrivacy(gson.toJson(privacy))
                                    }
                        }
                        // Same shape as the FAQ branch, using the terms key and terms_of_use.json.
                        AppTermsMode.TERMS_OF_USE -> {
                            appTermsService
                                    .getTermsOfUse()
                                    .onErrorResumeNext(
                                            if (appTermsPreferencesManager.getTerms().isEmpty()) {
                                                loadAppTermsFromAssets("terms_of_use.json")
                                            } else {
                                                Observable.just(parseAppTermHeaders(appTermsPreferencesManager.getTerms()))
                                            }
                                    )
                                    .doOnNext { terms ->
                                        appTermsPreferencesManager.setTerms(gson.toJson(terms))
                                    }
                        }
                    }
                )
                    .compose(ApiSchedulerTransformer())


    /**
     * A null from readAssetFile becomes an error Observable rather than an exception, so the
     * subscriber's error path handles it. The same FAQS_ERROR message is used for all three asset
     * names.
     */
    private fun loadAppTermsFromAssets(assetName: String): Observable<MutableList<AppTermHeader>> {
        val json: String? = androidUtils.readAssetFile(assetName)
        return when {
            json != null -> Observable.just(parseAppTermHeaders(json))
            else -> Observable.error(RuntimeException(FAQS_ERROR))
        }
    }


    private fun parseAppTermHeaders(json: String): MutableList<AppTermHeader> {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise drop. Without it Gson could not tell it should build AppTermHeader objects.
        val appTermsListType = object : TypeToken<List<AppTermHeader>>() {}.type
        return gson.fromJson<MutableList<AppTermHeader>>(json, appTermsListType)
    }

    companion object {
        private const val FAQS_ERROR = "FAQs were null!"
    }

}
