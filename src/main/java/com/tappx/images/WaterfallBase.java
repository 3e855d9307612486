package com.tappx.images;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

/**
 * Walks a response's sources in order. Each started source has a timeout; when it fails or times
 * out the next one is tried, and when none is left the waterfall reports NO_FILL.
 */
public abstract class WaterfallBase {

    static final long SOURCE_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            tryNext();
        }
    };
    private Context context;
    private Iterator<AdSource> sources;

    public void load(Context context, AdResponse response) {
        this.context = context;
        this.sources = response.getSources().iterator();
        tryNext();
    }

    public void destroy() {
        releaseCurrentTimeout();
        releaseCurrentLoader();
        releasePendingLoader();
        sources = null;
    }

    protected void tryNext() {
        releaseCurrentTimeout();
        releaseCurrentLoader();
        while (sources != null && sources.hasNext()) {
            if (tryLoad(context, sources.next())) {
                handler.postDelayed(timeoutTask, SOURCE_TIMEOUT_MS);
                return;
            }
        }
        notifyError(LoadError.NO_FILL);
    }

    protected void releaseCurrentTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    protected abstract void releaseCurrentLoader();

    protected abstract void releasePendingLoader();

    protected abstract boolean tryLoad(Context context, AdSource request);

    protected abstract void notifyError(LoadError error);
}
