package co.talnenex.cake.common.view

/**
 * A screen inside the app flow: its presenter asks it whether Back stays within the flow.
 */
interface AppFlowNavigator {
    fun canGoBack(): Boolean
}
