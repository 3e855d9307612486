package co.talnenex.cake.sense360.fragments

import co.giftloop.R

class Sense360Page8Fragment : Sense360TextPageFragment(R.layout.layout_sense360_page_8) {

    companion object {
        fun newInstance(): Sense360Page8Fragment {
            return Sense360Page8Fragment()
        }
    }
}
