package co.talnenex.cake.usebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.usebutton.interactor.UseButtonPartners;
import co.talnenex.cake.usebutton.mapper.ConvertorKt;
import co.talnenex.cake.usebutton.model.Merchant;
import co.talnenex.cake.usebutton.model.MerchantResponse;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.internal.ButtonInitProvider;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cash-back partners come page by page; the commerce SDK is started with the app, ready for boosts. */
@RunWith(RobolectricTestRunner.class)
public class UseButtonPartnersTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void partnersArePagedAndTheCommerceSdkIsStarted() throws Exception {
        server = new AppBackend().signUp("secret1");
        Robolectric.setupContentProvider(ButtonInitProvider.class); // the system does this when the app starts
        UseButtonPartners partners = new UseButtonPartners(server.api(UserService.class));

        List<Merchant> first = ConvertorKt.converter(partners.execute(1, 1).blockingFirst());
        List<MerchantResponse> second = partners.execute(2, 1).blockingFirst();

        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertNotEquals(first.get(0).getId(), second.get(0).getId());
        assertNotNull(Button.boost());
    }
}
