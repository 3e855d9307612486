/*
 * Shows the page where the user turns the feature on, with an underlined privacy policy link. The
 * enable button reports to the host through the listener held between onAttach and onDetach. The
 * link passes a fixed address to openWebViewPage.
 */
package co.talnenex.cake.sense360.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.giftloop.R
import co.talnenex.cake.extensions.openWebViewPage
import co.talnenex.cake.sense360.target.Sense360Listener

class Sense360Page6Fragment : Fragment() {
    private var listener: Sense360Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Sense360Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_sense360_page_6, container, false)
        view.findViewById<RelativeLayout>(R.id.sense360Enable).setOnClickListener {
            listener?.enableSense360()
        }
        val privatePolicyStr = getString(R.string.privacy_policy)
        // The string is wrapped in an HTML underline tag and parsed, so the text is shown
        // underlined like a link.
        view.findViewById<TextView>(R.id.privatePolicyTextView).text = Html.fromHtml("<u>$privatePolicyStr</u>")
        view.findViewById<TextView>(R.id.privatePolicyTextView).setOnClickListener {
            // requireActivity throws IllegalStateException if the fragment has no activity when
            // the click arrives.
            requireActivity().openWebViewPage(X_GLOBAL_PRIVACY_POLICY_URL)
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a detached host; later clicks are ignored
        // by the safe call.
        listener = null
    }

    companion object {
        private const val X_GLOBAL_PRIVACY_POLICY_URL = "https://xgloballlc.com/"

        fun newInstance(): Sense360Page6Fragment {
            return Sense360Page6Fragment()
        }
    }
}
