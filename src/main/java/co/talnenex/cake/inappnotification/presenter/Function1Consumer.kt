package co.talnenex.cake.inappnotification.presenter

import i1.e.h0.d

/**
 * Adapts a Kotlin lambda to d, used here as an error handler.
 */
class Function1Consumer<T: Any>(private val function: (t: T) -> Unit): d<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
