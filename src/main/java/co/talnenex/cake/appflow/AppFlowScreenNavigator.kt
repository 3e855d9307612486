package co.talnenex.cake.appflow

/**
 * Implemented by the activity that hosts the app flow; the flow's screens report through it.
 */
interface AppFlowScreenNavigator {

    /**
     * The flow ends: it is not shown again.
     */
    fun finishFlow()

    /**
     * The current screen of the flow has nothing left to show.
     */
    fun advanceFlow()
}
