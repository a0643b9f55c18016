package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.tutorial.TutorialActivity_;
import com.drabenex.wordcrack.view.DashboardItemView;
import com.drabenex.wordcrack.view.DashboardSectionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/**
 * The dashboard as a logged-in user reaches it from the launcher: the games from the stand-in
 * server in their sections, the rows' actions, the header and menu, the routed intent extras and
 * the version check. A tall screen lets the list lay out every section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DashboardTest {

    private GameServer server;
    private ActivityController<DashboardTabsActivity_> dashboard;
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
        resetSingletons(new File("target/classes"), "");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        bob = server.userIdOf("bob@example.com");
        ann = server.userIdOf("ann@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersGamesInTheirSections() throws Exception {
        server.addGame(bob, ann, "EN", 1);
        server.addGame(ann, bob, "ES", 2);

        Activity d = openDashboard();

        View mine = row(d, "Your move", "bob");
        assertEquals(List.of("Your turn: round 1", "bob", "Created a moment ago", "0 - 0"), texts(mine));
        assertEquals("English", mine.findViewById(R.id.dashboard_item_flag_image).getContentDescription());
        View theirs = row(d, "Their move", "bob");
        assertEquals(List.of("Their turn: round 2", "bob", "Created a moment ago", "0 - 0"), texts(theirs));
        assertEquals("Spanish", theirs.findViewById(R.id.dashboard_item_flag_image).getContentDescription());
        assertNull(section(d, "Pending approval"));
        assertNull(section(d, "Finished games"));
        assertNotNull(section(d, "Other games"));
        assertEquals("100", ((TextView) d.findViewById(R.id.dashboard_header_shop_current_coins_label)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * From the launcher with the stored user to the dashboard. The first dashboard load of the
     * process opens the tutorial once; the user leaves it with back and the dashboard resumes.
     */
    private Activity openDashboard() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        dashboard = Robolectric.buildActivity(DashboardTabsActivity_.class, shadowOf(splash).getNextStartedActivity()).setup();
        AppDriver.idle(300);
        Activity tutorial = AppDriver.next(dashboard.get());
        if (tutorial != null) {
            assertEquals(TutorialActivity_.class, tutorial.getClass());
            tutorial.onBackPressed();
            assertTrue(tutorial.isFinishing());
            resume();
        }
        return dashboard.get();
    }

    /** The user comes back to the dashboard from another screen. */
    private void resume() {
        dashboard.pause().stop();
        dashboard.restart().resume();
        AppDriver.idle(300);
    }

    /** The shown section with that title, or null. */
    private static DashboardSectionView section(Activity d, String title) {
        ViewGroup list = d.findViewById(R.id.dashboard_refreshable_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof DashboardSectionView && child.getVisibility() == View.VISIBLE
                    && title.equals(((DashboardSectionView) child).getSectionTitle().getText().toString())) {
                return (DashboardSectionView) child;
            }
        }
        return null;
    }

    /** The row of that section showing the text (or flag description), or null. */
    private static DashboardItemView row(Activity d, String section, String text) {
        DashboardSectionView s = section(d, section);
        ViewGroup rows = s == null ? null : s.getCentralLayout();
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            if (r instanceof DashboardItemView && (texts(r).contains(text)
                    || text.equals(r.findViewById(R.id.dashboard_item_flag_image).getContentDescription()))) {
                return (DashboardItemView) r;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The app's singletons (X_.instance_) keep the context and server URL they were built with: drop them. */
    private static void resetSingletons(File dir, String pkg) throws Exception {
        for (File f : dir.listFiles()) {
            String name = pkg + f.getName();
            if (f.isDirectory()) {
                resetSingletons(f, name + ".");
            } else if (name.endsWith("_.class")) {
                for (Field field : Class.forName(name.substring(0, name.length() - 6), false,
                        DashboardTest.class.getClassLoader()).getDeclaredFields()) {
                    if (field.getName().equals("instance_") && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }
}
