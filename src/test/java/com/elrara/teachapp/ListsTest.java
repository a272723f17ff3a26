/*
 * Robolectric tests that walk the content lists under the teacher, leader and educator menus down
 * to the page each row opens. Before each test, stubs/server/list.json is written into the app
 * file all.json, so the screens read a known list. Each step taps a view or clicks a row through
 * Screens, takes the intent that tap started, and opens the target activity with it. Readers must
 * then have loaded an HTML page that exists in the app's assets.
 */
package com.elrara.teachapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrara.teachapp.util.FileUtils;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Prefix of WebView URLs that point into the assets folder; cutting off its length gives the
     * asset path.
     */
    private static final String ASSET = "file:///android_asset/";

    @Before
    public void writeTheFetchedList() throws Exception {
        // The path is relative, so it resolves against the directory the tests run from.
        String list = new String(Files.readAllBytes(Paths.get("stubs/server/list.json")), StandardCharsets.UTF_8);
        FileUtils.writeFile("all.json", list, RuntimeEnvironment.getApplication());
    }

    /**
     * The row view comes straight from the adapter with no recycled view, and the row index serves
     * as both position and id; the result is the intent the click started, or null.
     */
    private static Intent tapRow(Activity activity, int listId, int row) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Screens.next(activity);
    }

    private static String rowText(Activity activity, int listId, int row) {
        ListView list = activity.findViewById(listId);
        // Casts the row view to TextView, so it only suits lists whose rows are plain text views.
        return ((TextView) list.getAdapter().getView(row, null, list)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    private static Intent tap(Activity activity, String view) {
        Screens.tap(activity, view);
        return Screens.next(activity);
    }

    // Opens a reading page by file name as MuPDFReaderActivity hands it on, and checks the page is an asset.
    private static String assertPageOpens(Intent muPdfIntent) throws Exception {
        // A page row must target MuPDFReaderActivity, which must finish at once after handing the
        // page on to HtmlReaderActivity; the URL is returned so callers can check its folder.
        assertEquals(MuPDFReaderActivity.class.getName(), Screens.target(muPdfIntent));
        MuPDFReaderActivity mu = Screens.open(MuPDFReaderActivity.class, muPdfIntent);
        assertTrue(mu.isFinishing());
        HtmlReaderActivity reader = Screens.open(HtmlReaderActivity.class, Screens.next(mu));
        return assertAssetLoaded(reader.findViewById(R.id.webView));
    }

    private static String assertAssetLoaded(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is the failure message, so a wrong page shows what was loaded.
        assertTrue(url, url.startsWith(ASSET) && url.endsWith(".html"));
        webView.getContext().getAssets().open(url.substring(ASSET.length())).close();
        return url;
    }

    @Test
    public void classroomLanguageListsItsResourcesAndOpensTheirPages() throws Exception {
        Intent intent = tap(Screens.open(TeachersActivity.class), "Classroom language");
        // The default 0 differs from the expected -1, so this passes only if the extra was really
        // set.
        assertEquals(-1, intent.getIntExtra(PdfListActivity.EXTRA_INDEX, 0));
        PdfListActivity list = Screens.open(PdfListActivity.class, intent);
        assertEquals(1, rows(list, R.id.lvItems));
        assertEquals("Classroom language", rowText(list, R.id.lvItems, 0));
        Intent row = tapRow(list, R.id.lvItems, 0);
        assertEquals("classroom_language.pdf", row.getStringExtra("intent_filename"));
        assertPageOpens(row);
    }

    @Test
    public void teachingSkillsListTheirCategoriesAndTheTools() throws Exception {
        TeachersActivity teachers = Screens.open(TeachersActivity.class);
        TeachingSkillsActivity skills = Screens.open(TeachingSkillsActivity.class, tap(teachers, "Teaching skills"));
        // Each triple holds the button text, the first row's title and the toolbar title, and each
        // must match exactly as written, case and spelling included.
        String[][] lists = {{"Continuous professional development", "CPD framework for teachers", "Continuous Professinal development"},
                {"Teaching methodology", "Lesson planning 1", "Teaching Methodology"},
                {"Classroom management", "Classroom management", "Classroom Management"}};
        for (String[] expected : lists) {
            PdfListActivity list = Screens.open(PdfListActivity.class, tap(skills, expected[0]));
            assertEquals(3, rows(list, R.id.lvItems));
            assertEquals(expected[1], rowText(list, R.id.lvItems, 0));
            assertEquals(expected[2], ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
            // The third and last row must also open a page.
            assertPageOpens(tapRow(list, R.id.lvItems, 2));
        }

        // Teaching tools open their own screen, whose four rows each load an asset page from the
        // teaching_tools folder into a WebView.
        TeachingToolsActivity tools = Screens.open(TeachingToolsActivity.class, tap(skills, "Teaching tools"));
        assertEquals(4, rows(tools, R.id.lv_teaching_tools));
        for (int i = 0; i < 4; i++) {
            TeachingToolsDetailActivity detail = Screens.open(TeachingToolsDetailActivity.class, tapRow(tools, R.id.lv_teaching_tools, i));
            assertAssetLoaded(detail.findViewById(R.id.webView));
            assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().contains("/teaching_tools/"));
        }
    }

    @Test
    public void usefulLinksOpenTheBrowserOnlyWithANetworkAndClose() {
        UsefulLinksActivity links = Screens.open(UsefulLinksActivity.class, tap(Screens.open(TeachersActivity.class), "Useful links"));
        // While a network is up, row 1 opens the browser on its URL.
        assertEquals(2, rows(links, R.id.lvLinks));
        Intent browser = tapRow(links, R.id.lvLinks, 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://learnenglish.britishcouncil.org/"), browser.getData());

        // With no active network a row tap must start nothing and show the no-internet alert
        // instead.
        Screens.noNetwork();
        assertNull(tapRow(links, R.id.lvLinks, 0));
        assertEquals(links.getString(R.string.alert_no_internet), Screens.toast());

        ((View) links.findViewById(R.id.btnBack).getParent()).performClick();
        // Clicking btnBack's parent view, just above, must finish the screen.
        assertTrue(links.isFinishing());
    }

    @Test
    public void audioVisualRowsOpenTheirVideoInTheWebView() {
        AudioVisualActivity videos = Screens.open(AudioVisualActivity.class, tap(Screens.open(TeachersActivity.class), "Audio visual"));
        assertEquals(2, rows(videos, R.id.lvLinks));
        // Row 1 opens WebViewActivity and passes the video's name and page address as the title
        // and url extras.
        Intent intent = tapRow(videos, R.id.lvLinks, 1);
        assertEquals(WebViewActivity.class.getName(), Screens.target(intent));
        assertEquals("Teaching speaking", intent.getStringExtra("title"));
        assertEquals("https://www.youtube.com/watch?v=teaching-speaking", intent.getStringExtra("url"));
    }

    @Test
    public void leadersOpenTheirPdfsAndTheResearchList() throws Exception {
        LeaderActivity leader = Screens.open(LeaderActivity.class);
        // Each pair holds a button text and the PDF file name its PDFReaderActivity intent
        // carries; the file must also exist in assets, or open throws.
        String[][] pdfs = {{"CC school leadership", "leader_CC_School_Leadership_Teach_APP.pdf"},
                {"CPD framework for school leaders", "sc_school_leaders_CPD_Framework.pdf"},
                {"Effective learning", "leader_effective_learning_nepal.pdf"}};
        for (String[] pdf : pdfs) {
            Intent intent = tap(leader, pdf[0]);
            assertEquals(PDFReaderActivity.class.getName(), Screens.target(intent));
            assertEquals(pdf[1], intent.getStringExtra("intent_filename"));
            leader.getAssets().open(pdf[1]).close();
        }
        PDFReaderActivity reader = Screens.open(PDFReaderActivity.class, tap(leader, "Effective learning"));
        // Tapping the pdf_view view must run the reader's link handling and open the browser on
        // the link.
        Screens.tap(reader, "pdf_view");
        Intent browser = Screens.next(reader);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/effective-learning", browser.getDataString());
        // A link event built with null must start nothing.
        reader.linkListener.handleLinkEvent(new LinkTapEvent(null));
        assertNull(Screens.next(reader));

        for (String soon : new String[]{"Leading teaching and learning", "Strategic direction", "Managing resources",
                "Working with others", "Partnership"}) {
            // Clearing the toasts first ensures the toast read below comes from this tap and not
            // an earlier one.
            ShadowToast.reset();
            assertNull(tap(leader, soon));
            assertEquals("Coming Soon", Screens.toast());
        }

        // Research and case studies reuses EducatorSubActivity, and its second row opens a PDF
        // that must exist in assets.
        EducatorSubActivity research = Screens.open(EducatorSubActivity.class, tap(leader, "Research and case studies"));
        assertEquals(2, rows(research, R.id.lv_cpd));
        assertEquals("Case study: a community school", rowText(research, R.id.lv_cpd, 1));
        Intent row = tapRow(research, R.id.lv_cpd, 1);
        assertEquals(PDFReaderActivity.class.getName(), Screens.target(row));
        research.getAssets().open(row.getStringExtra("intent_filename")).close();
    }

    @Test
    public void educatorsListTheirPositionsAndOpenTheirPages() throws Exception {
        EducatorCPDActivity cpd = Screens.open(EducatorCPDActivity.class);
        assertEquals("CPD", ((TextView) cpd.findViewById(R.id.toolbar_title)).getText().toString());
        // The CPD list has 11 rows; row 2 passes its index as intent_position, and the default 0
        // means the value 2 proves the extra was set.
        assertEquals(11, rows(cpd, R.id.lv_cpd));
        Intent position = tapRow(cpd, R.id.lv_cpd, 2);
        assertEquals(2, position.getIntExtra("intent_position", 0));
        EducatorSubActivity sub = Screens.open(EducatorSubActivity.class, position);
        assertEquals(4, rows(sub, R.id.lv_cpd));
        assertEquals("Cognitive Theory", rowText(sub, R.id.lv_cpd, 1));
        assertPageOpens(tapRow(sub, R.id.lv_cpd, 1));
        // Row 6 leads to a sub-list whose two rows must load pages from the two folders named
        // below, written exactly as shown.
        EducatorSubActivity research = Screens.open(EducatorSubActivity.class, tapRow(cpd, R.id.lv_cpd, 6));
        assertTrue(assertPageOpens(tapRow(research, R.id.lv_cpd, 0)).contains("/Researching and contributing to the profession/"));
        assertTrue(assertPageOpens(tapRow(research, R.id.lv_cpd, 1)).contains("/Understanding Action Research.docx/"));

        EducatorsActivity educators = Screens.open(EducatorsActivity.class);
        // Every title in the educator_cpd_items array must be a tappable text on the framework
        // screen that opens EducatorSubActivity with that title's index and a non-empty list; the
        // default -1 keeps index 0 from passing by accident.
        String[] whats = educators.getResources().getStringArray(R.array.educator_cpd_items);
        for (int i = 0; i < whats.length; i++) {
            Intent what = tap(educators, whats[i]);
            assertEquals(EducatorSubActivity.class.getName(), Screens.target(what));
            assertEquals(i, what.getIntExtra("intent_position", -1));
            assertTrue(rows(Screens.open(EducatorSubActivity.class, what), R.id.lv_cpd) > 0);
        }
        // These three texts open reading pages through MuPDFReaderActivity, just as list rows do.
        for (String page : new String[]{"Who are teacher educators?", "What does the framework contain?", "Stages of development"}) {
            assertPageOpens(tap(educators, page));
        }
        ProfessionalPracticesActivity practices = Screens.open(ProfessionalPracticesActivity.class, tap(educators, "Professional practices"));
        // All 12 practice rows must carry a file name starting with pp_ and open a page.
        assertEquals(12, rows(practices, R.id.lv_professional_practices));
        for (int i = 0; i < 12; i++) {
            Intent practice = tapRow(practices, R.id.lv_professional_practices, i);
            assertTrue(practice.getStringExtra("intent_filename").startsWith("pp_"));
            assertPageOpens(practice);
        }
    }

    @Test
    public void readersCloseFromTheirMenuAndBackViews() {
        // One intent carries both intent_file_name and intent_filename, so it can open both the
        // HTML reader and the PDF reader; TeachingToolsDetailActivity opens without extras.
        Intent page = new Intent().putExtra("intent_file_name", "pp_planning").putExtra("intent_filename", "sc_school_leaders_CPD_Framework.pdf");
        Activity[] readers = {Screens.open(HtmlReaderActivity.class, page), Screens.open(PDFReaderActivity.class, page),
                Screens.open(TeachingToolsDetailActivity.class)};
        for (Activity reader : readers) {
            // Selecting menuClose must finish each reader.
            reader.onOptionsItemSelected(new RoboMenuItem(R.id.menuClose));
            assertTrue(reader.isFinishing());
        }
        HtmlReaderActivity reader = Screens.open(HtmlReaderActivity.class, page);
        // The views showing the text Back also finish the HTML reader and the tools detail screen.
        Screens.tap(reader, "Back");
        assertTrue(reader.isFinishing());
        TeachingToolsDetailActivity detail = Screens.open(TeachingToolsDetailActivity.class);
        Screens.tap(detail, "Back");
        assertTrue(detail.isFinishing());
    }
}
