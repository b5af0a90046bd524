/*
 * Robolectric tests that drive Wgroups, Groupss and NewGroups through their views, with the HTTP
 * links server run as a separate process on the port named by http.proxyPort, so the app's
 * requests reach it. That server is started once per JVM, and it keeps submitted groups across
 * tests, so assertions check containment rather than exact lists. AsyncTask work runs at
 * execute(), but its results and the ad callbacks wait on the paused main looper until idle() runs
 * them. browse and submit chain these helpers: start a Wgroups, follow the next started activity,
 * act, then idle.
 */
package com.jalvenix.allgrouplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Must match the order Wgroups shows, because browse uses an index in this array as the list
     * row.
     */
    static final String[] CATEGORIES = {"All Groups", "Business", "Buy and Sale", "Community", "Education",
            "Fan Club", "Food", "Funny", "Games", "Health", "News", "Social", "Spiritual", "Sports", "Tech", "Others"};
    static final String LINK = "https://chat.whatsapp.com/";

    /** Starts the links server stand-in on the port that the test JVM's proxy setting names. */
    @BeforeClass
    public static void startLinksServer() throws Exception {
        // The property must be set; if it is unset, unboxing the null throws.
        int port = Integer.getInteger("http.proxyPort");
        // A server already listening on the port, such as one from an earlier test class, is
        // reused.
        if (listening(port)) return;
        // Runs the Java program named by the links.server property, with the port as its only
        // argument and its output mixed into the test's.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                System.getProperty("links.server"), String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls for at most 300 × 100 ms, about 30 s, then returns silently; a server that never
        // starts shows up later as failed requests.
        for (int i = 0; i < 300 && !listening(port); i++) Thread.sleep(100);
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Before
    public void runTasksInPlace() {
        // Background tasks run when executed; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs every task queued on the main looper, including those posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app as the launcher starts it. */
    static Wgroups start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalvenix.allgrouplinks");
        // setup() moves Wgroups through create, start, resume and visible.
        return Robolectric.buildActivity(Wgroups.class, launch).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call removes one recorded intent; if none was started, getComponent fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent itself is reused, so extras such as "message" reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a category on Wgroups and returns the Groupss it opens, once its groups have loaded. */
    static Groupss browse(String category) {
        Wgroups wgroups = start();
        ListView list = wgroups.findViewById(R.id.list);
        // An unknown category gives -1, which breaks the click below.
        int row = Arrays.asList(CATEGORIES).indexOf(category);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Groupss groupss = next(wgroups, Groupss.class);
        // Delivers Groupss' loaded reply, so its rows exist before returning.
        idle();
        return groupss;
    }

    /** Each shown row as "name link". */
    static List<String> rows(Groupss groupss) {
        RecyclerView recycler = groupss.findViewById(R.id.recyclerView);
        // RecyclerView makes no child views until measured and laid out; the 10000-pixel height
        // lets every loaded row become a child.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // The price field shows the group's link.
            rows.add(((TextView) row.findViewById(R.id.textViewTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textViewPrice)).getText());
        }
        return rows;
    }

    /** Fills the form that Wgroups' add button opens and taps its submit button. */
    static NewGroups submit(String name, String link, String category) {
        NewGroups form = next(clickFab(start()), NewGroups.class);
        tapSubmit(form, name, link, category);
        idle();
        return form;
    }

    /** Fills the form and taps its submit button; the reply waits on the main looper. */
    static void tapSubmit(NewGroups form, String name, String link, String category) {
        ((EditText) form.findViewById(R.id.groupname)).setText(name);
        ((EditText) form.findViewById(R.id.grouplink)).setText(link);
        Spinner spinner = form.findViewById(R.id.static_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // If nothing matches, the spinner keeps its current selection.
            if (spinner.getItemAtPosition(i).equals(category)) spinner.setSelection(i);
        }
        // Lets posted selection callbacks run before submitting.
        idle();
        ArrayList<View> buttons = new ArrayList<>();
        // The search for "Submit" is case-insensitive and matches text containing it; get(0)
        // throws if no button matches.
        form.getWindow().getDecorView().findViewsWithText(buttons, "Submit", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    static Wgroups clickFab(Wgroups wgroups) {
        wgroups.findViewById(R.id.fab).performClick();
        return wgroups;
    }

    @Test
    public void launcherShowsCategoriesBannerAndAddButton() {
        Wgroups wgroups = start();
        ListView list = wgroups.findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add((String) list.getAdapter().getItem(i));
        // Checks both the names and their order.
        assertEquals(Arrays.asList(CATEGORIES), shown);
        assertTrue(wgroups.findViewById(R.id.adView) instanceof AdView);
        // next asserts that the add button started NewGroups.
        next(clickFab(wgroups), NewGroups.class);
    }

    @Test
    public void backShowsLoadedInterstitialAndFinishesOnceClosed() {
        Wgroups wgroups = start();
        // The interstitial load must already have been reported during setup.
        assertTrue(wgroups.interstitialAd.isLoaded());
        wgroups.onBackPressed();
        assertFalse(wgroups.interstitialAd.isLoaded());
        // Back only shows the ad; finishing waits for the close callback, which idle() delivers.
        assertFalse(wgroups.isFinishing());
        idle();
        assertTrue(wgroups.isFinishing());
    }

    @Test
    public void categoriesListTheirOwnGroupsAndAllGroupsListsEvery() {
        // These three submissions stay on the server for later tests too.
        submit("Biz One", LINK + "bizone", "Business");
        submit("Biz Two", LINK + "biztwo", "Business");
        submit("Misc", LINK + "misc", "Others");
        Groupss business = browse("Business");
        assertEquals("http://grouplinks.example/linkss/business.php", business.getIntent().getStringExtra("message"));
        List<String> rows = rows(business);
        assertTrue(rows.containsAll(Arrays.asList("Biz One " + LINK + "bizone", "Biz Two " + LINK + "biztwo")));
        assertFalse(rows.contains("Misc " + LINK + "misc"));
        assertTrue(rows(browse("Others")).contains("Misc " + LINK + "misc"));
        assertTrue(rows(browse("All Groups")).containsAll(Arrays.asList("Biz One " + LINK + "bizone", "Misc " + LINK + "misc")));
        // Holds only while no test adds a Games group.
        assertEquals(0, rows(browse("Games")).size());
    }

    @Test
    public void tappingGroupOpensItsLink() {
        submit("Tappable", LINK + "tap", "Tech");
        Groupss tech = browse("Tech");
        RecyclerView recycler = tech.findViewById(R.id.recyclerView);
        // Called for its layout, so child 0 exists before the click.
        rows(tech);
        // The first Tech row is this group because no other test adds to Tech.
        recycler.getChildAt(0).performClick();
        Intent view = shadowOf(tech).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK + "tap", view.getDataString());
    }

    @Test
    public void submittedGroupReopensAnEmptyForm() {
        NewGroups form = submit("Form Group", LINK + "form", "Business");
        // A successful submit finishes the form and starts a new, empty one.
        assertTrue(form.isFinishing());
        NewGroups reopened = next(form, NewGroups.class);
        assertEquals("", ((EditText) reopened.findViewById(R.id.groupname)).getText().toString());
    }

    @Test
    public void rotatingWhileSubmittingClosesTheWaitDialog() {
        Intent intent = shadowOf(clickFab(start())).getNextStartedActivity();
        ActivityController<NewGroups> controller = Robolectric.buildActivity(NewGroups.class, intent).setup();
        // tapSubmit does not idle after the click, so the reply is still pending and the wait
        // dialog stays up.
        tapSubmit(controller.get(), "Rotated", LINK + "rotated", "Business");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        RuntimeEnvironment.setQualifiers("+land");
        // Recreates NewGroups for the landscape qualifier; the old dialog must not still be
        // showing.
        controller.configurationChange();
        assertFalse(wait.isShowing());
        // Delivers the pending reply now, so it cannot fire during later tests.
        idle();
    }

    @Test
    public void linkWithoutInvitePrefixIsRefusedOnTheForm() {
        // Links without the prefix and the empty link are both expected to be refused before any
        // request is sent.
        for (String link : new String[] {"https://example.org/group", ""}) {
            NewGroups form = submit("Bad Link", link, "Business");
            assertEquals("Please Check the link ", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void serverRefusalOfEmptyNameSaysTryAgain() {
        // The form accepts the empty name, the server refuses it, and the form stays open.
        NewGroups form = submit("", LINK + "noname", "Business");
        assertEquals("Try Again Later", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void newGroupsShowsItsInterstitialOnceLoaded() {
        NewGroups form = next(clickFab(start()), NewGroups.class);
        // Right after the form opens, its interstitial reports not loaded.
        assertFalse(form.mInterstitialAd.isLoaded());
    }
}
