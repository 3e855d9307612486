package co.talnenex.cake.common;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import backend.Backend;

import co.talnenex.cake.api.ConfigApi;
import co.talnenex.cake.common.cache.ConfigCache;
import co.talnenex.cake.database.AppDatabase;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The fetched config is cached and stays in use when the backend can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private AppDatabase database;

    @After
    public void close() {
        RxAndroidPlugins.reset();
        database.close();
    }

    @Test
    public void fetchedConfigIsCachedAndServedWhenBackendIsGone() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.trampoline()); // callers get it on the main thread
        Backend backend = Backend.withDefaultSeed().start(0);
        ConfigApi api = new Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigApi.class);
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
        AppConfig config = new AppConfig(api, new ConfigCache(database, (event, values) -> { }));
        TestObserver<Integer> changes = config.observeChanges().map(c -> c.getStreakCoinsValue()).test();

        assertEquals(2500, config.getCurrentConfig().getStreakCoinsValue());
        assertEquals(50, config.fetchConfig().blockingFirst().getStreakCoinsValue());
        assertEquals(50, config.getCurrentConfig().getStreakCoinsValue());
        backend.stop();

        assertEquals(3000, config.fetchConfig().blockingFirst().getPlugInDelayMillis());
        changes.assertValues(2500, 50);
    }
}
