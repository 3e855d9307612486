package co.talnenex.cake.appflow

/**
 * The host activity of the app flow: it hands the flow's end to the container and tells it when
 * the home screen pauses and resumes.
 */
interface AppFlowNavigator2 : AppFlowScreenNavigator {

    fun onScreenPaused()

    fun onScreenResumed()
}
