package co.talnenex.cake.api

import io.reactivex.Completable as b
import io.reactivex.CompletableSource as f
import io.reactivex.CompletableTransformer as g

class SchedulerTransformer : g {

    /**
     * Uses the same two arguments as ApiSchedulerTransformer, for upstream type b.
     */
    override fun apply(upstream: b): f =
            upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
