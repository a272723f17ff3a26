package com.elrara.teachapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HtmlReaderActivity extends AppCompatActivity
{
    /**
     * Only onCreate uses this field: it sets the zoom settings and loads the page chosen from the
     * intent key.
     */
    private WebView webView;
    /**
     * Analytics tracker taken from the application object in onCreate, then used by onResume for
     * every screen-view hit.
     */
    private Tracker mTracker;

    /**
     * The View parameter gives this the signature of a click handler, so a view in the layout can
     * close the reader; the view passed in is ignored and the call goes straight to the platform
     * back handling, which finishes this activity unless something else handles back first.
     */
    public void onBackPressed(View v)
    {
        onBackPressed();
    }

    /**
     * Builds the screen, then chooses which asset page to show from the intent key; the whole
     * lookup happens once, when the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids toolbar and webView, because both are looked
        // up and cast right after this.
        setContentView(R.layout.activity_html_reader);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // After the toolbar is installed as the support action bar, getSupportActionBar returns
        // it, so the setLogo call on the next line has an action bar to act on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        webView = (WebView)findViewById(R.id.webView);
        // Zoom is set up before any page is loaded: built-in zoom turns on pinch zooming, and
        // turning off display zoom controls hides the on-screen zoom buttons while pinching still
        // works.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // The caller must supply this extra. If it is missing, fileName is null and the first
        // equalsIgnoreCase call throws NullPointerException, so the activity never reaches setup
        // of the tracker.
        String fileName = getIntent().getStringExtra("intent_file_name");

        // Each branch compares the whole key without regard to case and loads one fixed URL; the
        // first match wins and the rest are skipped. For example "CLASSROOM_LANGUAGE.PDF" matches
        // here and loads the classroom_language page. A key that matches no branch loads nothing,
        // so the WebView stays blank.
        if (fileName.equalsIgnoreCase("classroom_language.pdf"))
        {
            webView.loadUrl("file:///android_asset/classroom_language/eae00492-726f-11e7-922a-002590d31986_id_eae00492-726f-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_framework_for_teachers.pdf"))
        {
            // Keys ending in .pdf in this group load an HTML page, not a PDF: each URL points at a
            // folder named after the key without its extension, holding one generated HTML file.
            webView.loadUrl("file:///android_asset/cpd_framework_for_teachers/daee3408-325b-11e8-b174-0cc47a792c0a_id_daee3408-325b-11e8-b174-0cc47a792c0a.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Lesson_Planning_1.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Lesson_Planning_1/20e3ff6c-7270-11e7-922a-002590d31986_id_20e3ff6c-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Lesson_Planning_2.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Lesson_Planning_2/28b49152-7270-11e7-922a-002590d31986_id_28b49152-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Getting_Feedback.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Getting_Feedback/55b083b4-7270-11e7-922a-002590d31986_id_55b083b4-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Preferences.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Preferences/5ee128c6-7270-11e7-922a-002590d31986_id_5ee128c6-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Classroom_Management.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Classroom_Management/7acf3f0a-7270-11e7-922a-002590d31986_id_7acf3f0a-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Pair_and_Group_Work.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Pair_and_Group_Work/87e6a03e-7270-11e7-922a-002590d31986_id_87e6a03e-7270-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Using_the_Board.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Using_the_Board/92f1ce2c-7270-11e7-922a-002590d31986_id_92f1ce2c-7270-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_English_in_the_Classroom.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_English_in_the_Classroom/c5391d62-7271-11e7-922a-002590d31986_id_c5391d62-7271-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_New_Language.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_New_Language/e7cba322-7271-11e7-922a-002590d31986_id_e7cba322-7271-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_Listening.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_Listening/f2f9399e-7271-11e7-922a-002590d31986_id_f2f9399e-7271-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_Reading.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_Reading/fc76a56a-7271-11e7-922a-002590d31986_id_fc76a56a-7271-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_Speaking.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_Speaking/07550a8a-7272-11e7-922a-002590d31986_id_07550a8a-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_Writing.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_Writing/0e431e7c-7272-11e7-922a-002590d31986_id_0e431e7c-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Finding_and_Creating_Resources.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Finding_and_Creating_Resources/6ecd12de-7272-11e7-922a-002590d31986_id_6ecd12de-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Flexible_Activities.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Flexible_Activities/770a4020-7272-11e7-922a-002590d31986_id_770a4020-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Assessing_Students.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Assessing_Students/eb45af06-7010-11e7-922a-002590d31986_id_eb45af06-7010-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Error_Correction.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Error_Correction/8f6bceae-7272-11e7-922a-002590d31986_id_8f6bceae-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Checking_Students_Understanding.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Checking_Students_Understanding/9839f70e-7272-11e7-922a-002590d31986_id_9839f70e-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_and_Learning_through_ICT.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_and_Learning_through_ICT/b104faae-7272-11e7-922a-002590d31986_id_b104faae-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Digital_Resources.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Digital_Resources/bc811f20-7272-11e7-922a-002590d31986_id_bc811f20-7272-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Developing_as_a_Trainer"))
        {
            webView.loadUrl("file:///android_asset/cpd_Developing_as_a_Trainer/dca75da0-7272-11e7-922a-002590d31986_id_dca75da0-7272-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Developing_Teachers_English.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Developing_Teachers_English/e3dcfa44-7272-11e7-922a-002590d31986_id_e3dcfa44-7272-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Mixed_Ability_Classes.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Mixed_Ability_Classes/f6b1246a-7272-11e7-922a-002590d31986_id_f6b1246a-7272-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Teaching_Young_Students.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Teaching_Young_Students/fffd27e4-7272-11e7-922a-002590d31986_id_fffd27e4-7272-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Linguistic_Diversity.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Linguistic_Diversity/16cd0c46-7273-11e7-922a-002590d31986_id_16cd0c46-7273-11e7-922a-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("cpd_Critical_Thinking.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Critical_Thinking/1e2121f8-7273-11e7-922a-002590d31986_id_1e2121f8-7273-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("cpd_Equal_Opportunities_and_Diversity.pdf"))
        {
            webView.loadUrl("file:///android_asset/cpd_Equal_Opportunities_and_Diversity/262839ae-7273-11e7-922a-002590d31986_id_262839ae-7273-11e7-922a-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase(""))
        {
            webView.loadUrl("file:///android_asset/");
        }
        else if(fileName.equalsIgnoreCase("educator_01.html"))
        {
            // These teacher-educator URLs contain folder names with spaces and other punctuation,
            // passed to loadUrl as written, so renaming an asset folder means changing the
            // matching string here.
            webView.loadUrl("file:///android_asset/teachers_educators/CPD framework for teacher educators/d09d402e-b179-11e7-bdf4-002590d31986_id_d09d402e-b179-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_11.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Demonstrating effective teaching behaviour/e088e676-b17b-11e7-bdf4-002590d31986_id_e088e676-b17b-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_12.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Interaction Patterns/eaa204e4-b17b-11e7-bdf4-002590d31986_id_eaa204e4-b17b-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_21.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Knowing the subject/f6fe1a70-b17b-11e7-bdf4-002590d31986_id_f6fe1a70-b17b-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_22.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Cognitive Theory/06121ba6-b17c-11e7-bdf4-002590d31986_id_06121ba6-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_23.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Language Acquisition Device/13664944-b17c-11e7-bdf4-002590d31986_id_13664944-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_24.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/PPP and TBA/224d7112-b17c-11e7-bdf4-002590d31986_id_224d7112-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_31.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Managing and developing learning resources for teachers/32569b24-b17c-11e7-bdf4-002590d31986_id_32569b24-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_32.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Activity Days in Language Learning/446d12ea-afd6-11e7-8b44-002590d31986_id_446d12ea-afd6-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_41.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Monitoring teacher potential and performance/7d4db0fe-b17c-11e7-bdf4-002590d31986_id_7d4db0fe-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_42.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Peer Observation/8a6bdf86-b17c-11e7-bdf4-002590d31986_id_8a6bdf86-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_51.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Planning, managing and moderating teacher learning/9729bf2c-b17c-11e7-bdf4-002590d31986_id_9729bf2c-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_52.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Ideas_Managing Resources/9e8a8468-b17c-11e7-bdf4-002590d31986_id_9e8a8468-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_53.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/The Practice of Communicative Teaching/b64cede8-b17c-11e7-bdf4-002590d31986_id_b64cede8-b17c-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_61.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Researching and contributing to the profession/123eee4e-b17d-11e7-bdf4-002590d31986_id_123eee4e-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_62.html"))
        {
            // The folder name in this path includes ".docx" as part of the directory name, and it
            // must match the asset folder exactly.
            webView.loadUrl("file:///android_asset/teachers_educators/Understanding Action Research.docx/197f6eea-b17d-11e7-bdf4-002590d31986_id_197f6eea-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_71.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Supporting and mentoring teachers/2b51350e-b17d-11e7-bdf4-002590d31986_id_2b51350e-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_72.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Ideas_Developing 21 Century Skills/333ed1ea-b17d-11e7-bdf4-002590d31986_id_333ed1ea-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_73.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/setting_up_a_mentoring_programme/3a70a768-b17d-11e7-bdf4-002590d31986_id_3a70a768-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_81.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Taking responsibility for your own professional development/667dbd64-b17d-11e7-bdf4-002590d31986_id_667dbd64-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_82.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Understanding Reflection/6dd6248e-b17d-11e7-bdf4-002590d31986_id_6dd6248e-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_91.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Understanding how teachers learn/8dce6d28-b17d-11e7-bdf4-002590d31986_id_8dce6d28-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_92.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/Needs Analysis/93f6422a-b17d-11e7-bdf4-002590d31986_id_93f6422a-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_101.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/a-Understanding the context/b3171b70-b17d-11e7-bdf4-002590d31986_id_b3171b70-b17d-11e7-bdf4-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("educator_102.html"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/School Sector Development Plan 2016/c6aa8a78-b17d-11e7-bdf4-002590d31986_id_c6aa8a78-b17d-11e7-bdf4-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("what_is_cpd"))
        {
            // The teacher-educator framework pages use plain keys with no file extension; callers
            // must pass these exact words.
            webView.loadUrl("file:///android_asset/teachers_educators/what_is_cpd_framework_for_teacher_educators/c6a33ddc-9d0e-11e7-8b44-002590d31986_id_c6a33ddc-9d0e-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("who_are_teachers_educators"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/who_are_teachers_educators/0269f1a2-9d1f-11e7-8b44-002590d31986_id_0269f1a2-9d1f-11e7-8b44-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("what_framework_contain"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/what_does_framework_contain/d84ea7ce-9d22-11e7-8b44-002590d31986_id_d84ea7ce-9d22-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("stages_of_dev"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/stages_of_development/1f45dcce-9d23-11e7-8b44-002590d31986_id_1f45dcce-9d23-11e7-8b44-002590d31986.html");
        }

        else if(fileName.equalsIgnoreCase("pp_knwoing"))
        {
            // The key is compared as spelled here, so the caller's string must use the same
            // spelling for this page to load.
            webView.loadUrl("file:///android_asset/teachers_educators/pp_knowing_the_subject/dd2e44cc-9d25-11e7-8b44-002590d31986_id_dd2e44cc-9d25-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_understanding_context"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_understanding_context/43ad460c-9d27-11e7-8b44-002590d31986_id_43ad460c-9d27-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_understanding_how_teachers_learn"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_understanding_teachers_learn/c7d915dc-9d27-11e7-8b44-002590d31986_id_c7d915dc-9d27-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_planning"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_planning/e5a61880-9d27-11e7-8b44-002590d31986_id_e5a61880-9d27-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_managing"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_managing/f0b1ee0c-9d27-11e7-8b44-002590d31986_id_f0b1ee0c-9d27-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_demonstrating"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_demonstrating/f976f622-9d27-11e7-8b44-002590d31986_id_f976f622-9d27-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_supporting"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_supporting/035317d4-9d28-11e7-8b44-002590d31986_id_035317d4-9d28-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_monitoring"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_monitoring/0f48ea78-9d28-11e7-8b44-002590d31986_id_0f48ea78-9d28-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_researching"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_researching/1991a826-9d28-11e7-8b44-002590d31986_id_1991a826-9d28-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_taking"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_taking/24bce5c6-9d28-11e7-8b44-002590d31986_id_24bce5c6-9d28-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_self_awareness"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_self_awareness/378f54d6-9d28-11e7-8b44-002590d31986_id_378f54d6-9d28-11e7-8b44-002590d31986.html");
        }
        else if(fileName.equalsIgnoreCase("pp_enabling_skills"))
        {
            webView.loadUrl("file:///android_asset/teachers_educators/pp_enabling_skills/3e37cb2e-9d28-11e7-8b44-002590d31986_id_3e37cb2e-9d28-11e7-8b44-002590d31986.html");
        }

        //gunastar module : HTML
        else if(fileName.equalsIgnoreCase("gunastar")){
            webView.loadUrl("file:///android_asset/teachers_educators/gunastar/gunastar.html");
        }
        else if(fileName.equalsIgnoreCase("gunastar.pdf"))
        {

        }
        // The cast assumes the manifest sets TeachAppApplication as the application class,
        // otherwise it throws ClassCastException. The tracker must be set here because onResume,
        // which the platform calls after onCreate, uses it without a null check.
        mTracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    /**
     * Adds the teaching_tools_detail menu to the toolbar; its menuClose item is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teaching_tools_detail, menu);
        // Returning true tells the platform to show the inflated menu.
        return true;
    }

    /**
     * Adds nothing to the superclass teardown; the WebView is not released or cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the close item and the Home/Up button close the reader.
        int id = item.getItemId();

        // The menuClose item and the Home/Up button both fall back to onBackPressed, so they close
        // the reader the same way as the system back key. Any other item goes to the superclass,
        // which returns false when it does not handle it.
        switch (id)
        {
            case R.id.menuClose:
                // Returning true after the back call marks the selection as handled, so the
                // platform does not pass it on any further.
                onBackPressed();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs each time the activity returns to the foreground, not just the first time, so the
     * screen count rises on every return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tracker keeps this screen name, so the screen-view hit built on the next line is
        // recorded under it. Any later hit sent through the same shared tracker also carries it
        // until another screen sets a new name.
        mTracker.setScreenName("Page : HtmlReaderActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
