package co.talnenex.cake.inappnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.room.Room;

import co.giftloop.R;
import co.talnenex.cake.database.AppDatabase;
import co.talnenex.cake.inappnotification.model.Notification;
import co.talnenex.cake.inappnotification.presenter.NotificationBarPresenter;
import co.talnenex.cake.inappnotification.repository.NotificationRepository;
import co.talnenex.cake.inappnotification.target.NotificationBarTarget;
import co.talnenex.cake.offerwall.provider.FyberProvider;
import co.talnenex.cake.pointsbar.model.PointsUpdate;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Stored notifications show one at a time, pay their points when shown, and are then removed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBarPresenterTest {

    private AppDatabase database;

    @After
    public void stop() {
        database.close();
        ArchTaskExecutor.getInstance().setDelegate(null);
        RxJavaPlugins.reset();
    }

    @Test
    public void notificationsShowInTurnAndPayTheirPointsOnce() {
        Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(@NonNull Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(@NonNull Runnable runnable) { main.post(runnable); }
            @Override public boolean isMainThread() { return true; }
        });
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        NotificationRepository repository = new NotificationRepository(database);
        List<Integer> paid = new ArrayList<>();
        PublishRelay<PointsUpdate> points = PublishRelay.create();
        points.subscribe(update -> paid.add(update.getPoints()));
        List<String> shown = new ArrayList<>();
        NotificationBarTarget bar = new NotificationBarTarget() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
            @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
            @Override public void showNotification(@NonNull Notification n) { shown.add(n.getViewTag()); }
            @Override public void hideNotification() { shown.add("hidden"); }
        };
        NotificationBarPresenter presenter = new NotificationBarPresenter(repository, points);
        presenter.takeTarget(bar);

        Notification video = new Notification(R.string.app_name, 2, 25, "video");
        repository.insert(video);
        ((LifecycleRegistry) bar.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ShadowLooper.idleMainLooper();
        Notification mail = new Notification(R.string.app_name, 1, 0, "mail");
        mail.setTimestamp(video.getTimestamp() + 1);
        repository.insert(mail);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("video"), shown);

        time.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("video"), shown);
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("video", "hidden", "mail"), shown);
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(25), paid);
        assertEquals("hidden", shown.get(shown.size() - 1));
    }

    @Test
    public void notificationsMadeInTheSameSecondAreBothStored() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        NotificationRepository repository = new NotificationRepository(database);
        Notification video = new Notification(R.string.app_name, 2, 25, "video");
        Notification error = new Notification(R.string.app_name, 3, 0, "error");
        repository.insert(video);
        repository.insert(error);
        try (Cursor rows = database.query("SELECT * FROM inappnotification", null)) {
            assertEquals(2, rows.getCount());
        }
    }

    /** An offer wall with no offer to show leaves its error notification for the bar. */
    @Test
    public void offerwallWithNoOfferStoresItsErrorNotification() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new FyberProvider(new NotificationRepository(database), new PreferencesManager(
                activity.getSharedPreferences("prefs", 0), new Gson())).showOfferwall(activity);
        ShadowLooper.idleMainLooper();
        try (Cursor rows = database.query("SELECT messageResourceId, messageTypeInt FROM inappnotification", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(R.string.offerwall_error, rows.getInt(0));
            assertEquals(Notification.NotificationStyle.ERROR.getValue(), rows.getInt(1));
        }
    }
}
