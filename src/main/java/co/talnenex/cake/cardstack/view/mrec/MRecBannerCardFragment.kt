package co.talnenex.cake.cardstack.view.mrec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.MRecAdCard
import co.talnenex.cake.cardstack.presenter.mrec.MRecBannerPresenter
import co.talnenex.cake.cardstack.target.mrec.MrecBannerTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import com.mopub.mobileads.MoPubView
import javax.inject.Inject

/**
 * Card showing the MREC banner its card loaded; the banner refreshes only while the card is on
 * screen.
 */
class MRecBannerCardFragment : BaseCardFragment<MRecAdCard>(), MrecBannerTarget {

    @Inject
    lateinit var presenter: MRecBannerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
    }

    override fun onFragmentBecameVisibleToUser() {
        super.onFragmentBecameVisibleToUser()
        presenter.onBecameVisibleToUser()
    }

    override fun onFragmentSwipedToNext() {
        super.onFragmentSwipedToNext()
        presenter.onCardSwipedToNext()
    }

    override fun adMRecBannerView(mRecAdView: MoPubView) {
        requireView().findViewById<FrameLayout>(R.id.ad_container).addView(mRecAdView)
    }

    override fun removeView(mRecAdView: MoPubView) {
        (mRecAdView.parent as? ViewGroup)?.removeView(mRecAdView)
    }

    companion object {
        fun newInstance(card: MRecAdCard): MRecBannerCardFragment =
            MRecBannerCardFragment().also { it.setArguments(card) }
    }
}
