/*
 * Robolectric tests for screens that use phone services: feedback by email and SMS, SMS result
 * broadcasts, the external storage file picker, GPS location in DocumentActivity, push messages
 * turned into notifications, and analytics screen hits. Each test sets shadow state such as the
 * network, permissions, files or location, then acts through Screens. It then checks the toast,
 * the next started intent or the activity's result.
 */
package com.elrara.teachapp.trainers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.elrara.teachapp.AboutUsActivity;
import com.elrara.teachapp.FeedbackActivity;
import com.elrara.teachapp.FilePickerActivity;
import com.elrara.teachapp.LeaderActivity;
import com.elrara.teachapp.MainActivity;
import com.elrara.teachapp.R;
import com.elrara.teachapp.Screens;
import com.elrara.teachapp.SplashActivity;
import com.elrara.teachapp.gcm.GcmIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Reads the picker's list items as File objects and returns their names in the order shown.
     */
    private static List<String> names(FilePickerActivity picker) {
        ListView list = picker.findViewById(R.id.lvFiles);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private static void tapRow(FilePickerActivity picker, String name) {
        ListView list = picker.findViewById(R.id.lvFiles);
        // A missing name gives row -1, and the click passes no view, only the position as both
        // position and id.
        int row = names(picker).indexOf(name);
        list.performItemClick(null, row, row);
    }

    @Test
    public void feedbackEmailNeedsANetworkAndAMessage() {
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        // An empty message shows alert_sms_empty, the same alert the SMS button uses, and starts
        // nothing.
        Screens.tap(feedback, "Send email");
        assertEquals(text(R.string.alert_sms_empty), Screens.toast());
        assertNull(Screens.next(feedback));

        ((EditText) Screens.view(feedback, "etContent")).setText("Great lists");
        Screens.tap(feedback, "Send email");
        Intent email = Screens.next(feedback);
        // With text present, it opens a mailto SENDTO intent that carries a fixed subject and the
        // typed message as its body.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@teachapp.example", email.getDataString());
        assertEquals("TeachApp feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great lists", email.getStringExtra(Intent.EXTRA_TEXT));

        // The network check also stops a message that is otherwise ready to send.
        Screens.noNetwork();
        Screens.tap(feedback, "Send email");
        assertEquals(text(R.string.alert_no_internet), Screens.toast());
        assertNull(Screens.next(feedback));
    }

    @Test
    public void feedbackSmsNeedsAMessageOfAtMost157Characters() {
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        EditText message = (EditText) Screens.view(feedback, "etContent");
        Screens.tap(feedback, "btnSms");
        assertEquals(text(R.string.alert_sms_empty), Screens.toast());

        // 157 is the longest accepted length: 158 characters show alert_sms_long and start
        // nothing, while 157 go through.
        char[] longest = new char[157];
        Arrays.fill(longest, 'a');
        message.setText(new String(longest) + "a");
        Screens.tap(feedback, "btnSms");
        assertEquals(text(R.string.alert_sms_long), Screens.toast());
        assertNull(Screens.next(feedback));

        message.setText(new String(longest));
        Screens.tap(feedback, "btnSms");
        Intent sms = Screens.next(feedback);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("34000", sms.getStringExtra("address"));
        // The body gets the prefix "BC ", so the 157-character message goes out as 160 characters.
        assertEquals("BC " + new String(longest), sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsSentAndDeliveredBroadcastsGiveTheirToasts() {
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class);
        EditText message = (EditText) Screens.view(feedback, "etContent");
        message.setText("Thanks");
        // The broadcast is sent ordered with RESULT_OK as its initial result code; SMS_SENT with
        // OK must show exactly one toast and clear the message field.
        feedback.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        Screens.await(() -> true);
        assertEquals(text(R.string.alert_sms_sent), Screens.toast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", message.getText().toString());

        // A cancelled result on SMS_DELIVERED gives the not-delivered toast.
        feedback.sendOrderedBroadcast(new Intent("SMS_DELIVERED"), null, null, null, Activity.RESULT_CANCELED, null, null);
        Screens.await(() -> true);
        assertEquals("SMS not delivered", Screens.toast());
    }

    @Test
    public void filePickerBrowsesFoldersAndReturnsAFile() throws Exception {
        // With no files and no read permission, the picker shows its No files view.
        assertTrue(Screens.view(Screens.open(FilePickerActivity.class), "No files").isShown());
        File root = Environment.getExternalStorageDirectory();
        new File(root, "b_folder").mkdirs();
        for (String name : new String[]{"b_folder/inner.pdf", "a.pdf", "C.txt", ".hidden.pdf"}) {
            new File(root, name).createNewFile();
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FilePickerActivity picker = Screens.open(FilePickerActivity.class);
        // Hidden files are left out by default and the folder comes first. a.pdf precedes C.txt
        // even though 'C' has a lower character code than 'a', so names sort without regard to
        // case.
        assertEquals(Arrays.asList("b_folder", "a.pdf", "C.txt"), names(picker));
        tapRow(picker, "b_folder");
        assertEquals(Arrays.asList("inner.pdf"), names(picker));
        // Back in a subfolder returns to the parent's list, and back at the top finishes the
        // picker.
        picker.onBackPressed();
        assertEquals(Arrays.asList("b_folder", "a.pdf", "C.txt"), names(picker));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        Intent filtered = new Intent().putExtra("show_hidden_files", true)
                .putStringArrayListExtra("accepted_file_extensions", new ArrayList<>(Arrays.asList("pdf")));
        FilePickerActivity pdfs = Screens.open(FilePickerActivity.class, filtered);
        // With hidden files shown and only pdf accepted, C.txt drops out and the folder stays;
        // .hidden.pdf sorts before a.pdf because '.' comes before letters.
        assertEquals(Arrays.asList("b_folder", ".hidden.pdf", "a.pdf"), names(pdfs));
        tapRow(pdfs, "a.pdf");
        assertTrue(pdfs.isFinishing());
        // Picking a file finishes the picker with RESULT_OK and the file's absolute path in the
        // file_path extra.
        assertEquals(Activity.RESULT_OK, shadowOf(pdfs).getResultCode());
        assertEquals(new File(root, "a.pdf").getAbsolutePath(), shadowOf(pdfs).getResultIntent().getStringExtra("file_path"));
    }

    @Test
    public void filePickerAsksForTheStoragePermission() {
        FilePickerActivity picker = Screens.open(FilePickerActivity.class);
        // With no permission granted, the first permission requested is WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void phoneLocationReachesDocumentsOnlyWithThePermissionAndWhileShown() {
        DocumentActivity asking = Screens.open(DocumentActivity.class);
        // Without the permission, the screen requests ACCESS_FINE_LOCATION and shows no toast.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(Screens.toast());

        // Once refused, the screen explains why it asks instead of asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        DocumentActivity explaining = Screens.open(DocumentActivity.class);
        assertNull(shadowOf(explaining).getLastRequestedPermission());
        assertEquals("TeachApp needs GPS access to work properly. Allow it?", Screens.toast());
        // Locations reported before the permission is granted reach neither screen.
        Screens.reportLocation(27.6, 85.2);
        assertNull(asking.location);
        assertNull(explaining.location);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A screen built after the grant receives the reported location.
        ActivityController<DocumentActivity> controller = Robolectric.buildActivity(DocumentActivity.class).setup();
        DocumentActivity documents = controller.get();
        Screens.reportLocation(27.7, 85.3);
        assertEquals(27.7, documents.location.getLatitude(), 0);
        assertEquals(85.3, documents.location.getLongitude(), 0);

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Pause and stop must remove every location listener, and restart with resume must
        // register one again, as the later location shows.
        controller.pause().stop();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        controller.restart().resume();
        Screens.reportLocation(27.9, 85.5);
        assertEquals(27.9, documents.location.getLatitude(), 0);
    }

    @Test
    public void pushedMessageWithATitlePostsANotificationThatOpensTheApp() {
        // The push broadcast must start GcmIntentService as a service.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "New reading list"));
        Screens.await(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), Screens.target(started));

        // The service first handles a command carrying only message_type gcm, then the intent the
        // receiver started; the test expects a single notification with the fixed app title and
        // the pushed title as its big text.
        ServiceController<GcmIntentService> service = Robolectric.buildService(GcmIntentService.class,
                new Intent().putExtra("message_type", "gcm")).create().startCommand(0, 1);
        service.withIntent(started).startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 20 seconds for the notification to appear before counting.
        assertTrue(Screens.await(() -> shadowOf(manager).size() > 0));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sample Trust:TeachApp", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New reading list", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), Screens.target(shadowOf(notification.contentIntent).getSavedIntent()));
    }

    @Test
    public void eachScreenSendsAScreenHitWithItsNameOnResume() {
        for (Class<? extends Activity> screen : Arrays.asList(SplashActivity.class, MainActivity.class, LeaderActivity.class,
                AboutUsActivity.class, FeedbackActivity.class, TrainersLoginActivity.class)) {
            // Logs are cleared for each screen so a hit from an earlier screen cannot pass the
            // check; each screen must log a Tracker message containing "Page : " and its class's
            // simple name, as TrainersLoginActivity sets in onResume.
            ShadowLog.clear();
            Screens.open(screen);
            assertTrue(screen.getSimpleName(), ShadowLog.getLogsForTag("Tracker").stream()
                    .anyMatch(log -> log.msg.contains("Page : " + screen.getSimpleName())));
        }
    }
}
