/*
 * Shows the view's progress dialog when the Single is subscribed and closes it on success or
 * error. The view is held weakly, so a collected view is skipped.
 */
package co.talnenex.cake.utils

import co.talnenex.cake.common.view.BaseView
import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.lang.ref.WeakReference

class ProgressDialogSingleTransformer<T>(dialog: BaseView?, message: String): SingleTransformer<T, T> {
    private val dialogRef: WeakReference<BaseView?> = WeakReference(dialog)
    val message: String = message

    constructor(dialog: BaseView?) : this(dialog, "")

    override fun apply(upstream: Single<T>): Single<T> {
        return upstream.doOnSubscribe { _ ->
            dialogRef.get()?.showProgressDialog(message)
        }.doOnSuccess {
            dialogRef.get()?.closeProgressDialog()
        }.doOnError {
            dialogRef.get()?.closeProgressDialog()
        }.doOnDispose {
            // Disposal only clears the reference; it does not close the dialog.
            dialogRef.clear()
        }
    }
}
