package co.talnenex.cake.inappnotification.presenter

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer, used here as an error handler.
 */
class Function1Consumer<T: Any>(private val function: (t: T) -> Unit): Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
