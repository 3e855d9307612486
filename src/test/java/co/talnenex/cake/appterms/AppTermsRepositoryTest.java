package co.talnenex.cake.appterms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.terms.TermsService;
import co.talnenex.cake.appterms.data.AppTermsPreferencesManager;
import co.talnenex.cake.appterms.data.AppTermsRepository;
import co.talnenex.cake.appterms.model.AppTermHeader;
import co.talnenex.cake.appterms.presenter.AppTermsMode;
import co.talnenex.cake.utils.AndroidUtils;

import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ comes from the server and is kept, so it still shows when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class AppTermsRepositoryTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void faqIsCachedAndServedWhenTheServerIsDown() throws Exception {
        server = new AppBackend();
        AppTermsPreferencesManager cache = new AppTermsPreferencesManager(server.app.getSharedPreferences("terms", 0));
        AppTermsRepository repository = new AppTermsRepository(new Gson(), new AndroidUtils(server.app),
                server.api(TermsService.class), cache);

        List<AppTermHeader> online = repository.getAppTerms(AppTermsMode.FAQ).blockingFirst();
        assertTrue(online.size() > 0);
        server.backend.stop();
        List<AppTermHeader> offline = repository.getAppTerms(AppTermsMode.FAQ).blockingFirst();

        assertEquals(new Gson().toJson(online), new Gson().toJson(offline));
    }
}
