package co.talnenex.cake.common.rx

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Installs a global Rx error handler that ignores [UndeliverableException] errors
 * and rethrows all others.
 */
@Singleton
class ErrorHandlerInstaller @Inject constructor() {

    /**
     * Always hands over the same shared filter object, even across repeated calls.
     */
    fun install() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(UndeliverableErrorFilter.instance)
    }

    /**
     * Keeps no state, so one shared instance serves every install.
     */
    private class UndeliverableErrorFilter : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            if (error is UndeliverableException) {
                // Ignored
                return
            }
            // Rethrow all others
            throw error
        }

        companion object {
            val instance = UndeliverableErrorFilter()
        }
    }
}
