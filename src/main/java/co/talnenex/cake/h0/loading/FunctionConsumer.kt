package co.talnenex.cake.h0.loading

import i1.e.h0.d

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : d<T> {
    override fun accept(it: T) {
        function.invoke(it)
    }
}
