package co.talnenex.cake.api.card

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "info" block of a card: the texts and links of whichever kind of card it is.
 */
class CardInfo(
        @SerializedName("bigTitle") override val bigTitle: String = "",
        @SerializedName("deeplinkDestination") override val deeplinkDestination: String = "",
        @SerializedName("backgroundText") override val backgroundText: String = "",
        @SerializedName("body") override val body: String = "",
        @SerializedName("bodyHeader") override val bodyHeader: String = "",
        @SerializedName("buttonText") override val buttonText: String = "",
        @SerializedName("subtitle") override val subtitle: String = "",
        @SerializedName("url") override val url: String = "",
        @SerializedName("gifKey") override val gifKey: String = "",
        @SerializedName("imageUrl") override val imageUrl: String = "",
        @SerializedName("textList") override val textList: List<String> = emptyList(),
        @SerializedName("footer") override val footer: String = ""
) : OfferCard.OfferCardInfo, ShareAndEarnCard.ShareAndEarnCardInfo, SwipeLeftCard.SwipeLeftCardInfo,
        WebPageCard.WepPageCardInfo, GifCard.GifCardInfo, InfoLockScreenCard.InfoLockScreenCardInfo, Serializable
