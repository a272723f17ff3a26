/*
 * Robolectric tests that each menu's buttons start the expected activity. A further test starts
 * every activity in the manifest and checks its toolbar and logo. The local API server starts once
 * before any test in the class, and StandInServer.start returns at once if its port already
 * listens. Buttons are found by resource id name or by shown text through Screens, and the tests
 * compare only the component class of the next started intent.
 */
package com.elrara.teachapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Toolbar;

import com.elrara.teachapp.trainers.CommunicationActivity;
import com.elrara.teachapp.trainers.TrainersLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Compares only the class that the next started intent names, so extras are not checked here.
     */
    private static void assertOpens(Activity from, String view, Class<?> screen) {
        Screens.tap(from, view);
        assertEquals(screen.getName(), Screens.target(Screens.next(from)));
    }

    @Test
    public void splashEnterOpensTheMainMenu() {
        SplashActivity splash = Screens.open(SplashActivity.class);
        assertOpens(splash, "Enter", MainActivity.class);
        // Entering must also finish the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        MainActivity main = Screens.open(MainActivity.class);
        assertOpens(main, "Teachers", TeachersActivity.class);
        assertOpens(main, "School leaders", LeaderActivity.class);
        assertOpens(main, "Trainers", TrainersLoginActivity.class);
        assertOpens(main, "Teacher educators", EducatorSubMenuActivity.class);
        // llAboutUs is an id name rather than a shown text, and Screens matches ids first.
        assertOpens(main, "llAboutUs", AboutUsActivity.class);
    }

    @Test
    public void educatorsSubMenuOpensItsScreens() {
        EducatorSubMenuActivity menu = Screens.open(EducatorSubMenuActivity.class);
        assertOpens(menu, "CPD", EducatorCPDActivity.class);
        assertOpens(menu, "The framework", EducatorsActivity.class);
        assertOpens(menu, "Useful links", UsefulLinksActivity.class);
        assertOpens(menu, "Communication", FeedbackActivity.class);
    }

    @Test
    public void everyActivityOpensWithItsToolbarAndLogo() throws Exception {
        List<String> noToolbar = Arrays.asList(SplashActivity.class.getName(), MuPDFReaderActivity.class.getName());
        List<String> noLogo = Arrays.asList(MainActivity.class.getName(), WebViewActivity.class.getName(),
                FilePickerActivity.class.getName(), CommunicationActivity.class.getName());
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.elrara.teachapp", PackageManager.GET_ACTIVITIES).activities;
        // The manifest must list exactly 28 activities, so adding or removing one means updating
        // this count and, where needed, the two exception lists.
        assertEquals(28, activities.length);
        for (ActivityInfo info : activities) {
            // One intent carries every extra some screen reads at start, so each activity can be
            // built with it; the url uses port 8080, where the local API server listens.
            Intent intent = new Intent().putExtra("intent_file_name", "gunastar")
                    .putExtra("intent_filename", "leader_effective_learning_nepal.pdf")
                    .putExtra("title", "Form").putExtra("url", "http://localhost:8080/form");
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            if (!noToolbar.contains(info.name)) {
                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                assertNotNull(info.name, toolbar);
                assertNotNull(info.name, activity.getActionBar());
                // A logo is expected exactly when the activity is not in noLogo, and the class
                // name is the failure message.
                assertEquals(info.name, !noLogo.contains(info.name), toolbar.getLogo() != null);
            }
        }
    }
}
