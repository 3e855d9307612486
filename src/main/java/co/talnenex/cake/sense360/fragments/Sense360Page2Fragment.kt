package co.talnenex.cake.sense360.fragments

import co.giftloop.R

class Sense360Page2Fragment : Sense360TextPageFragment(R.layout.layout_sense360_page_2) {

    companion object {
        fun newInstance(): Sense360Page2Fragment {
            return Sense360Page2Fragment()
        }
    }
}
