/*
 * Drives MainActivity under Robolectric to check its navigation, with a fresh AppRun built before
 * each test and stopped after it. The three arrays are parallel: index i pairs a drawer menu item,
 * a home tile and the fragment class both must show, so the drawer and tile tests walk the same
 * indices and expect the same screens. Checks that depend on loading, drawer motion or fragment
 * swaps poll through AppRun.waitFor. The last test builds its own activities to check recreation
 * and destruction.
 */
package com.cyvaren.hanyshaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.cyvaren.hanyshaker.Fragments.Clips_Fragments;
import com.cyvaren.hanyshaker.Fragments.Event_Fragments;
import com.cyvaren.hanyshaker.Fragments.Gallery_Fragment;
import com.cyvaren.hanyshaker.Fragments.Home_Fragment;
import com.cyvaren.hanyshaker.Fragments.Journalism_Categories_Fragment;
import com.cyvaren.hanyshaker.Fragments.Party_Fragments;
import com.cyvaren.hanyshaker.Fragments.SongsCategories_Fragment;
import com.cyvaren.hanyshaker.Fragments.Tv_Fragments;
import com.daimajia.slider.library.SliderLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Reordering NAV, TILES or SCREENS means reordering all three, since NAV[i] and TILES[i] must
     * both open SCREENS.get(i).
     */
    static final int[] NAV = {R.id.songs_nav, R.id.clip_nav, R.id.television_nav, R.id.party_nav,
            R.id.gallery_nav, R.id.newspaper_nav, R.id.events_nav};
    static final int[] TILES = {R.id.Songs_Layout, R.id.Vids_Layout, R.id.Tv_Layout, R.id.Party_Layout,
            R.id.Gallery_Layout, R.id.News_Paper_Layout, R.id.Events_Layout};
    static final List<Class<? extends Fragment>> SCREENS = List.of(SongsCategories_Fragment.class,
            Clips_Fragments.class, Tv_Fragments.class, Party_Fragments.class, Gallery_Fragment.class,
            Journalism_Categories_Fragment.class, Event_Fragments.class);
    AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        // JUnit runs this even when the test fails, so one test's run does not carry over into the
        // next.
        run.stop();
    }

    @Test
    public void startShowsTheHomeScreenWithTheSliderAndHidesTheFooter() throws Exception {
        assertTrue(run.shown() instanceof Home_Fragment);
        // The activity's static player must be the very instance the service holds, not a second
        // player.
        assertSame(MusicServiceEx.exoPlayer, MainActivity.Player);
        SliderLayout slider = (SliderLayout) run.activity.findViewById(R.id.slider);
        // Slides are read only after the slider has built its description view.
        AppRun.waitFor(() -> slider.findViewById(com.daimajia.slider.library.R.id.description) != null);
        // Expected titles come from the same Slider request the app makes.
        JSONArray slides = Connectivity.Connect(MainActivity.MainAPIURL + "?Request=Slider");
        Set<String> titles = new HashSet<>();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < slides.length(); i++) {
            // Titles get three leading spaces to match the shown descriptions. Sets ignore order,
            // so stepping forward once per slide from any start collects every title: 12 slides
            // give 12 steps.
            titles.add("   " + slides.getJSONObject(i).getString("title"));
            shown.add(slider.getCurrentSlider().getDescription());
            slider.moveNextPosition(false);
        }
        // Two empty sets would compare equal, so this keeps an empty feed from passing.
        assertTrue(slides.length() > 10);
        assertEquals(titles, shown);
        List<String> texts = AppRun.texts(run.activity.getWindow().getDecorView());
        // Only the first text is pinned to a position; containsAll accepts the other labels
        // anywhere.
        assertEquals("الرئيسية", texts.get(0));
        assertTrue(texts.containsAll(List.of("الأغاني", "الأحداث")));
        AppRun.waitFor(() -> run.activity.findViewById(R.id.footerplayer).getVisibility() == View.GONE);
    }

    @Test
    public void drawerItemsClearTheBackStackAndOpenTheirScreens() throws Exception {
        DrawerLayout drawer = (DrawerLayout) run.activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) run.activity.findViewById(R.id.navigation_view);
        Toolbar toolbar = (Toolbar) run.activity.findViewById(R.id.toolbar);
        for (int i = 0; i < NAV.length; i++) {
            // The toolbar's ImageButton children are matched by type, not id, and each is clicked
            // to open the drawer.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) {
                    toolbar.getChildAt(c).performClick();
                }
            }
            AppRun.waitFor(() -> {
                // computeScroll steps the drawer's settling motion on each poll so it can reach
                // the open state.
                drawer.computeScroll();
                return drawer.isDrawerOpen(navigation);
            });
            navigation.getMenu().performIdentifierAction(NAV[i], 0);
            Class<? extends Fragment> screen = SCREENS.get(i);
            AppRun.waitFor(() -> screen.isInstance(run.shown()));
            // Still one entry after every item, not i + 1: each drawer item replaces the previous
            // screen instead of stacking on it.
            assertEquals(1, run.activity.getSupportFragmentManager().getBackStackEntryCount());
        }
        // One back press must return home and leave the drawer fully closed, not merely closing.
        run.activity.onBackPressed();
        AppRun.waitFor(() -> {
            drawer.computeScroll();
            return run.shown() instanceof Home_Fragment && !drawer.isDrawerVisible(navigation);
        });
    }

    @Test
    public void homeTilesOpenTheSameScreens() throws Exception {
        for (int i = 0; i < TILES.length; i++) {
            run.open(run.shown().getView().findViewById(TILES[i]), SCREENS.get(i));
            assertEquals(1, run.activity.getSupportFragmentManager().getBackStackEntryCount());
            run.activity.onBackPressed();
            // The view is waited for too, because the next pass looks up its tile in getView() and
            // would fail on null.
            AppRun.waitFor(() -> run.shown() instanceof Home_Fragment && run.shown().getView() != null);
        }
    }

    /**
     * A recreated activity keeps its one restored home screen, a destroyed one ends its footer
     * polling, and one closed before the service connects closes cleanly.
     */
    @Test
    public void aRecreatedOrDestroyedActivityLeavesNothingBehind() throws Exception {
        // Snapshot taken before a second activity exists, so startedSince can single out the
        // threads its setup starts.
        Set<Thread> before = AppRun.threadsIn(MainActivity.class);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        Set<Thread> polling = AppRun.startedSince(MainActivity.class, before);
        // Adding them here keeps the threads started by recreate apart from this first set.
        before.addAll(polling);
        second.recreate();
        AppRun.startedSince(MainActivity.class, before);
        // Every polling thread of the replaced instance must stop once recreate destroys it.
        AppRun.waitFor(() -> polling.stream().noneMatch(Thread::isAlive));
        // Exactly one Home_Fragment: the restored one, with no second added by the new creation.
        assertEquals(1, second.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof Home_Fragment).count());

        // With no service set, this activity is created and destroyed as if the service never
        // connected.
        MainActivity.musicSrv = null;
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }
}
