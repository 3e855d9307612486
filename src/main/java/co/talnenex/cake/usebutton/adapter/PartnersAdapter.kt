/*
 * Adapter for rows of Merchant items. Each holder is inflated from the partners row layout and
 * gets the shared listener. Binding hands it the merchant at that position in the base adapter's
 * list.
 */
package co.talnenex.cake.usebutton.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import co.giftloop.R
import co.talnenex.cake.common.BaseRecyclerAdapter
import co.talnenex.cake.usebutton.model.Merchant

class PartnersAdapter(context: Context, private val listener: ClickListener<Merchant>) :
        BaseRecyclerAdapter<PartnersHolder, Merchant>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): PartnersHolder {
        // attachToRoot is false so that RecyclerView adds the row view to the parent itself.
        return PartnersHolder(
                view = LayoutInflater.from(context).inflate(R.layout.item_usebutton_partners, parent, false),
                listener = listener
        )
    }

    override fun onBindViewHolder(holder: PartnersHolder, position: Int) {
        // The base class binding runs before the merchant data is set.
        super.onBindViewHolder(holder, position)
        holder.bind(merchent = list[position])
    }
}
