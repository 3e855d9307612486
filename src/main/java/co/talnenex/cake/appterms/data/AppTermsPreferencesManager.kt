/*
 * Stores the raw FAQ, privacy policy and terms-of-use texts in SharedPreferences through
 * BasePreferences, each under its own fixed key; AppTermsRepository writes Gson JSON here and
 * reads it back when the network fails.
 */
package co.talnenex.cake.appterms.data

import android.content.SharedPreferences
import co.talnenex.cake.common.cache.BasePreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class AppTermsPreferencesManager @Inject constructor(
        preferences: SharedPreferences
): BasePreferences(preferences) {

    fun setFaq(value: String) = putString("faq", value)
    fun getFaq() = getString("faq")

    fun setPrivacy(value: String) = putString("privacy", value)
    fun getPrivacy() = getString("privacy")

    fun setTerms(value: String) = putString("terms", value)
    fun getTerms() = getString("terms")

}
