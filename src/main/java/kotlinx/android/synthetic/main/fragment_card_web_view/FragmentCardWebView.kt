// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/fragment_card_web_view.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.fragment_card_web_view

import android.webkit.WebView
import androidx.fragment.app.Fragment
import co.giftloop.R

val Fragment.web_view: WebView get() = requireView().findViewById(R.id.web_view)
