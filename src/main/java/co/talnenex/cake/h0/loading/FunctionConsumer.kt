package co.talnenex.cake.h0.loading

import io.reactivex.functions.Consumer as d

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : d<T> {
    override fun accept(it: T) {
        function.invoke(it)
    }
}
