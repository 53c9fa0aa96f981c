/*
 * Drives the login screen that opens over MainActivity. A known mail and password store the
 * account in preuser, start SyncService, toast success and leave MainActivity on top. A wrong
 * password or an unknown mail is refused with a toast, keeps LoginActivity open and leaves no
 * user_id. The offline button stores user_id -1 and starts no service.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginTest extends AppTest {

    /**
     * Creates the user with the md5 of "right" as its code, so only the password "right" matches.
     * The activity is started afterwards, and the two fields typed belong to the login screen it
     * shows.
     */
    private void loginScreen(String mail, String password) throws Exception {
        post("cmd=create_new_user&user_mail=" + mail + "&user_code=" + new LoginUser().md5("right"));
        host.start(MainActivity.class);
        host.type("lay_user_mail", mail);
        host.type("lay_user_pass", password);
    }

    @Test
    public void knownMailAndPasswordStoreTheAccountStartSyncAndClose() throws Exception {
        loginScreen("login@example.ru", "right");
        // The save-password box is ticked before OK, and the code stored in preuser is then
        // expected to equal md5("right").
        host.click("lay_checkbox_save_pass");
        host.click("lay_buttonOK");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("login@example.ru", value("select user_mail from preuser"));
        assertEquals(new LoginUser().md5("right"), value("select user_code from preuser"));
        // user_id comes from the server's reply, so only a positive value is required, not a fixed
        // number.
        assertTrue(Long.parseLong(value("select user_id from preuser")) > 0);
        assertTrue(host.startedServices.contains(SyncService.class));
        // Each toast's text is read from its shadow by reflection. endsWith allows text placed
        // before the success string.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> ReflectionHelpers.<String>getField(shadowOf(t), "text").endsWith(context.getString(R.string.login_success))));
    }

    /** An account stored without its code: the login screen opens over it. */
    private void staleAccount() {
        // Row with user_id 5 and an empty user_code, so there is an account but no usable code.
        ContentValues cv = new ContentValues();
        cv.put("user_id", 5);
        cv.put("user_mail", "old@example.ru");
        cv.put("user_code", "");
        insert("preuser", cv);
    }

    @Test
    public void wrongPasswordOrUnknownMailIsRefusedAndOfflineStoresUserMinusOne() throws Exception {
        staleAccount();
        loginScreen("wrong@example.ru", "wrong");
        host.click("lay_buttonOK");

        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.login_error)));
        // The refused log-in leaves no user_id to read, so the stale row with id 5 is gone too.
        assertNull(value("select user_id from preuser"));

        // The stale row is put back because the first refusal cleared it. The screen is still
        // open, so only the mail is retyped and the password field keeps "wrong".
        staleAccount();
        int toasts = ShadowToast.shownToastCount();
        host.type("lay_user_mail", "nobody@example.ru");
        host.click("lay_buttonOK");
        // Exactly one toast is added by this second refused try.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.login_error)));
        assertNull(value("select user_id from preuser"));

        host.click("lay_buttonOffline");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("-1", value("select user_id from preuser"));
        assertTrue(host.startedServices.isEmpty());
    }
}
