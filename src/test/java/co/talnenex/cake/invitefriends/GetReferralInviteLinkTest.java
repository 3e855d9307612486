package co.talnenex.cake.invitefriends;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.common.cache.UserCache;
import co.talnenex.cake.database.AppDatabase;
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink;
import co.talnenex.cake.profile.interactor.GetUser;

import com.google.gson.JsonParser;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared invite link carries the signed-up user's own referral code. */
@RunWith(RobolectricTestRunner.class)
public class GetReferralInviteLinkTest {

    private AppBackend server;
    private AppDatabase database;

    @After
    public void stop() {
        server.close();
        database.close();
    }

    @Test
    public void inviteLinkCarriesTheUsersReferralCode() throws Exception {
        server = new AppBackend().signUp("secret1");
        database = Room.inMemoryDatabaseBuilder(server.app, AppDatabase.class).allowMainThreadQueries().build();
        GetUser getUser = new GetUser(server.api(UserService.class), new UserCache(database), server.preferences);

        String link = new GetReferralInviteLink(getUser).execute().blockingGet();

        String code = JsonParser.parseString(server.call(new Request.Builder()
                .url(server.backend.baseUrl() + "user/" + server.preferences.getUserId()).build()))
                .getAsJsonObject().get("referral_code").getAsString();
        assertEquals("https://app.referral-link.example/r/" + code, link);
    }
}
