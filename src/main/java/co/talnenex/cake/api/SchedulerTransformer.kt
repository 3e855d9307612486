package co.talnenex.cake.api

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

class SchedulerTransformer : CompletableTransformer {

    /**
     * Uses the same two arguments as ApiSchedulerTransformer, for upstream type Completable.
     */
    override fun apply(upstream: Completable): CompletableSource =
            upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
