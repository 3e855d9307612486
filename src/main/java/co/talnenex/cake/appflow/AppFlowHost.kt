package co.talnenex.cake.appflow

/**
 * A screen shown inside the AppFlowContainer; the container asks it for its content when the flow
 * starts.
 */
interface AppFlowHost {

    fun requestCardStack()
}
