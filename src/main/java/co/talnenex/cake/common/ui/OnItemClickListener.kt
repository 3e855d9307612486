/*
 * Callback given the clicked view and its position.
 */
package co.talnenex.cake.common.ui

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
