/*
 * Lists the three kinds of text the terms screen can show; the activity passes the ordinal through
 * its launch intent.
 */
package co.talnenex.cake.appterms.presenter

enum class AppTermsMode {
    FAQ, PRIVACY_POLICY, TERMS_OF_USE
}
