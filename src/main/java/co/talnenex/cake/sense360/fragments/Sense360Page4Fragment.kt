package co.talnenex.cake.sense360.fragments

import co.giftloop.R

class Sense360Page4Fragment : Sense360TextPageFragment(R.layout.layout_sense360_page_4) {

    companion object {
        fun newInstance(): Sense360Page4Fragment {
            return Sense360Page4Fragment()
        }
    }
}
