package co.talnenex.cake.inappnotification.presenter

import io.reactivex.functions.Consumer as d

/**
 * Adapts a Kotlin lambda to d, used here as an error handler.
 */
class Function1Consumer<T: Any>(private val function: (t: T) -> Unit): d<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
