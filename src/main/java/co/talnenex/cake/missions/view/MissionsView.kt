package co.talnenex.cake.missions.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.watch.presenter.WatchPresenter

/**
 * The missions screen MainNavigator.openMissionScreen pushes; it has no content of its own yet.
 */
class MissionsView(context: Context, attrs: AttributeSet? = null) :
    BaseMvpView<WatchPresenter, LifecycleOwner>(context, attrs) {

    init {
        presenter = WatchPresenter()
    }
}
