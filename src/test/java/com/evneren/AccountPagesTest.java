/*
 * Drives the account screens from end to end: registration, login, the forgotten password form and
 * the pages that show HTML from the server. Each test opens a screen with open, acts on it, then
 * waits with started or expectDialog for the next screen or dialog, because replies arrive on
 * worker threads and show only once the main looper runs. The registration test relies on its
 * steps running in order: the account created partway through is the one that the duplicate check
 * and the final login find. AppTest resets the data before each test, so accounts made here start
 * from the seed each time.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.Data;


public class AccountPagesTest extends AppTest {

    private static void fillRegister(Register screen, String repeatEmail) {
        // The two arrays pair by index, so an id and its value must sit at the same position.
        // Every value but the repeated email is fixed, which lets a caller pass a mismatching
        // repeat to trip the email check.
        int[] ids = {R.id.usernametxt, R.id.passwordtxt, R.id.firstnametxt, R.id.surnametxt, R.id.addresslinefirst,
                R.id.postcodetxt, R.id.telephonetxt, R.id.emailtxt, R.id.repeatmailtxt, R.id.companytxt};
        String[] values = {"newbiz", "pw123", "Ann", "Bell", "1 High St", "AB1 2CD", "01234", "ann@bell.test",
                repeatEmail, "Bell Pets"};
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    @Test
    public void registerOpensHomeAndTheNewAccountCanLogIn() throws Exception {
        open(Login.class).findViewById(R.id.regstions).performClick();
        Register register = open(started(Register.class));
        fillRegister(register, "ann@other.test");
        // The handler is called directly with a null view and reads its input from the fields
        // typed above.
        register.registionNow(null);
        expectDialog("Email did not match.");

        // Refilling with the matching email reuses the same screen, so the second attempt gets
        // past the check that stopped the first.
        fillRegister(register, "ann@bell.test");
        register.registionNow(null);
        Home home = open(started(Home.class));
        home.findViewById(R.id.client).performClick();
        assertEquals(app().getString(R.string.access_denied), ShadowToast.getTextOfLatestToast());
        // The new user's id is read from the default shared preferences under "userid", then used
        // to find the stored row and to check the later login.
        String id = PreferenceManager.getDefaultSharedPreferences(app()).getString("userid", "");
        assertEquals("Bell Pets", Data.table("users").get(id).get("company"));

        // Sending the same form again must fail on the username, because the first registration is
        // already stored.
        register.registionNow(null);
        expectDialog("Username already exists.");

        Login login = open(Login.class);
        type(login, R.id.usernametxt, "newbiz");
        type(login, R.id.passwordtxt, "pw123");
        // Logging in with the new credentials must start Home and set the static user id to the id
        // that registration stored.
        login.loginApp(null);
        started(Home.class);
        assertEquals(id, JsonWebserviceManager.user_id);
    }

    @Test
    public void forgottenPasswordAnswersOkForAKnownEmailOnly() throws Exception {
        open(Login.class).findViewById(R.id.forgote).performClick();
        ForgottonPassword screen = open(started(ForgottonPassword.class));
        // An empty field, an unknown address and a seeded address each give a different dialog,
        // checked in that order on the same screen.
        screen.ForgotPassword(null);
        expectDialog("Please enter email.");
        type(screen, R.id.emailtxt, "nobody@petcare.test");
        screen.ForgotPassword(null);
        expectDialog("Email address not found.");
        type(screen, R.id.emailtxt, "dana@petcare.test");
        screen.ForgotPassword(null);
        expectDialog("Ok");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(Login.class);
    }

    private static void showsPage(String name, String label) throws Exception {
        Loadpage page = open(started(Loadpage.class));
        // The expected page is read from the pages folder under stubs/webservice, so the WebView
        // content can be compared character for character.
        String html = Files.readString(Path.of("stubs/webservice/pages", name + ".html"));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // Loading happens off the main thread, so this waits until loadDataWithBaseURL has been
        // called before comparing.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals(html, web.getLastLoadDataWithBaseURL().data); // as it is, '%' and '#' too
        assertEquals(label, ((android.widget.TextView) page.findViewById(R.id.labletxt)).getText().toString());
        // Going back lets the caller wait for the screen that opened the page.
        page.onBackPressed();
    }

    @Test
    public void infoPagesShowTheServersHtmlAndGoBack() throws Exception {
        open(Login.class).findViewById(R.id.whothisapp).performClick();
        showsPage("whoisthis", "Who is this app for?");
        started(Login.class);

        // Help is reached from Home after logging in, while the first page above opens from Login
        // without an account.
        loginAsOwner().Help_Terms(null);
        Help help = open(started(Help.class));
        int[] links = {R.id.howtotxt, R.id.abouttxt, R.id.contacttxt, R.id.termstxt};
        // Each row pairs a page name with its expected title, in the same order as the links
        // array.
        String[][] pages = {{"howtouse", "How to use this app"}, {"aboutus", "About Us"}, {"contact", "Contact us"},
                {"terms", "Terms and Conditions"}};
        for (int i = 0; i < links.length; i++) {
            help.findViewById(links[i]).performClick();
            showsPage(pages[i][0], pages[i][1]);
            started(Help.class);
        }
    }
}
