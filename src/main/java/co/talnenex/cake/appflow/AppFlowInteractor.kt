package co.talnenex.cake.appflow

import co.talnenex.cake.common.AppConfig
import javax.inject.Inject

class AppFlowInteractor @Inject constructor(
    private val appConfig: AppConfig,
    private val appFlowRepository: AppFlowNavigator
) {

    /**
     * The flow shows until it is finished, or always while the config forces onboarding loading.
     */
    fun isFlowRequired(): Boolean =
        appConfig.getCurrentConfig().appFlowConfig.forceOnBoardingLoading || !appFlowRepository.isFlowFinished

    fun finishFlow() {
        appFlowRepository.isFlowFinished = true
    }
}
