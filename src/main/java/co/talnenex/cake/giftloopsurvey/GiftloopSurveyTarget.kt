/*
 * The view contract the survey presenter drives. The presenter calls the setters and
 * addAnswerOption during onCreate, and calls getSelectedAnswerId, goToNextCard or showErrorMessage
 * on submit; extending LifecycleOwner also exposes the view's lifecycle.
 */
package co.talnenex.cake.giftloopsurvey

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.api.card.GiftloopSurveyCard

interface GiftloopSurveyTarget : LifecycleOwner {

    fun setTitle(coins: Int)

    fun setQuestion(question: String)

    fun addAnswerOption(id: Int, answers: String)

    fun getSelectedAnswerId(): Int

    fun getGiftloopCard(): GiftloopSurveyCard

    fun showErrorMessage(@StringRes stringId: Int)

    fun goToNextCard()

}
