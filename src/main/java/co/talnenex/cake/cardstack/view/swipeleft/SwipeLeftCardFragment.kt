package co.talnenex.cake.cardstack.view.swipeleft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.api.card.SwipeLeftCard
import co.talnenex.cake.cardstack.target.swipeleft.SwipeLeftCardTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment

/**
 * Card telling the user to swipe left for the next card; its texts come from the card's info.
 */
class SwipeLeftCardFragment : BaseCardFragment<SwipeLeftCard>(), SwipeLeftCardTarget {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_swipe_left, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(card.info) {
            view.findViewById<TextView>(R.id.swipe_left_title).text = bigTitle
            view.findViewById<TextView>(R.id.swipe_left_subtitle).text = subtitle
            view.findViewById<TextView>(R.id.swipe_left_body_header).text = bodyHeader
            view.findViewById<TextView>(R.id.swipe_left_body).text = body
        }
    }

    override fun showErrorMessage(errorMsg: Int) = showErrorMessage(getString(errorMsg))

    override fun showErrorMessage(errorMsg: String) {
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance(card: SwipeLeftCard): SwipeLeftCardFragment =
            SwipeLeftCardFragment().also { it.setArguments(card) }
    }
}
