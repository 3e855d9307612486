// Stand-in for the spots progress dialog library (com.github.d-max:spots-dialog, not served here):
// a progress dialog with the dialog calls the app makes.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {
    public SpotsDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
