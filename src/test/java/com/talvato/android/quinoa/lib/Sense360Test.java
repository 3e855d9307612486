package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.grantLocation;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.initWorkManager;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** opt-in, start, stop and the third-party user id, as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class Sense360Test {

    private SdkManager sdkManager;

    @Before
    public void setUp() {
        initWorkManager();
        sdkManager = new SdkManager(new QuinoaContext(app()));
    }

    @Test
    @Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
    public void optInStartThenUserIdThenOptOut() throws Exception {
        grantLocation();
        Sense360.userOptIn(app());
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, Sense360.start(app(), false));
        Sense360.passThirdPartyUserId(app(), "hashed-user");

        assertTrue(sdkManager.isSdkStarted());
        assertEquals(1, work(SdkStartWorker.TAG).size());
        assertEquals("hashed-user", new UserDataManager(new QuinoaContext(app())).getThirdPartyUserId());
        assertTrue(ServiceControllerBuilder.build(new QuinoaContext(app())).serviceIsAvailableForRunning());

        Sense360.userOptOut(app());
        assertTrue(Sense360.isUserOptedOut(app()));
        assertFalse(sdkManager.isSdkStarted());
        assertEquals(SdkStartResultCodes.RESULT_SDK_OPTED_OUT, Sense360.start(app(), false));
    }

    @Test
    @Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
    public void startRefusesWithoutPermissionDeactivatedOrInBadArea() {
        assertEquals(SdkStartResultCodes.RESULT_LOCATION_PERMISSION_DENIED, Sense360.start(app(), false));
        grantLocation();

        sdkManager.setSdkActive(false);
        assertEquals(SdkStartResultCodes.RESULT_DEACTIVATED_REMOTELY, Sense360.start(app(), false));
        sdkManager.setSdkActive(null);

        sdkManager.saveBadAreaSdkStopTime(new TimeHelper());
        assertEquals(SdkStartResultCodes.RESULT_BAD_AREA_STOP_ONE_WEEK, Sense360.start(app(), false));
        assertFalse(sdkManager.isSdkStarted());
    }

    @Test
    public void startWithoutPlayServicesReportsIt() {
        grantLocation();
        assertEquals(SdkStartResultCodes.RESULT_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE, Sense360.start(app(), false));
    }

    @Test
    public void emptyThirdPartyUserIdIsRejected() {
        try {
            Sense360.passThirdPartyUserId(app(), " ");
            fail();
        } catch (InvalidThirdPartyUserIdException expected) {
            assertEquals("", new UserDataManager(new QuinoaContext(app())).getThirdPartyUserId());
        }
    }
}
