/*
 * Adapts a Kotlin (T) -> Unit function into an RxJava Consumer.
 */
package co.talnenex.cake.h0.loading

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(it: T) {
        function.invoke(it)
    }
}
