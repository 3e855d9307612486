/*
 * Supplies an AdManager from AdManager.get() through an injectable factory, so the presenter never
 * calls the static accessor itself.
 */
package co.talnenex.cake.apps.presenter

import javax.inject.Inject

class SeldaRaFactory @Inject constructor() {
    fun createSeldaRa(): app.ads.AdManager = app.ads.AdManager.get()
}
