package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The survey service's token: its claims and signature, as the service checks them. */
@RunWith(RobolectricTestRunner.class)
public class SurveyAvailabilityDownloaderTest {

    private QuinoaServer server;
    private SurveyAvailabilityDownloader downloader;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startServer();
        Sense360Internal.init(app());
        Sense360.passThirdPartyUserId(app(), "member-7");
        QuinoaContext quinoaContext = new QuinoaContext(app());
        downloader = new SurveyAvailabilityDownloader(quinoaContext, new UserDataManager(quinoaContext), new SurveyApiHelper());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tokenCarriesUserAppAndPlatformSignedWithTheSharedKey() {
        String key = new SurveyApiHelper().getSK();
        Claims claims = Jwts.parserBuilder()
                .setSigningKey(Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8))).build()
                .parseClaimsJws(downloader.getJwt("member-7", "co.giftloop")).getBody();

        assertEquals("member-7", claims.get("third_party_user_id"));
        assertEquals("co.giftloop", claims.get("app_id"));
        assertEquals(2, ((Number) claims.get("platform")).intValue());
    }

    @Test
    public void tokenSignedWithAnotherKeyIsRefused() {
        app().getSharedPreferences("QuinoaSdk", 0).edit()
                .putString(QuinoaSettingsManager.SURVEY_API_KEY_KEY, "another-key-of-at-least-thirty-two-bytes").commit();

        assertNull(downloader.download());
    }
}
