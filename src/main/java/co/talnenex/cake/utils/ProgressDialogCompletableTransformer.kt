/*
 * Shows the view's progress dialog when the Completable is subscribed and closes it when the
 * Completable ends. The view is held through a WeakReference, so a view that has been collected is
 * skipped silently.
 */
package co.talnenex.cake.utils

import co.talnenex.cake.common.view.BaseView
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import java.lang.ref.WeakReference

class ProgressDialogCompletableTransformer(dialog: BaseView?, message: String): CompletableTransformer {
    private val dialogRef: WeakReference<BaseView?> = WeakReference(dialog)
    val message: String = message

    constructor(dialog: BaseView?) : this(dialog, "")

    override fun apply(upstream: Completable): CompletableSource {
        return upstream.doOnSubscribe { _ ->
            dialogRef.get()?.showProgressDialog(message)
        }.doOnTerminate {
            dialogRef.get()?.closeProgressDialog()
        }.doOnComplete {
            dialogRef.get()?.closeProgressDialog()
        }.doOnError {
            dialogRef.get()?.closeProgressDialog()
        }.doOnDispose {
            // Disposing only drops the view reference; this callback does not close the dialog.
            dialogRef.clear()
        }
    }
}
