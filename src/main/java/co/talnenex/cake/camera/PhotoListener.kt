/*
 * Callback interface signalled when a photo has become ready.
 */
package co.talnenex.cake.camera

interface PhotoListener {
    fun onPhotoReady()
}
