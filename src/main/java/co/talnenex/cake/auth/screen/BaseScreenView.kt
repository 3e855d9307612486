package co.talnenex.cake.auth.screen

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.Navigator

/**
 * A start screen: it has a lifecycle and navigates (the welcome chooser opens login or sign-up).
 */
interface BaseScreenView : LifecycleOwner, Navigator
