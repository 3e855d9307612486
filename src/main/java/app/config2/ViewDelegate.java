package app.config2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad view: builds its view, binds it and follows the host's lifecycle.
 */
public interface ViewDelegate {
    View getView();

    View createView(View convertView, ViewGroup parent, boolean attach);

    Template getTemplate();

    void setState(byte state);

    void trackEvent(Context context, byte eventType);

    void bindViews(View... views);

    void onDestroyView();

    void destroy();

    enum Template {
        BANNER,
        INTERSTITIAL,
        NATIVE
    }
}
