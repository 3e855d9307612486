/*
 * Fills one partner row. bind sets the title, using fallbackTitle when the merchant's title is
 * null or blank. It records an impression through the row's ImpressionView, points the go button
 * at the listener and loads the icon when a URL exists. The views are looked up once when the
 * holder is built, so bind can run again each time the row is reused for another merchant.
 */
package co.talnenex.cake.usebutton.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.talnenex.cake.extensions.loadUrl
import co.talnenex.cake.t.fallbackTitle
import co.talnenex.cake.t.trackImpression
import co.talnenex.cake.usebutton.model.Merchant
import co.giftloop.R
import com.rallelio.sdk.impression.ImpressionView

/**
 * All four views come from co.giftloop.R; their ids must exist in the inflated layout.
 */
class PartnersHolder constructor(view: View, private val listener: ClickListener<Merchant>): RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.title)
    private val btnGo: TextView = view.findViewById(co.giftloop.R.id.btnGo)
    private val partnerPreview: ImageView = view.findViewById(co.giftloop.R.id.partnerPreview)
    private val impressionView: ImpressionView = view.findViewById(co.giftloop.R.id.impressionView)

    fun bind(merchent: Merchant) {
        if (merchent.title.isNullOrBlank()) {
            title.text = merchent.fallbackTitle(context = itemView.context)
        } else {
            title.text = merchent.title
        }

        merchent.trackImpression(impressionView = impressionView)

        // Each bind replaces the previous listener, so a reused row reports the merchant it
        // currently shows.
        btnGo.setOnClickListener { listener.itemClick(merchent) }
        // When iconUrl is null, no image load is started.
        merchent.iconUrl?.also { partnerPreview.loadUrl(url = it) }
    }
}
