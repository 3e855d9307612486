/*
 * Shows the view's progress dialog on subscribe. It closes the dialog on the first item, on
 * terminate and on error. The dialog is therefore hidden as soon as one item arrives, even if more
 * items follow. The view is held weakly.
 */
package co.talnenex.cake.utils

import co.talnenex.cake.common.view.BaseView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.lang.ref.WeakReference

class ProgressDialogObservableTransformer<T>(dialog: BaseView?, message: String): ObservableTransformer<T, T> {
    private val dialogRef: WeakReference<BaseView?> = WeakReference(dialog)
    val message: String = message

    constructor(dialog: BaseView?) : this(dialog, "")

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.doOnSubscribe { _ ->
            dialogRef.get()?.showProgressDialog(message)
        }.doOnTerminate {
            dialogRef.get()?.closeProgressDialog()
        }.doOnNext {
            dialogRef.get()?.closeProgressDialog()
        }.doOnError {
            dialogRef.get()?.closeProgressDialog()
        }.doOnDispose {
            // Disposal clears the reference without closing the dialog.
            dialogRef.clear()
        }
    }
}
