package co.talnenex.cake.interests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import co.giftloop.R;
import co.talnenex.cake.BackendApp;
import co.talnenex.cake.interests.activity.InterestsActivity;
import co.talnenex.cake.verify.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class InterestsActivityTest {

    private static RecyclerView list(InterestsActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.interest_RecyclerView);
        SignedIn.await(() -> list.getChildCount() > 1);
        return list;
    }

    /** Every subject is offered; a checked one is saved and is checked when the screen opens again. */
    @Test
    public void checkedInterestIsKept() throws Exception {
        new SignedIn("ann@mail.example");
        String[] subjects = BackendApp.getAppContext().getResources().getStringArray(R.array.interest_subjects);
        InterestsActivity activity = Robolectric.buildActivity(InterestsActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(subjects.length, list.getAdapter().getItemCount());
        CheckBox second = (CheckBox) list.getChildAt(1);
        assertEquals(subjects[1], second.getText().toString());
        assertFalse(second.isChecked());
        second.performClick();
        activity.findViewById(R.id.button_save).performClick();
        assertTrue(activity.isFinishing());

        RecyclerView again = list(Robolectric.buildActivity(InterestsActivity.class).setup().get());
        assertTrue(((CheckBox) again.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) again.getChildAt(0)).isChecked());
    }
}
