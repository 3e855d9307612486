package co.talnenex.cake.sense360.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import co.giftloop.R
import co.talnenex.cake.sense360.target.Sense360Listener

/**
 * A page of text with one button (sense360Next) that advances the pager through the host's listener.
 */
abstract class Sense360TextPageFragment(@LayoutRes private val layoutRes: Int) : Fragment() {
    protected var listener: Sense360Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Sense360Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutRes, container, false)
        view.findViewById<View>(R.id.sense360Next).setOnClickListener { onButtonClick() }
        return view
    }

    protected open fun onButtonClick() {
        listener?.next()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
