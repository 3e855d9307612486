package co.talnenex.cake.api

import io.reactivex.Observable as q
import io.reactivex.ObservableSource as t
import io.reactivex.ObservableTransformer as u

/**
 * Generic, so one class serves any element type. Input and output are both T.
 */
class ApiSchedulerTransformer<T> : u<T, T> {

    override fun a(upstream: q<T>): t<T> =
            upstream.g0(i1.e.l0.a.c()).V(i1.e.d0.c.a.a())
}
