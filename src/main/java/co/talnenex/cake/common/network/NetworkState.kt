package co.talnenex.cake.common.network

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide network state the component hands to the home screen; the home presenter takes it
 * but reads nothing from it yet.
 */
@Singleton
class NetworkState @Inject constructor()
