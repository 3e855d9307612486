/*
 * Shows a replaceable list of rewards as tappable cards. setRewards copies the list and redraws
 * every row. setListener stores one selection listener, which each bind hands to its row, so a tap
 * on a row's touch target reports that row's reward. Holders look up their views once and apply a
 * bold asset typeface when created.
 */
package co.talnenex.cake.giftshop.injection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.utils.FontType

class RewardAdapter : RecyclerView.Adapter<RewardAdapter.RewardViewHolder>() {

    /**
     * The adapter's own copy: setRewards replaces it and nothing else here mutates it.
     */
    private var rewards = mutableListOf<Reward>()
    private var listener: RewardSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_gift_shop, parent,
            false)
        return RewardViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bindReward(rewards[position], listener)
    }

    override fun getItemCount() = rewards.size

    /**
     * May be null, in which case taps do nothing. Rows already bound keep the listener they were
     * given until they are bound again.
     */
    fun setListener(listener: RewardSelectionListener?) {
        this.listener = listener
    }

    fun setRewards(rewards: List<Reward>) {
        // Copying means later changes to the caller's list do not reach the adapter without
        // another setRewards call. notifyDataSetChanged then rebinds every visible row.
        this.rewards = ArrayList(rewards)
        notifyDataSetChanged()
    }

    class RewardViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Views are found once per holder rather than on every bind.
         */
        private val giftImage: ImageView = rootView.findViewById(R.id.gift_image_view)
        private val titleText: TextView = rootView.findViewById(R.id.header_title_text_view)
        private val descriptionText: TextView = rootView.findViewById(R.id.reward_description_text_view)
        private val valueText: TextView = rootView.findViewById(R.id.gift_value)
        private val coinsText: TextView = rootView.findViewById(R.id.gift_coins_txt)
        private val touchTarget: View = rootView.findViewById(R.id.giftTouchTarget)

        init {
            // Loaded from assets each time a holder is created and applied to the title, value and
            // coins text; the description keeps its layout font.
            val typeface = Typeface.createFromAsset(rootView.context.assets, FontType.MONSTERRAT_EXTRA_BOLD.getFileName())
            titleText.typeface = typeface
            valueText.typeface = typeface
            coinsText.typeface = typeface
        }

        fun bindReward(reward: Reward, listener: RewardSelectionListener?) {
            giftImage.loadUrl(reward.thumbnail)
            titleText.text = reward.title
            valueText.text = reward.price.formatNumber()
            descriptionText.text = reward.shortDescription
            // A new handler is set on each bind and replaces the one from the holder's previous
            // reward, so a tap always reports the reward currently shown.
            touchTarget.setOnClickListener(RewardClickHandler(listener, reward))
        }

        /**
         * Captures the listener and reward as they were at bind time.
         */
        private class RewardClickHandler(private val listener: RewardSelectionListener?,
                                         private val reward: Reward) : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onRewardSelected(reward)
            }
        }

    }

    interface RewardSelectionListener {
        fun onRewardSelected(reward: Reward)
    }

}
