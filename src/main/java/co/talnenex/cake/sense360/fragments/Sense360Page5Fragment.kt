package co.talnenex.cake.sense360.fragments

import co.giftloop.R

class Sense360Page5Fragment : Sense360TextPageFragment(R.layout.layout_sense360_page_5) {

    companion object {
        fun newInstance(): Sense360Page5Fragment {
            return Sense360Page5Fragment()
        }
    }
}
