/*
 * Turns a tapped URL into a purchase path. useButtonOnClick asks the SDK to fetch a path for the
 * URL. Its callback starts the path when one arrives, and reports any error in the log and in a
 * long toast.
 */
package co.talnenex.cake.usebutton

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.rallelio.sdk.Button
import com.rallelio.sdk.purchasepath.PurchasePath
import com.rallelio.sdk.purchasepath.PurchasePathRequest

/**
 * Entry points called by UseButtonWrapper; the identify and clear calls have empty bodies.
 */
object UseButtonHelper {
    fun useButtonOnClick(context: Context, url: String, userId: String) {
        Button.purchasePath().fetch(PurchasePathRequest(url)) { path, error -> startPurchasePath(context, path, error) }
    }

    /**
     * Each argument is handled on its own. If both are non-null, the path is started and the error
     * is still logged and shown.
     */
    private fun startPurchasePath(context: Context, purchasePath: PurchasePath?, throwable: Throwable?) {
        purchasePath?.start(context)
        throwable?.let { it ->
            Log.d(TAG, "Error with PurchasePathRequest ${it.message}")
            Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
        }
    }

    fun userIdentifier(userId: String) {
        // Intentionally does nothing.
    }

    fun userClearAllData() {
        // Intentionally does nothing.
    }
}
