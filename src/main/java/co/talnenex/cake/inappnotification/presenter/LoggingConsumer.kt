package co.talnenex.cake.inappnotification.presenter

import io.reactivex.functions.Consumer as d

/**
 * Adapts a Kotlin lambda to d. It is internal, used for logging subscription errors.
 */
internal class LoggingConsumer<T: Any>(private val function: (t: T) -> Unit): d<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
