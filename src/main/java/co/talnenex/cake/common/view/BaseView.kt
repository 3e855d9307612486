/*
 * A contract for views that can show a progress dialog, whose message defaults to empty, and close
 * it.
 */
package co.talnenex.cake.common.view

interface BaseView {
    fun showProgressDialog(message: String = "")

    fun closeProgressDialog()

}
