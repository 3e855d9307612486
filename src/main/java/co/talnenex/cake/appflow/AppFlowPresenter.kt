package co.talnenex.cake.appflow

import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class AppFlowPresenter @Inject constructor(
    private val appFlowInteractor: AppFlowInteractor
) : BasePresenter<AppFlowContainer>() {

    override fun onCreate() {
        if (appFlowInteractor.isFlowRequired()) {
            target?.showFlow()
        } else {
            target?.hideFlow()
        }
    }

    fun onFlowFinished() {
        appFlowInteractor.finishFlow()
        target?.hideFlow()
    }
}
