package com.cyvaren.hanyshaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.ApiStandIn;

/**
 * The host's part: the API stand-in as the app's server, MusicServiceEx's binder for bindService,
 * and MainActivity started as Android starts it.
 */
public class AppRun {
    public final ApiStandIn api;
    public final MainActivity activity;
    private final ActivityController<MainActivity> controller;

    public AppRun() throws Exception {
        api = new ApiStandIn();
        // Both URLs must be set before the activity is built, because its first loads start during
        // setup.
        MainActivity.MainURL = api.url();
        MainActivity.MainAPIURL = MainActivity.MainURL + "/Api/Api.php";
        Application app = RuntimeEnvironment.getApplication();
        MusicServiceEx service = Robolectric.setupService(MusicServiceEx.class);
        // The binder is registered before the activity starts, so the bindService call in
        // MainActivity gets this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicServiceEx.class),
                service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Binding finishes asynchronously, so the test waits until MainActivity holds this
        // service.
        waitFor(() -> MainActivity.musicSrv == service);
    }

    /**
     * Lets MediaPlayer play the stand-in's file at path, as the host's media would.
     */
    public static void media(String path, int durationMs) {
        // The URL must match the one the app asks MediaPlayer for, so call this only after the
        // constructor has set MainURL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MainActivity.MainURL + path),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * The fragment in MainActivity's container.
     */
    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Clicks the view and waits until the container shows a fragment of the given class.
     */
    public Fragment open(View view, Class<? extends Fragment> screen) throws InterruptedException {
        view.performClick();
        // The view is waited for as well: a fragment found before onCreateView has none to search.
        waitFor(() -> screen.isInstance(shown()) && shown().getView() != null);
        return shown();
    }

    /**
     * Runs the main looper, its clock going on with real time while the app's threads and loads
     * run, until done is true.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. Each round moves the looper clock, then sleeps
        // so the background threads get real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A last idle runs any tasks posted during the final sleep before the check.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so none of it is listed.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The live threads running code of the given class's inner classes, such as its load and
     * polling threads.
     */
    public static Set<Thread> threadsIn(Class<?> owner) {
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            for (StackTraceElement frame : frames) {
                // Anonymous Runnables are named Owner$1 and so on. A thread started by an
                // inherited method carries the superclass's name, so News_Fragment's loads count
                // under Article_Fragment.
                if (frame.getClassName().startsWith(owner.getName() + "$")) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    /**
     * Waits for a thread of owner's inner classes that is not among before, and returns the new
     * ones.
     */
    public static Set<Thread> startedSince(Class<?> owner, Set<Thread> before) throws InterruptedException {
        // Threads that ended in the meantime do not count; only a new live one ends the wait.
        waitFor(() -> !before.containsAll(threadsIn(owner)));
        Set<Thread> started = threadsIn(owner);
        started.removeAll(before);
        return started;
    }

    /**
     * Closes the app as Android does, so that nothing of it runs on into the next test.
     */
    public void stop() {
        // Pause, stop, destroy is the order Android uses. The server is stopped last, so loads
        // still in flight fail instead of hanging.
        controller.pause().stop().destroy();
        api.stop();
    }
}
