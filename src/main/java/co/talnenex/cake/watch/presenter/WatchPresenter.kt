package co.talnenex.cake.watch.presenter

import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

/**
 * Has no behaviour of its own. The Any target lets any view attach.
 */
class WatchPresenter @Inject constructor() : BasePresenter<Any>()
