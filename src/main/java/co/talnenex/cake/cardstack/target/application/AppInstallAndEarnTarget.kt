package co.talnenex.cake.cardstack.target.application

import androidx.fragment.app.FragmentActivity

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cards.view.CardView
import co.talnenex.cake.progress.view.ProgressView

/**
 * Re-declares the progress and error members from ProgressView so this target exposes them
 * alongside card stack behaviour; as a CardView it is also the target of AppProviderPresenter.
 */
interface AppInstallAndEarnTarget : LifecycleOwner, ProgressView, CardStackInterface, CardView {
    override fun closeProgressDialog()
    override fun showProgressDialog(message: String)
    override fun getActivity(): FragmentActivity?
    override fun showError(errorMessage: ErrorMessage)
}
