/*
 * Persists a card stack as JSON in shared preferences under a fixed key, with a constructor flag
 * that turns storage on or off.
 */
package co.talnenex.cake.cardstack.repository

import android.content.SharedPreferences

import co.talnenex.cake.api.card.CardStack
import co.talnenex.cake.common.preferences.PreferencesRepository

import com.google.gson.Gson

class CardsRepository(
    preferences: SharedPreferences,
    val gson: Gson,
    private val enabled: Boolean
) : PreferencesRepository(preferences) {

    /**
     * When disabled, this wipes the stored data and returns null instead of reading; when enabled,
     * it parses the stored string into a CardStack.
     */
    fun getCards(): CardStack? {
        return if (enabled) {
            gson.fromJson(getString("cards"), CardStack::class.java)
        } else {
            clearRepository()
            null
        }
    }

    fun setCards(value: CardStack?) {
        if (enabled) {
            val json = gson.toJson(value)
            putString("cards", json)
        }
    }

    override fun clearRepository() {
        super.clearRepository()
    }
}
