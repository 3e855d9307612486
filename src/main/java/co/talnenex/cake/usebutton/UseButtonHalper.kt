/*
 * Declares the log tag used by the use-button code in this package.
 */
package co.talnenex.cake.usebutton

const val TAG = "UseButtonTest"
