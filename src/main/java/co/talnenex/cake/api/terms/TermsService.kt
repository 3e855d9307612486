/*
 * Retrofit GET calls for the terms of use, privacy policy and FAQs, each emitting a list of
 * AppTermHeader.
 */
package co.talnenex.cake.api.terms

import co.talnenex.cake.appterms.model.AppTermHeader
import io.reactivex.Observable
import retrofit2.http.GET

interface TermsService {

    @GET("termsofuse")
    fun getTermsOfUse(): Observable<List<AppTermHeader>>

    @GET("privacypolicy")
    fun getPrivacyPolicy(): Observable<List<AppTermHeader>>

    @GET("faqs")
    fun getFaqs(): Observable<List<AppTermHeader>>

}
