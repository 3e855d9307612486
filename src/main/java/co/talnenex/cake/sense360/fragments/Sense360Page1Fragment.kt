/*
 * Shows the first onboarding page, with a title that includes the user's name and a button that
 * asks the host to advance. The name travels in the fragment's arguments from newInstance to
 * onCreate. Clicks reach the host through the listener set in onAttach and cleared in onDetach.
 */
package co.talnenex.cake.sense360.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.giftloop.R
import co.talnenex.cake.sense360.target.Sense360Listener

class Sense360Page1Fragment : Fragment() {
    private var userName: String? = null
    private var listener: Sense360Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from arguments rather than kept only in a field, because arguments are restored
        // when the system recreates the fragment.
        userName = arguments?.getString(ARG_USER_NAME)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Sense360Listener; any other host fails at attach time.
        if (context is Sense360Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_sense360_page_1, container, false)
        view.findViewById<RelativeLayout>(R.id.sense360Next).setOnClickListener {
            // Safe call: once onDetach has run, the listener is null and a click does nothing.
            listener?.next()
        }
        val titleStr = getString(R.string.title_sense360_page_1, userName)
        view.findViewById<TextView>(R.id.tvSense360Page1Title).text = titleStr
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val ARG_USER_NAME = "user_name"

        fun newInstance(userName: String): Sense360Page1Fragment {
            val fragment = Sense360Page1Fragment()
            val args = Bundle()
            args.putString(ARG_USER_NAME, userName)
            fragment.arguments = args
            return fragment
        }
    }
}
