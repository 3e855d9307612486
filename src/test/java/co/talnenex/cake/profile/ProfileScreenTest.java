package co.talnenex.cake.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.ViewIds;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity;
import co.talnenex.cake.profile.view.ProfileFields;
import co.talnenex.cake.profile.view.ProfileView;
import co.talnenex.cake.verify.SignedIn;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The profile tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ProfileScreenTest {

    private static HomeActivity profileTab() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavBarView bar = activity.findViewById(ViewIds.nb_navigation_bar);
        ((LinearLayout) bar.getChildAt(0)).getChildAt(NavBarView.Tab.PROFILE.ordinal()).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof ProfileView
                && ((TextView) activity.findViewById(ViewIds.vp_username)).getText().length() > 0);
        return activity;
    }

    private static String account(SignedIn user, String field) {
        try {
            com.google.gson.JsonElement value = user.user().get(field);
            return value == null ? "" : value.getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The edit screen shows the account; a name typed in its dialog is saved on the server and shown. */
    @Test
    public void editedNameIsSavedAndShown() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        HomeActivity activity = profileTab();
        activity.findViewById(ViewIds.profile_edit_layout).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof ProfileFields
                && ((TextView) activity.findViewById(R.id.email_text_view)).getText().length() > 0);
        assertEquals(user.email, ((TextView) activity.findViewById(R.id.email_text_view)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.first_name_text_view)).getText().toString());

        activity.findViewById(R.id.last_name_relative_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_email)).setText("Lee");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> account(user, "last_name").equals("Lee"));
        assertEquals("Lee", account(user, "last_name"));
        SignedIn.await(() -> ((TextView) activity.findViewById(R.id.last_name_text_vew)).getText().toString().equals("Lee"));
        assertEquals("Lee", ((TextView) activity.findViewById(R.id.last_name_text_vew)).getText().toString());
    }

    /** A photo picked from the gallery goes through the cropper, is shown and is uploaded to the server. */
    @Test
    public void pickedPhotoIsCroppedShownAndUploaded() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        HomeActivity activity = profileTab();
        activity.findViewById(ViewIds.profile_edit_layout).performClick();
        SignedIn.await(() -> activity.getCurrentScreen() instanceof ProfileFields);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // a tap on the picture lands on the screen's layout, which offers camera or gallery
        ((ProfileFields) activity.getCurrentScreen()).findViewById(R.id.mainLayout).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Choose from");
        sheet.getDialog().findViewById(R.id.signup_bottomsheet_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        SignedIn.await(() -> !account(user, "image").isEmpty());
        try (InputStream in = new URL(account(user, "image")).openStream()) {
            assertEquals(512, BitmapFactory.decodeStream(in).getWidth());
        }
        ImageView shown = activity.findViewById(R.id.profile_picture_image_view);
        SignedIn.await(() -> shown.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(shown.getDrawable() instanceof GlideBitmapDrawable);
    }

    /** The user's name; the wifi-only, night-mode and lock-screen rows switch the settings on the server; invite opens its screen. */
    @Test
    public void settingsRowsToggleOnTheServer() throws Exception {
        SignedIn user = new SignedIn("ann@mail.example");
        HomeActivity activity = profileTab();
        assertTrue(((TextView) activity.findViewById(ViewIds.vp_username)).getText().toString().startsWith("Ann"));

        activity.findViewById(ViewIds.wifi_only_container).performClick();
        activity.findViewById(ViewIds.night_mode_container).performClick();
        assertTrue(((SwitchCompat) activity.findViewById(ViewIds.switch_only_wifi)).isChecked());
        SignedIn.await(() -> account(user, "night_mode").equals("true"));
        assertEquals("true", account(user, "wifi_only"));
        assertEquals("true", account(user, "night_mode"));

        activity.findViewById(ViewIds.wifi_only_container).performClick();
        SignedIn.await(() -> account(user, "wifi_only").equals("false"));
        assertEquals("false", account(user, "wifi_only"));

        SwitchCompat lockScreen = activity.findViewById(ViewIds.vp_switch_lock_screen);
        SignedIn.await(lockScreen::isChecked);
        assertTrue(lockScreen.isChecked());
        activity.findViewById(ViewIds.lock_screen_layout).performClick();
        SignedIn.await(() -> account(user, "lock_screen").equals("false"));
        assertEquals("false", account(user, "lock_screen"));
        assertFalse(user.preferences.getLockScreenEnabled());

        activity.findViewById(ViewIds.invite_friends_button).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
