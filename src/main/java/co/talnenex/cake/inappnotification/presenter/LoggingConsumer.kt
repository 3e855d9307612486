package co.talnenex.cake.inappnotification.presenter

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer. It is internal, used for logging subscription errors.
 */
internal class LoggingConsumer<T: Any>(private val function: (t: T) -> Unit): Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
