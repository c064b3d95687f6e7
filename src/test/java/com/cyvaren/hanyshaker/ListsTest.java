/*
 * Opens the lists behind the home screen's tiles and checks their rows and where a tap leads.
 * Clips, TV, party and meeting videos open YouTube, an event opens its details, the gallery and
 * article grids hand their list to ScrollGalleyActivity, and news opens its details. A last test
 * leaves lists while their loads still wait on the server. Each test starts a fresh AppRun; tile()
 * returns to the home screen before opening the next tile, and the row helpers wait on the main
 * looper because lists fill from background threads.
 */
package com.cyvaren.hanyshaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.Fragments.Article_Fragment;
import com.cyvaren.hanyshaker.Fragments.Clips_Fragments;
import com.cyvaren.hanyshaker.Fragments.Event_Details_Fragment;
import com.cyvaren.hanyshaker.Fragments.Event_Fragments;
import com.cyvaren.hanyshaker.Fragments.Gallery_Fragment;
import com.cyvaren.hanyshaker.Fragments.Journalism_Categories_Fragment;
import com.cyvaren.hanyshaker.Fragments.Meeting_Fragments;
import com.cyvaren.hanyshaker.Fragments.News_Details_Fragment;
import com.cyvaren.hanyshaker.Fragments.News_Fragment;
import com.cyvaren.hanyshaker.Fragments.Party_Fragments;
import com.cyvaren.hanyshaker.Fragments.Tv_Fragments;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    AppRun run;
    Application app;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        run.stop();
    }

    View tile(int tile, Class<? extends Fragment> screen) throws Exception {
        // Only one entry is popped, so tile expects at most one screen above the home tiles.
        if (run.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            run.activity.onBackPressed();
        }
        AppRun.waitFor(() -> run.shown().getView() != null && run.shown().getView().findViewById(tile) != null);
        return run.open(run.shown().getView().findViewById(tile), screen).getView();
    }

    static View row(View screen, int list, int row) throws Exception {
        ListView rows = (ListView) screen.findViewById(list);
        // A ListView has child views only for rows that are laid out, so this waits until the
        // wanted row exists on screen.
        AppRun.waitFor(() -> rows.getChildCount() > row);
        return rows.getChildAt(row);
    }

    static View grid(View screen, int row) throws Exception {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
        // Null until that adapter position has been bound and laid out.
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    static int rows(View screen) {
        // Counts adapter items, which are grid rows: 4 gallery images at three a row make 2.
        return ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int shown(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    /**
     * The play icon opens the YouTube app, or the web page when no app takes that intent.
     */
    void playOpensYoutube(View row, String id) {
        row.findViewById(R.id.clip_play).performClick();
        // With activity checks off, the first tap's YouTube-app intent counts as started.
        assertEquals(Uri.parse("vnd.youtube://" + id), shadowOf(app).getNextStartedActivity().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Web";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, an intent that no activity resolves throws, so the vnd.youtube intent
        // fails and the second tap must fall back to the registered web page.
        shadowOf(app).checkActivities(true);
        row.findViewById(R.id.clip_play).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        // Turned off again so later starts in this test are not checked.
        shadowOf(app).checkActivities(false);
    }

    @Test
    public void videoListsShowTheirClipsAndOpenYoutube() throws Exception {
        View clip = row(tile(R.id.Vids_Layout, Clips_Fragments.class), R.id.clip_list_listview, 1);
        assertEquals("كليب الشوق", text(clip, R.id.clip_list_name));
        playOpensYoutube(clip, "Clip0000002");
        assertEquals("برنامج المساء", text(row(tile(R.id.Tv_Layout, Tv_Fragments.class), R.id.clip_list_listview, 0), R.id.clip_list_name));
        assertEquals("حفل الإسكندرية", text(row(tile(R.id.Party_Layout, Party_Fragments.class), R.id.clip_list_listview, 0), R.id.clip_list_name));
        View journalism = tile(R.id.News_Paper_Layout, Journalism_Categories_Fragment.class);
        View meeting = row(run.open(journalism.findViewById(R.id.s7afa_cat), Meeting_Fragments.class).getView(), R.id.clip_list_listview, 0);
        assertEquals("لقاء مع الصحافة", text(meeting, R.id.clip_list_name));
        meeting.findViewById(R.id.clip_play).performClick();
        assertEquals(Uri.parse("vnd.youtube://Meet0000001"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void eventRowOpensItsDetails() throws Exception {
        View event = row(tile(R.id.Events_Layout, Event_Fragments.class), R.id.clip_list_listview, 1);
        // The title bar shows the events string once the list opens.
        assertEquals(app.getString(R.string.events), MainActivity.mTitle.getText().toString());
        assertEquals("حفل الربيع", text(event, R.id.event_list_name));
        assertEquals("2027-04-01", text(event, R.id.event_list_date));
        View details = run.open(event, Event_Details_Fragment.class).getView();
        assertEquals("20:00", text(details, R.id.event_time));
        assertEquals("2027-04-01", text(details, R.id.event_date));
        assertEquals("المسرح الكبير", text(details, R.id.event_place));
        // The content goes to the WebView as HTML data, not as a URL.
        assertEquals("<p>حفل الربيع</p>", shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * A tap hands the whole list to ScrollGalleyActivity, which shows each image.
     */
    void tapOpensTheScrollGallery(View image, int count) throws Exception {
        image.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScrollGalleyActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is built into a real ScrollGalleyActivity, which adds one ImageView
        // per item of MainActivity.DataModal.
        ActivityController<ScrollGalleyActivity> gallery = Robolectric.buildActivity(ScrollGalleyActivity.class, started).setup();
        ViewGroup images = (ViewGroup) gallery.get().findViewById(R.id.gallery_images);
        // Every item is counted, not just the tapped one.
        assertEquals(count, images.getChildCount());
    }

    @Test
    public void galleryShowsThreeImagesARowAndOpensTheScrollGallery() throws Exception {
        View screen = tile(R.id.Gallery_Layout, Gallery_Fragment.class);
        View last = grid(screen, 1);
        assertEquals(2, rows(screen));
        assertEquals(View.VISIBLE, shown(last, R.id.card_view1));
        // 4 images at three a row: row 0 fills all three cards, while row 1 shows card 1 and hides
        // cards 2 and 3.
        assertEquals(View.GONE, shown(last, R.id.card_view2));
        assertEquals(View.GONE, shown(last, R.id.card_view3));
        assertEquals(View.VISIBLE, shown(grid(screen, 0), R.id.card_view3));
        tapOpensTheScrollGallery(grid(screen, 0).findViewById(R.id.Gallery_Image_2), 4);
        assertEquals("صورة 2", MainActivity.DataModal.get(1).getTitle());
    }

    @Test
    public void journalismOpensArticlesAndNewsWithItsDetails() throws Exception {
        View journalism = tile(R.id.News_Paper_Layout, Journalism_Categories_Fragment.class);
        View articles = run.open(journalism.findViewById(R.id.articles_cat), Article_Fragment.class).getView();
        // Articles fill the same three-a-row grid, so the fourth item sits alone in row 1 and is
        // the one tapped here.
        assertEquals(View.GONE, shown(grid(articles, 1), R.id.card_view2));
        assertEquals(2, rows(articles));
        tapOpensTheScrollGallery(grid(articles, 1).findViewById(R.id.Gallery_Image_1), 4);
        assertEquals("مقال 4", MainActivity.DataModal.get(3).getTitle());

        run.activity.onBackPressed();
        // Waits for the categories screen's view before looking up the news tile on it.
        AppRun.waitFor(() -> run.shown() instanceof Journalism_Categories_Fragment && run.shown().getView() != null);
        View news = run.open(run.shown().getView().findViewById(R.id.news_cat), News_Fragment.class).getView();
        View last = grid(news, 1);
        assertEquals("خبر اللقاء", text(last, R.id.title_news_text_1));
        // Two cards a row: row 1 shows only card 1, so the third news item is the last.
        assertEquals(View.GONE, shown(last, R.id.card_view2));
        assertEquals("خبر الألبوم", text(grid(news, 0), R.id.title_news_text_2));
        // Card 2 of row 0 is the second news item; its details show the publisher name, the date
        // and the HTML content.
        View details = run.open(grid(news, 0).findViewById(R.id.News_Image_2), News_Details_Fragment.class).getView();
        assertEquals("جريدة الأخبار", text(details, R.id.news_news_paper_name));
        assertEquals("2026-12-05", text(details, R.id.news_date_title));
        assertEquals("<p>تفاصيل الألبوم</p>", shadowOf((android.webkit.WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        // The tap also stores the item as MainActivity.CurrentNews.
        assertTrue(MainActivity.CurrentNews.getPublisher().endsWith("paper.png"));
    }

    /**
     * Leaving a list while its load waits on the server drops the load when it ends, with no crash.
     */
    @Test
    public void leavingAListBeforeItsLoadEndsDoesNotCrash() throws Exception {
        // Collects errors thrown on any thread, since a crash in a load thread would not otherwise
        // fail this test.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        // A loopback socket on a free port that never accepts: connections wait in its backlog of
        // 50, so each list's load hangs until the socket closes at the end of this block.
        try (ServerSocket waiting = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Only API requests go here; MainURL still points at AppRun's server.
            MainActivity.MainAPIURL = "http://127.0.0.1:" + waiting.getLocalPort() + "/Api/Api.php";
            tile(R.id.Vids_Layout, Clips_Fragments.class);
            // Each tile first goes back, leaving the previous list while its load still waits.
            tile(R.id.Events_Layout, Event_Fragments.class);
            tile(R.id.Gallery_Layout, Gallery_Fragment.class);
            run.activity.onBackPressed();
            AppRun.waitFor(() -> run.shown().getView() != null && run.shown().getView().findViewById(R.id.Gallery_Layout) != null);
        }
        // Once the socket is closed the waiting loads fail, and the load threads of all three
        // fragments must then end.
        AppRun.waitFor(() -> AppRun.threadsIn(Clips_Fragments.class).isEmpty()
                && AppRun.threadsIn(Event_Fragments.class).isEmpty() && AppRun.threadsIn(Gallery_Fragment.class).isEmpty());
        // Restored before the check so that later tests keep the original handler.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
    }
}
