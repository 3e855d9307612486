package co.talnenex.cake.invitefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class InviteFriendsActivityTest {

    /** The screen shows the user's referral link, copies it and sends it in an e-mail invitation. */
    @Test
    public void showsCopiesAndSharesTheReferralLink() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        String link = "https://app.referral-link.example/r/" + user.user().get("referral_code").getAsString();
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        TextView shown = activity.findViewById(R.id.invite_link_text_view);
        SignedIn.await(() -> shown.getText().length() > 0);
        assertEquals(link, shown.getText().toString());

        activity.findViewById(R.id.invite_copy_link_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.invite_email_button).performClick();
        SignedIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.getAction());
        assertEquals(link, String.valueOf(invite.getExtras().get("com.google.android.gms.appinvite.DEEP_LINK_URL")));
    }
}
