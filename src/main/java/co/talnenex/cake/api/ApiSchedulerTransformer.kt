package co.talnenex.cake.api

import io.reactivex.Observable as q
import io.reactivex.ObservableSource as t
import io.reactivex.ObservableTransformer as u

/**
 * Generic, so one class serves any element type. Input and output are both T.
 */
class ApiSchedulerTransformer<T> : u<T, T> {

    override fun apply(upstream: q<T>): t<T> =
            upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
