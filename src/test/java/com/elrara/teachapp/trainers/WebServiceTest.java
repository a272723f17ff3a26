/*
 * Robolectric tests that drive the app's trainer, splash, teachers and web-view screens through
 * their own views, against the server that StandInServer.start() brings up once for the class.
 * They then check toasts, progress bars, started intents and files on disk. Each test opens a
 * screen with Screens.open, fills EditTexts found by name and taps views by name or label, using
 * Screens.await wherever the outcome depends on a server reply. RestClient's static ETag map is
 * cleared before every test. The two tests that change shared state, the trainer's password and
 * the static RestClient.BASE_URL, put it back in finally blocks so later tests see the defaults.
 */
package com.elrara.teachapp.trainers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.elrara.teachapp.R;
import com.elrara.teachapp.Screens;
import com.elrara.teachapp.SplashActivity;
import com.elrara.teachapp.StandInServer;
import com.elrara.teachapp.TeachersActivity;
import com.elrara.teachapp.WebViewActivity;
import com.elrara.teachapp.util.RestClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * These are credentials the server must accept; the password test changes this password and
     * sets it back before it ends.
     */
    private static final String EMAIL = "trainer@teachapp.example";
    private static final String PASSWORD = "teach123";
    /**
     * A relative path, so it resolves against the working directory of the test run; the upload
     * test reads the server's kept copy and its documents.txt log from here.
     */
    private static final File UPLOADS = new File("stubs/server/uploads");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before all tests of the class, so they share one server and whatever it remembers
     * between requests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void forgetEtags() throws Exception {
        // ETags live as long as the app's process; each test is a new start of the app.
        Field etags = RestClient.class.getDeclaredField("etags");
        // getDeclaredField finds the field whatever its access and setAccessible lets the test use
        // it; get(null) works only because the field is static.
        etags.setAccessible(true);
        ((Map<?, ?>) etags.get(null)).clear();
    }

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Waits through Screens.await until the latest toast equals the given string, and returns what
     * the wait returns for callers to assert; used where the toast follows a server reply.
     */
    private boolean awaitToast(int id) {
        return Screens.await(() -> text(id).equals(Screens.toast()));
    }

    private static void type(Activity activity, String field, String text) {
        ((EditText) Screens.view(activity, field)).setText(text);
    }

    /**
     * Opens a fresh login screen, fills both fields and taps Login, then returns without waiting;
     * callers await isFinishing to see a login succeed.
     */
    private TrainersLoginActivity login(String email, String password) {
        TrainersLoginActivity login = Screens.open(TrainersLoginActivity.class);
        type(login, "etEmail", email);
        type(login, "etPassword", password);
        Screens.tap(login, "Login");
        return login;
    }

    private void changePassword(String current, String next, String confirm) {
        ChangePasswordActivity change = Screens.open(ChangePasswordActivity.class);
        type(change, "etCurrentPassword", current);
        type(change, "etNewPassword", next);
        type(change, "etConfirmPassword", confirm);
        Screens.tap(change, "Change");
    }

    @Test
    public void splashFetchesTheListIntoAllJson() throws Exception {
        // The list arrives over the network, so the test waits for all.json to appear before
        // checking that it holds the Classroom Language entry.
        SplashActivity splash = Screens.open(SplashActivity.class);
        File all = new File(splash.getFilesDir(), "all.json");
        assertTrue(Screens.await(all::exists));
        assertTrue(new String(Files.readAllBytes(all.toPath()), StandardCharsets.UTF_8).contains("\"Classroom Language\""));
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void splashWithoutNetworkShowsTheAlertAndHidesTheProgress() {
        // The toast is read without waiting, so the alert must already be showing once the screen
        // has opened.
        Screens.noNetwork();
        SplashActivity splash = Screens.open(SplashActivity.class);
        assertEquals(text(R.string.alert_network_connection), Screens.toast());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void teachersRefreshDownloadsTheListedFilesThenGets304() {
        TeachersActivity teachers = Screens.open(TeachersActivity.class);
        View progress = teachers.findViewById(R.id.progressBar);
        View refresh = teachers.findViewById(R.id.btnRefresh);
        refresh.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
        File reading = new File(teachers.getFilesDir(), "cpd_Teaching_Reading.pdf");
        File preferences = new File(teachers.getFilesDir(), "cpd_Preferences.pdf");
        // Both listed PDFs must arrive with some content; File.length gives 0 for a file not yet
        // created, so this also waits for creation.
        assertTrue(Screens.await(() -> reading.length() > 0 && preferences.length() > 0));
        assertTrue(new File(teachers.getFilesDir(), "all.json").exists());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // The second refresh sends the ETag back: 304, no toast, nothing fetched again.
        assertTrue(reading.delete());
        refresh.performClick();
        assertTrue(Screens.await(() -> refresh.getVisibility() == View.VISIBLE));
        assertNull(Screens.toast());
        assertFalse(reading.exists());
    }

    @Test
    public void refreshWithoutTheServerOrANetworkGivesItsAlertAndEndsRefreshing() throws Exception {
        String base = RestClient.BASE_URL;
        // Port 0 makes the system pick a free port, and the socket closes at the end of the try,
        // so nothing listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            RestClient.BASE_URL = "http://localhost:" + socket.getLocalPort() + "/";
        }
        TeachersActivity teachers = Screens.open(TeachersActivity.class);
        try {
            Screens.tap(teachers, "btnRefresh");
            assertTrue(awaitToast(R.string.alert_network_connection));
        } finally {
            // BASE_URL is static, so it is put back even when the assertion fails; otherwise every
            // later test would call the dead port.
            RestClient.BASE_URL = base;
        }

        // With no network at all, the refresh gives a different alert, alert_no_internet, at once,
        // and the screen leaves its refreshing state.
        Screens.noNetwork();
        Screens.tap(teachers, "btnRefresh");
        assertEquals(text(R.string.alert_no_internet), Screens.toast());
        assertEquals(View.GONE, teachers.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.btnRefresh).getVisibility());
    }

    @Test
    public void trainerLogsInAndReachesCommunication() {
        TrainersLoginActivity login = login(EMAIL, PASSWORD);
        assertTrue(Screens.await(login::isFinishing));
        assertEquals(CommunicationActivity.class.getName(), Screens.target(Screens.next(login)));
    }

    @Test
    public void loginRefusesAWrongPasswordAnInvalidEmailAndAnEmptyField() {
        TrainersLoginActivity login = login(EMAIL, "wrong");
        assertTrue(awaitToast(R.string.alert_wrong_login));

        // "trainer@" is refused before any request, so the toast is read at once and the progress
        // bar stays hidden.
        type(login, "etEmail", "trainer@");
        Screens.tap(login, "Login");
        assertEquals(text(R.string.alert_invalid_email), Screens.toast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        type(login, "etEmail", EMAIL);
        type(login, "etPassword", "");
        Screens.tap(login, "Login");
        assertEquals(text(R.string.alert_all_required), Screens.toast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertFalse(login.isFinishing());

        Screens.tap(login, "Forgot password");
        assertEquals(ForgotPasswordActivity.class.getName(), Screens.target(Screens.next(login)));
    }

    @Test
    public void forgotPasswordMailsATrainerAndRefusesOthers() {
        ForgotPasswordActivity forgot = Screens.open(ForgotPasswordActivity.class);
        EditText email = (EditText) Screens.view(forgot, "etEmail");
        type(forgot, "etEmail", "trainer");
        Screens.tap(forgot, "Send");
        assertEquals(text(R.string.alert_invalid_email), Screens.toast());
        assertEquals(View.GONE, forgot.findViewById(R.id.progressBar).getVisibility());

        // The local check has already set this toast and the field error, so both are cleared
        // first; otherwise the next asserts would pass even if the server's reply were never
        // handled.
        ShadowToast.reset();
        email.setError(null);
        // The server refuses this well-formed address, so the screen shows the same invalid-email
        // toast, sets the field's error to Invalid and stays open.
        type(forgot, "etEmail", "nobody@teachapp.example");
        Screens.tap(forgot, "Send");
        assertTrue(awaitToast(R.string.alert_invalid_email));
        assertEquals("Invalid", email.getError().toString());
        assertFalse(forgot.isFinishing());

        type(forgot, "etEmail", EMAIL);
        Screens.tap(forgot, "Send");
        assertTrue(awaitToast(R.string.alert_password_emailed));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheCurrentPassword() {
        assertTrue(Screens.await(login(EMAIL, PASSWORD)::isFinishing));
        // Empty fields and a confirmation that differs are refused locally and read at once; a
        // wrong current password needs the server, so its toast is awaited.
        changePassword("", "", "");
        assertEquals(text(R.string.alert_all_required), Screens.toast());
        changePassword(PASSWORD, "new-secret", "other-secret");
        assertEquals(text(R.string.alert_confirm_password_error), Screens.toast());
        changePassword("wrong", "new-secret", "new-secret");
        assertTrue(awaitToast(R.string.alert_current_password_error));

        // The screen is opened here rather than through changePassword so that the test holds it
        // and can check that it finishes.
        ChangePasswordActivity change = Screens.open(ChangePasswordActivity.class);
        type(change, "etCurrentPassword", PASSWORD);
        type(change, "etNewPassword", "new-secret");
        type(change, "etConfirmPassword", "new-secret");
        Screens.tap(change, "Change");
        assertTrue(awaitToast(R.string.alert_password_changed));
        assertTrue(change.isFinishing());

        try {
            assertTrue(Screens.await(login(EMAIL, "new-secret")::isFinishing));
        } finally {
            // Clearing the toasts makes the awaited alert_password_changed come from this restore,
            // not the earlier change; the finally block restores PASSWORD even if the new login
            // fails, because the same server serves every test of the class.
            ShadowToast.reset();
            changePassword("new-secret", PASSWORD, PASSWORD);
            assertTrue(awaitToast(R.string.alert_password_changed));
        }
    }

    @Test
    public void documentIsUploadedWithTheLocationThatThePhoneReports() throws Exception {
        File kept = new File(UPLOADS, "lesson-plan.txt");
        // Removes a copy left by an earlier run, so the final read proves that this run uploaded
        // the file.
        kept.delete();
        assertTrue(Screens.await(login(EMAIL, PASSWORD)::isFinishing));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DocumentActivity documents = Screens.open(DocumentActivity.class);

        Screens.tap(documents, "btnSend");
        assertEquals(text(R.string.alert_select_document), Screens.toast());

        // Browse starts another activity for a pick. The test writes a real file and hands back
        // its path in the file_path extra, and the button then shows the file's name.
        Screens.tap(documents, "btnBrowse");
        Intent browse = Screens.next(documents);
        File file = new File(app.getFilesDir(), "lesson-plan.txt");
        Files.write(file.toPath(), "Lesson plan".getBytes(StandardCharsets.UTF_8));
        shadowOf(documents).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        assertEquals("lesson-plan.txt", ((Button) Screens.view(documents, "btnBrowse")).getText().toString());

        Screens.tap(documents, "btnSend");
        assertEquals(text(R.string.alert_enable_gps), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // These coordinates reappear in the server's record as lt=27.7 lg=85.3.
        Screens.reportLocation(27.7, 85.3);
        // A picked file that is gone by the time it is sent asks for another and stops the progress.
        ShadowToast.reset();
        shadowOf(documents).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath() + ".gone"));
        Screens.tap(documents, "btnSend");
        assertEquals(text(R.string.alert_select_document), Screens.toast());
        assertEquals(View.GONE, Screens.view(documents, "progressBar").getVisibility());

        shadowOf(documents).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        Screens.tap(documents, "btnSend");
        assertTrue(Screens.await(documents::isFinishing));
        assertEquals("Document uploaded successfully", Screens.toast());
        assertEquals("Lesson plan", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
        assertTrue(new String(Files.readAllBytes(new File(UPLOADS, "documents.txt").toPath()), StandardCharsets.UTF_8)
                .contains("lesson-plan.txt lt=27.7 lg=85.3 by " + EMAIL));
    }

    @Test
    public void trainingFormOpensTheServicesFormPage() {
        CommunicationActivity communication = Screens.open(CommunicationActivity.class);
        Screens.tap(communication, "Training form");
        Intent intent = Screens.next(communication);
        String url = RestClient.getAbsoluteUrl("form");
        assertEquals(url, intent.getStringExtra("url"));
        // Robolectric does not start the next activity itself, so the test builds WebViewActivity
        // from the captured intent.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity web = controller.get();
        assertEquals("Training form", web.getActionBar().getTitle());
        assertEquals(url, web.getActionBar().getSubtitle());
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals(url, page.getLastLoadedUrl());

        // Leaving the screen pauses the page; coming back resumes it.
        controller.pause().resume();
        assertTrue(page.wasOnPauseCalled() && page.wasOnResumeCalled());
    }
}
