package co.talnenex.cake.onboarding.presenter

import io.reactivex.functions.Consumer

/**
 * Lets a plain lambda be passed where a Consumer is expected. Each value goes to the lambda unchanged.
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
