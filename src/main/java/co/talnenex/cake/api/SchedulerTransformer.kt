package co.talnenex.cake.api

import io.reactivex.Completable as b
import io.reactivex.CompletableSource as f
import io.reactivex.CompletableTransformer as g

class SchedulerTransformer : g {

    /**
     * Uses the same two arguments as ApiSchedulerTransformer, for upstream type b.
     */
    override fun a(upstream: b): f =
            upstream.u(i1.e.l0.a.c()).n(i1.e.d0.c.a.a())
}
