package co.talnenex.cake.watch.presenter

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

/**
 * Has no behaviour of its own. Any lifecycle-owning view can attach.
 */
class WatchPresenter @Inject constructor() : BasePresenter<LifecycleOwner>()
