/*
 * Callback that a list row uses to report which item was clicked.
 */
package co.talnenex.cake.usebutton.adapter

interface ClickListener<M> {

    fun itemClick(m: M)
}
