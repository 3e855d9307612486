package co.talnenex.cake.unlockcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.lockscreen.LockScreenActivity;
import co.talnenex.cake.verify.SignedIn;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Swiping the lock screen's unlock button right collects the active lock-screen bonus and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class UnlockSwipeTest {

    @Test
    public void unlockSwipeCollectsTheBonusAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn ann = new SignedIn("ann@mail.example");
        String points = BackendApp.backend.baseUrl() + "user/" + ann.preferences.getUserId() + "/points";
        long before = ann.get(points).get("bank").getAsLong();
        int coins = ann.get(BackendApp.backend.baseUrl() + "lockscreen/bonus").getAsJsonObject("active").get("coins").getAsInt();
        ShadowChoreographer.setPaused(true);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView bonus = screen.findViewById(R.id.unlock_coins_text);
        SignedIn.await(() -> bonus.getText().length() > 0);

        View control = screen.findViewById(R.id.activity_screen_unlock_view);
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 10, 0));

        assertTrue(screen.isFinishing());
        SignedIn.await(() -> {
            try {
                return ann.get(points).get("bank").getAsLong() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(before + coins, ann.get(points).get("bank").getAsLong());
    }
}
