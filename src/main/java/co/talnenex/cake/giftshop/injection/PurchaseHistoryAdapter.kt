/*
 * Shows a fixed list of purchases in a RecyclerView, one row per purchase. Each row holder gets a
 * RewardInteractor from the app component when it is created. On bind, the holder clears the row
 * and then asks the interactor for the purchase's reward. On success it fills the image, price and
 * title; on error it shows a fallback icon and a "reward deleted" label. The list is given at
 * construction and is never changed here.
 */
package co.talnenex.cake.giftshop.injection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.extensions.formatNumber
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.giftshop.interactor.RewardInteractor
import co.talnenex.cake.giftshop.model.Purchase
import co.talnenex.cake.giftshop.model.Reward
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class PurchaseHistoryAdapter(private val history: List<Purchase>) : RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PurchaseHistoryViewHolder {
        val rootView = viewGroup.inflate(R.layout.item_purchase_history, false)
        return PurchaseHistoryViewHolder(rootView)
    }

    override fun onBindViewHolder(viewHolder: PurchaseHistoryViewHolder, i: Int) {
        viewHolder.bindPurchase(history[i])
    }

    override fun getItemCount(): Int {
        return history.size
    }

    class PurchaseHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by the inject call in init, so it is ready before any bindPurchase call; reading it
         * before injection would throw UninitializedPropertyAccessException.
         */
        @Inject lateinit var getReward: RewardInteractor

        init {
            ChargerPay.getAppComponent().inject(this)
        }

        fun bindPurchase(purchase: Purchase) {
            // Holders are recycled, so clearing first stops a row from showing the previous
            // purchase's image and text while the reward loads. It also leaves the price blank on
            // error, because the error path never sets it.
            itemView.findViewById<RoundedImageView>(R.id.purchaseImage).setImageResource(android.R.color.transparent)
            itemView.findViewById<TextView>(R.id.purchasePrice).text = ""
            itemView.findViewById<TextView>(R.id.purchaseName).text = ""
            getReward.getReward(purchase.reward)
                .subscribe(Consumer<Reward> { reward ->
                    itemView.findViewById<RoundedImageView>(R.id.purchaseImage).loadUrl(reward.thumbnail)
                    itemView.findViewById<TextView>(R.id.purchasePrice).text = reward.price.formatNumber()
                    itemView.findViewById<TextView>(R.id.purchaseName).text = reward.title
                }, Consumer<Throwable> { e ->
                    itemView.findViewById<RoundedImageView>(R.id.purchaseImage).setImageResource(R.drawable.giftloop_icon)
                    itemView.findViewById<TextView>(R.id.purchaseName).text = itemView.context.getString(R.string.reward_deleted)
                    Timber.e(e)
                })
        }
    }

}
