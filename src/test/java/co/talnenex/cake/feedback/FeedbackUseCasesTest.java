package co.talnenex.cake.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.feedback.FeedbackService;
import co.talnenex.cake.api.feedback.model.ApiProblem;
import co.talnenex.cake.api.feedback.model.ApiProblemRequest;
import co.talnenex.cake.feedback.usecase.GetProblems;
import co.talnenex.cake.feedback.usecase.SendProblem;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback dialog's categories, the problem report and the one-time feedback bonus. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUseCasesTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void problemIsSentInAKnownCategoryAndTheBonusIsPaidOnce() throws Exception {
        server = new AppBackend().signUp("secret1");
        FeedbackService service = server.api(FeedbackService.class);
        GetProblems getProblems = new GetProblems(service);
        SendProblem sendProblem = new SendProblem(service);

        List<ApiProblem> problems = getProblems.execute().subscribeOn(Schedulers.io()).blockingGet();
        int category = problems.get(0).getId();
        assertNull(sendProblem.sendProblem(new ApiProblemRequest(category, "No coins", 2f, "sdk", "15")).blockingGet());
        assertNotNull(sendProblem.sendProblem(new ApiProblemRequest(999, "No coins", 2f, "sdk", "15")).blockingGet());

        long before = server.bank();
        assertNull(getProblems.getRateUsBonus().blockingGet());
        long paid = server.bank() - before;
        assertNotNull(getProblems.getRateUsBonus().blockingGet());
        assertEquals(before + paid, server.bank());
        assertEquals(true, paid > 0);
    }
}
