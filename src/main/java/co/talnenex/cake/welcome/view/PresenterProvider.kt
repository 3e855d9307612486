/*
 * Lets fragments obtain the card stack presenter from their hosting activity.
 */
package co.talnenex.cake.welcome.view

import co.talnenex.cake.welcome.presenter.WelcomeCardStackPresenter

interface PresenterProvider {

    fun getPresenter(): WelcomeCardStackPresenter
}
