package co.talnenex.cake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.talnenex.cake.splash.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app as the manifest starts it on the backend replacement
 * (BackendApp), the launcher SplashActivity and the screen it routes to; prints each screen's
 * texts and saves its screenshot as target/screens/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + BackendApp.backend.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        for (int i = 0; next == null && i < 100; i++) { // the user check runs on Schedulers.io()
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("splash started no screen");
            return;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(type, next).setup().get());
    }

    private static void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
