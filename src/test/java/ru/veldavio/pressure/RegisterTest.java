/*
 * Tests the registration screen, reached from the login screen after a refused log-in with an
 * unregistered address. A new mail is created on the server and stored in preuser with the md5 of
 * its password. A later login_user request returns the same user_id. A taken, malformed or empty
 * mail is refused with its own message and stores nothing. After those refusals, going back and
 * logging in from Settings still works.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class RegisterTest extends AppTest {

    @Before
    public void openRegistryFromTheLoginScreen() {
        host.start(MainActivity.class);
        // A try to log in with the address not yet registered is refused first.
        host.type("lay_user_mail", "new@example.ru");
        host.type("lay_user_pass", "pass2");
        host.click("lay_buttonOK");
        // lay_buttonRegistry sits on the login screen left open by the refused try.
        host.click("lay_buttonRegistry");
    }

    private void register(String mail, String password) {
        host.type("lay_user_mail", mail);
        host.type("lay_user_pass", password);
        host.click("lay_buttonOK");
    }

    private void refused(int message) {
        assertTrue(host.top() instanceof RegistryActivity);
        assertTrue(Host.lastToast().endsWith(context.getString(message)));
    }

    @Test
    public void newMailIsStoredOnTheServerAndTheDeviceAndTheScreenCloses() throws Exception {
        register("new@example.ru", "pass2");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("new@example.ru", value("select user_mail from preuser"));
        assertEquals(new LoginUser().md5("pass2"), value("select user_code from preuser"));
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.cnu_success)));
        String login = post("cmd=login_user&user_mail=new@example.ru&user_code=" + new LoginUser().md5("pass2"));
        // Non-digits are stripped from the login reply, leaving the id to compare with the stored
        // user_id.
        assertEquals(value("select user_id from preuser"), login.replaceAll("\\D", ""));
    }

    @Test
    public void takenInvalidAndEmptyEntriesAreRefusedWithTheirMessages() throws Exception {
        post("cmd=create_new_user&user_mail=taken@example.ru&user_code=" + new LoginUser().md5("x"));
        // Registering the mail directly on the server leaves the registry screen on top.
        assertTrue(host.top() instanceof RegistryActivity);
        register("taken@example.ru", "pass2");
        refused(R.string.cnu_emailexist);
        register("not-a-mail", "pass2");
        refused(R.string.cnu_novalidaddress);
        register("", "pass2");
        refused(R.string.cnu_emptyvalues);
        // None of the three refusals stored an account.
        assertNull(value("select user_id from preuser"));

        // Back to the diary, then a log-in from Settings: the refused screens left behind don't stop it.
        host.back();
        assertEquals(0, receivers("closeactivity"));
        host.menu("menu_settings");
        // Set2 opens the login screen from Settings. Logging in with the server-registered mail
        // and its password "x" must store that mail.
        host.click("Set2");
        host.type("lay_user_mail", "taken@example.ru");
        host.type("lay_user_pass", "x");
        host.click("lay_buttonOK");
        assertEquals("taken@example.ru", value("select user_mail from preuser"));
    }
}
