package co.talnenex.cake.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.onboarding.activity.LoginActivity;
import co.talnenex.cake.onboarding.activity.OnBoardActivity;
import co.talnenex.cake.onboarding.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** APP-3: the welcome chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class OnboardingJobsTest {

    @Test
    public void welcomeChooserOpensSignUpAndLogIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.sign_up_layout).performClick();
        assertEquals(OnBoardActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
