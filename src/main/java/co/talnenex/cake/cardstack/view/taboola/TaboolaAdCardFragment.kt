package co.talnenex.cake.cardstack.view.taboola

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.TaboolaAdCard
import co.talnenex.cake.cardstack.presenter.taboola.TaboolaCardPresenter
import co.talnenex.cake.cardstack.target.taboola.TaboolaCardView
import co.talnenex.cake.cardstack.view.BaseCardFragment
import com.taboola.android.TaboolaWidget
import javax.inject.Inject

/**
 * Card showing a Taboola recommendation widget with the settings [TaboolaCardPresenter] gives for
 * the stack's placement; the progress bar shows until the content is fetched.
 */
class TaboolaAdCardFragment : BaseCardFragment<TaboolaAdCard>(), TaboolaCardView {

    @Inject
    lateinit var presenter: TaboolaCardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_taboola, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
        presenter.taboolaInstance()?.let { taboola ->
            view.findViewById<TaboolaWidget>(R.id.taboola_card_widget)
                .setPublisher(taboola.publisherId)
                .setTargetType(taboola.taboolaConfig.contentType)
                .fetchContent()
            presenter.onContentLoaded()
        }
    }

    companion object {
        fun newInstance(card: TaboolaAdCard): TaboolaAdCardFragment =
            TaboolaAdCardFragment().also { it.setArguments(card) }
    }
}
