package co.talnenex.cake.api;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import backend.Backend;

import co.talnenex.cake.common.model.Config;
import co.talnenex.cake.database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The remote config is fetched from the backend, mapped, and kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    private Backend backend;
    private AppDatabase database;

    @After
    public void stop() {
        backend.stop();
        database.close();
    }

    @Test
    public void fetchedConfigIsMappedAndCached() throws Exception {
        backend = Backend.withDefaultSeed().start(0);
        ConfigApi api = new Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigApi.class);
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();

        database.configDao().insert(Config.ConfigCompanion.fromApi(api.getConfig().blockingFirst()));

        Config cached = database.configDao().getItem(1);
        assertEquals(3000, cached.getPlugInDelayMillis());
        assertEquals(50, cached.getStreakCoinsValue());
        assertEquals(10, cached.getChargingScreenConfig().getMaxCoinsPerSession());
        assertEquals(5, cached.getVideoConfig().getMaxAvailableVideo());
        assertEquals("applovin", cached.getVideoConfig().getVideoProvider());
    }
}
