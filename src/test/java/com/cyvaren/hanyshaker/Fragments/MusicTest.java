/*
 * Drives the music screens through a MainActivity started by AppRun: the album, live and singles
 * lists, the footer player, Player_Fragment's controls, and MusicServiceEx's next, back and
 * end-of-track handling. start registers a duration for each song path so that Robolectric's
 * MediaPlayer can play it. The helpers open screens by clicking, then wait on the main looper
 * until lists fill or the player is ready. They read state through the static MainActivity.Player,
 * MainActivity.musicSrv and MusicServiceEx.CurrentSongData, so stop() must end the app after each
 * test before the next one sets up.
 */
package com.cyvaren.hanyshaker.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvaren.hanyshaker.AppRun;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.MusicServiceEx;
import com.cyvaren.hanyshaker.R;
import com.google.android.exoplayer2.ExoPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
        // Durations are in ms; a 10000 ms song shows as 0:10 on the player screen.
        AppRun.media("/upload/song1.mp3", 10000);
        AppRun.media("/upload/song2.mp3", 10000);
        AppRun.media("/upload/song3.mp3", 3000);
        AppRun.media("/upload/songs1.mp3", 10000);
        AppRun.media("/upload/songs2.mp3", 10000);
    }

    @After
    public void stop() {
        run.stop();
    }

    View category(int image, Class<? extends android.support.v4.app.Fragment> screen) throws Exception {
        run.open(run.shown().getView().findViewById(R.id.Songs_Layout), SongsCategories_Fragment.class);
        return run.open(run.shown().getView().findViewById(image), screen).getView();
    }

    /**
     * Waits for exactly count row views, so a list with more or fewer rows fails once
     * AppRun.waitFor's 200 rounds of 25 ms run out.
     */
    static ListView rows(View screen, int id, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(id);
        AppRun.waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the first album and plays the song of the given row.
     */
    View playFromAlbum(int row) throws Exception {
        View albums = category(R.id.albums_cat, Albums_Fragment.class);
        View album = run.open(rows(albums, R.id.albumList, 2).getChildAt(0), AlbumDetails.class).getView();
        rows(album, R.id.albumList, 3).getChildAt(row).performClick();
        // The name is read from the tapped row and must match the service's current song before
        // the player counts as playing.
        waitPlaying(text(rows(album, R.id.albumList, 3).getChildAt(row), R.id.songName));
        return album;
    }

    static void waitPlaying(String name) throws Exception {
        // All three must hold: the service has switched song, ExoPlayer has reached STATE_READY,
        // and play-when-ready is set.
        AppRun.waitFor(() -> name.equals(MusicServiceEx.CurrentSongData.getName())
                && MainActivity.Player.getPlaybackState() == ExoPlayer.STATE_READY && MainActivity.Player.getPlayWhenReady());
    }

    /**
     * Moves only the main looper's clock with no real sleep, so unlike waitFor it gives background
     * threads no real time.
     */
    static void passes(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void albumsListOpensTheAlbumWithItsSongs() throws Exception {
        View albums = category(R.id.albums_cat, Albums_Fragment.class);
        ListView list = rows(albums, R.id.albumList, 2);
        assertEquals("ألبوم الذكريات", text(list.getChildAt(1), R.id.album_name));
        assertEquals("1 أغنية ", text(list.getChildAt(1), R.id.album_content));
        // Tapping the second album and then the first must leave the first album's details shown,
        // with its 3 songs.
        list.getChildAt(1).performClick();
        View album = run.open(list.getChildAt(0), AlbumDetails.class).getView();
        ListView songs = rows(album, R.id.albumList, 3);
        assertEquals("ألبوم الحب", text(album, R.id.album_name));
        assertEquals("3 أغنية ", text(album, R.id.album_content));
        assertEquals("أغنية الشوق", text(songs.getChildAt(1), R.id.songName));
        assertEquals("3:45", text(songs.getChildAt(1), R.id.time));
    }

    @Test
    public void aSongRowPlaysItAndTheFooterPausesAndResumes() throws Exception {
        playFromAlbum(0);
        View footer = run.activity.findViewById(R.id.footerplayer);
        AppRun.waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("أغنية الحب", MainActivity.SongName.getText().toString());
        Notification shown = shadowOf(MainActivity.musicSrv).getLastForegroundNotification();
        assertEquals("أغنية الحب", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The 10000 ms registered in start for this song's path.
        assertEquals(10000, MainActivity.Player.getDuration());

        View button = footer.findViewById(R.id.playimageview);
        button.performClick();
        long at = MainActivity.Player.getCurrentPosition();
        // These steps use looper time only: a paused player must not move, and after the resume at
        // least the full 2000 ms must be added.
        passes(2000);
        assertFalse(MainActivity.Player.getPlayWhenReady());
        assertEquals(at, MainActivity.Player.getCurrentPosition());
        button.performClick();
        passes(2000);
        assertTrue(MainActivity.Player.getCurrentPosition() >= at + 2000);
    }

    @Test
    public void liveAndSinglesRowsPlayAndShowNoNameColumn() throws Exception {
        View live = category(R.id.live_cat, Live_Fragment.class);
        assertEquals("2 أغنية ", text(live, R.id.album_content));
        rows(live, R.id.albumList, 2).getChildAt(1).performClick();
        waitPlaying("سنجل الشتاء");
        // Next from the second and last live row wraps to the first.
        MainActivity.musicSrv.Next();
        waitPlaying("سنجل الصيف");
        run.activity.onBackPressed();

        View singles = run.open(run.shown().getView().findViewById(R.id.single_cat), Singles_Frament.class).getView();
        ListView list = rows(singles, R.id.albumList, 2);
        // Singles rows leave the name column empty and show the song's name in the time column.
        assertEquals("", text(list.getChildAt(0), R.id.songName));
        assertEquals("سنجل الصيف", text(list.getChildAt(0), R.id.time));
        list.getChildAt(1).performClick();
        waitPlaying("سنجل الشتاء");
    }

    /**
     * A private field of the stand-in player: its listeners or its MediaPlayer.
     */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void playerScreenSeeksPausesAndMovesThroughTheAlbum() throws Exception {
        playFromAlbum(0);
        // Counted before Player_Fragment opens and compared after it closes, so the screen must
        // remove every listener it adds.
        int listeners = ((Set<?>) field(MainActivity.Player, "listeners")).size();
        View player = run.open(run.activity.findViewById(R.id.footerplayer), Player_Fragment.class).getView();
        AppRun.waitFor(() -> text(player, R.id.end_time).equals("0:10"));
        assertEquals(run.activity.getString(R.string.Player), MainActivity.mTitle.getText().toString());

        player.findViewById(R.id.play_pause).performClick();
        assertFalse(MainActivity.Player.getPlayWhenReady());
        MainActivity.Player.seekTo(2000);
        // Runs queued main-looper work so the seek has landed before the next step reads the
        // position.
        passes(0);
        player.findViewById(R.id.forward_button).performClick();
        passes(0);
        // Forward from 2000 lands at 7000, a 5000 ms step; backward returns by the same step to
        // 2000.
        assertEquals(7000, MainActivity.Player.getCurrentPosition());
        player.findViewById(R.id.backward_button).performClick();
        passes(0);
        assertEquals(2000, MainActivity.Player.getCurrentPosition());

        SeekBar seekbar = (SeekBar) player.findViewById(R.id.circularSeekBar1);
        // A point 60% of the way along the track inside the padding; for a 10000 ms song that
        // should give 6000.
        float x = seekbar.getPaddingLeft() + (seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight()) * 0.6f;
        long now = SystemClock.uptimeMillis();
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, 10, 0));
        passes(0);
        assertEquals(6000, MainActivity.Player.getCurrentPosition());
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(MainActivity.Player.getPlayWhenReady());

        player.findViewById(R.id.next_layout).performClick();
        waitPlaying("أغنية الشوق");
        player.findViewById(R.id.prev_layout).performClick();
        waitPlaying("أغنية الحب");

        run.activity.onBackPressed();
        AppRun.waitFor(() -> run.shown() instanceof AlbumDetails);
        assertEquals(listeners, ((Set<?>) field(MainActivity.Player, "listeners")).size());
    }

    @Test
    public void aDestroyedServiceReleasesItsPlayerAndEndsItsLogging() throws Exception {
        Set<Thread> before = AppRun.threadsIn(MusicServiceEx.class);
        ServiceController<MusicServiceEx> service = Robolectric.buildService(MusicServiceEx.class).create();
        // The service's logging thread is found as a thread in MusicServiceEx's inner classes that
        // was not alive before create.
        Set<Thread> logging = AppRun.startedSince(MusicServiceEx.class, before);
        // Taken before destroy, since afterwards only this reference lets the test see whether the
        // MediaPlayer reached State.END.
        MediaPlayer media = (MediaPlayer) field(MusicServiceEx.exoPlayer, "mediaPlayer");
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        AppRun.waitFor(() -> logging.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void nextWrapsAtTheEndAndBackStaysOnTheFirstSong() throws Exception {
        // Row 2 is the last of three: Next wraps to the first, and Back on the first stays there.
        playFromAlbum(2);
        MainActivity.musicSrv.Next();
        waitPlaying("أغنية الحب");
        MainActivity.musicSrv.Back();
        waitPlaying("أغنية الحب");
    }

    @Test
    public void theEndOfATrackStartsTheNextSongOnce() throws Exception {
        playFromAlbum(2);
        // 3500 ms runs past the end of row 2's song, so the wrap to the first song happens by
        // itself. Another 2000 ms must leave that song current, so one end starts only one next
        // song.
        passes(3500);
        waitPlaying("أغنية الحب");
        passes(2000);
        assertEquals("أغنية الحب", MusicServiceEx.CurrentSongData.getName());
    }

    @Test
    public void getTimeShowsMinutesAndTwoDigitSeconds() {
        Player_Fragment player = new Player_Fragment();
        // 125000 ms is 125 s, that is 2 min 5 s, shown as 2:05. Minutes never roll into hours, so
        // 3725000 gives 62:05.
        assertEquals("2:05", player.GetTime(125000));
        assertEquals("62:05", player.GetTime(3725000));
        assertEquals("0:00", player.GetTime(0));
    }
}
