package co.talnenex.cake.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static co.talnenex.cake.extensions.HashKt.toBase64;
import static co.talnenex.cake.extensions.HashKt.toSha256;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.auth.errors.ErrorMessage;
import co.talnenex.cake.profile.interactor.ChangePassword;
import co.talnenex.cake.profile.presenter.ChangePasswordPresenter;
import co.talnenex.cake.settings.view.ScreenView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screen's checks, then the password changes on the server and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private AppBackend server;
    private final List<String> calls = new ArrayList<>();

    @After
    public void stop() {
        server.close();
    }

    private Throwable login(UserService users, String password) {
        return users.login("Basic " + toBase64(server.email + toSha256(password)))
                .subscribeOn(Schedulers.io()).ignoreElements().blockingGet();
    }

    @Test
    public void passwordChangesOnlyWhenTheInputsAgree() throws Exception {
        server = new AppBackend().signUp("first-pass");
        UserService users = server.api(UserService.class);
        ChangePasswordPresenter presenter = new ChangePasswordPresenter(new ChangePassword(server.preferences, users));
        presenter.takeTarget(new ScreenView() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
            @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
            @Override public void reload() { calls.add("reload"); }
            @Override public void finish() { calls.add("finish"); }
            @Override public void showError(@NonNull ErrorMessage error) { calls.add(error.name()); }
            @Override public void showProgressDialog(@NonNull String message) { }
            @Override public void closeProgressDialog() { }
        });

        presenter.submitPasswords("first-pass", " ", " ");
        presenter.submitPasswords("first-pass", "second-pass", "second-typo");
        assertNull(login(users, "first-pass"));

        presenter.submitPasswords("first-pass", "second-pass", "second-pass");
        for (int i = 0; i < 50 && calls.size() < 4; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("PASSWORD_ERROR", "PASSWORD_NOT_SAME", "reload", "finish"), calls);
        assertNull(login(users, "second-pass"));
        assertNotNull(login(users, "first-pass"));
    }
}
