/*
 * Dialog where a developer edits the API endpoint and applies it by restarting the app's process.
 * It acts as the view for ApiSwitcherInputPresenter and borrows the lifecycle of the context it
 * was built with.
 */
package co.talnenex.cake.devtools.apiswitcher

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import com.jakewharton.processphoenix.ProcessPhoenix
import javax.inject.Inject

class ApiSwitcherDialog(context: Context, url: String) : Dialog(context), ApiSwitcherView {

    @Inject
    lateinit var presenter: ApiSwitcherInputPresenter

    // The dialog's own context is a theme wrapper, so the owner is taken from the given context
    private val lifecycleOwner: LifecycleOwner = context as LifecycleOwner

    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }

    init {
        setContentView(R.layout.api_switcher_input)

        // Injection must come before presenter is touched below, because reading a lateinit
        // property before it is set throws.
        ChargerPay.getAppComponent().inject(this)

        val updateApiButton = findViewById<Button>(ViewIds.submitEndpointButton)
        updateApiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The field is read at click time, so whatever the user has typed by then is
                // submitted.
                presenter.submitEndpoint(findViewById<EditText>(ViewIds.endpointEditText).text.toString())
            }
        })

        val cancelButton = findViewById<Button>(ViewIds.cancelButton)
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        // The target is attached before onCreate so that setUrlText reaches this dialog.
        presenter.takeTarget(this)
        presenter.onCreate(url)
    }

    override fun restartApp() {
        ProcessPhoenix.triggerRebirth(context)
    }

    override fun setUrlText(url: String) {
        findViewById<EditText>(ViewIds.endpointEditText).setText(url)
    }
}
