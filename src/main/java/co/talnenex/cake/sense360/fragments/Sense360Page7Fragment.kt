package co.talnenex.cake.sense360.fragments

import co.giftloop.R

/**
 * Last page in both adapters: its button ends the onboarding through startEarning.
 */
class Sense360Page7Fragment : Sense360TextPageFragment(R.layout.layout_sense360_page_7) {

    override fun onButtonClick() {
        listener?.startEarning()
    }

    companion object {
        fun newInstance(): Sense360Page7Fragment {
            return Sense360Page7Fragment()
        }
    }
}
