package co.talnenex.cake.onboarding.presenter

import io.reactivex.functions.Consumer as d

/**
 * Lets a plain lambda be passed where a d is expected. Each value goes to the lambda unchanged.
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit): d<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
