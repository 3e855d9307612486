/*
 * Forwards Android lifecycle events to a BasePresenter. callMethods maps each event from ON_CREATE
 * through ON_DESTROY to the presenter method of the same name. When a MethodCallsLogger is given,
 * its approveCall must accept the method name before the call is made, so the logger can stop a
 * repeated call. With a null logger, every mapped event is forwarded.
 */
package co.talnenex.cake.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BasePresenter_LifecycleAdapter implements GeneratedAdapter {
    final BasePresenter mReceiver;

    BasePresenter_LifecycleAdapter(BasePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once, so the presenter is only called on the specific-event
        // pass. An ON_ANY event on the other pass matches no branch and does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                this.mReceiver.onCreate();
            } else {
                return;
            }
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            } else {
                return;
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.mReceiver.onResume();
            } else {
                return;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (hasLogger && !logger.approveCall("onPause", 1)) {
                return;
            }
            this.mReceiver.onPause();
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (hasLogger && !logger.approveCall("onStop", 1)) {
                return;
            }
            this.mReceiver.onStop();
        } else if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("onDestroy", 1))) {
            this.mReceiver.onDestroy();
        }
    }
}
