package co.talnenex.cake.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.lockscreen.ApiLockScreenBonuses;
import co.talnenex.cake.api.lockscreen.LockScreenBonusApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unlock swipe collects the active lock-screen bonus; then the next one waits. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenRepositoryTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void unlockCollectsTheActiveBonusOnce() throws Exception {
        server = new AppBackend().signUp("secret1");
        LockScreenRepository repository = new LockScreenRepository(server.api(LockScreenBonusApi.class));
        long before = server.bank();

        ApiLockScreenBonuses bonuses = repository.getBonuses().blockingFirst();
        assertNotNull(bonuses.getActive());
        repository.sendUnlockAction().blockingAwait();

        assertEquals(before + bonuses.getActive().getCoins(), server.bank());
        ApiLockScreenBonuses after = repository.getBonuses().blockingFirst();
        assertNull(after.getActive());
        assertTrue(after.getNext().getTimeLeftSeconds() > 0);
        // a second action while the bonus cools down is refused and pays nothing
        assertNotNull(repository.sendOfferAction().blockingGet());
        assertEquals(before + bonuses.getActive().getCoins(), server.bank());
    }
}
