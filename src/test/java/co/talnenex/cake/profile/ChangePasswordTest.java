package co.talnenex.cake.profile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.user.UpdatePasswordModel;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.profile.interactor.ChangePassword;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static co.talnenex.cake.extensions.HashKt.toBase64;
import static co.talnenex.cake.extensions.HashKt.toSha256;

/** APP-40: the password changes only with the right current one; then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    private ChangePassword.Body body(String oldPassword, String newPassword) {
        return new ChangePassword.Body(oldPassword, newPassword,
                new UpdatePasswordModel(toSha256(oldPassword), toSha256(newPassword)));
    }

    private Throwable login(UserService users, String password) {
        return users.login("Basic " + toBase64(server.email + toSha256(password)))
                .subscribeOn(Schedulers.io()).ignoreElements().blockingGet();
    }

    @Test
    public void newPasswordReplacesTheOldOneOnlyWithTheRightCurrentPassword() throws Exception {
        server = new AppBackend().signUp("first-pass");
        UserService users = server.api(UserService.class);
        ChangePassword changePassword = new ChangePassword(server.preferences, users);

        assertNotNull(changePassword.changePassword(body("wrong-pass", "second-pass")).blockingGet());
        assertNull(login(users, "first-pass"));

        assertNull(changePassword.changePassword(body("first-pass", "second-pass")).blockingGet());
        assertNull(login(users, "second-pass"));
        assertNotNull(login(users, "first-pass"));
    }
}
