package co.talnenex.cake.usebutton.target

/**
 * The card that hosts a boost view; shown once the boost has rendered.
 */
interface UseButtonCardView {
    fun showBoostView()
}
