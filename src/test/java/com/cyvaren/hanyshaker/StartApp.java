package com.cyvaren.hanyshaker;

import com.daimajia.slider.library.SliderLayout;

import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the API stand-in and prints what the home screen shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        SliderLayout slider = (SliderLayout) run.activity.findViewById(R.id.slider);
        // Waits for the slider's description so the printed texts include the slides.
        AppRun.waitFor(() -> slider.findViewById(com.daimajia.slider.library.R.id.description) != null);
        System.out.println("The home screen shows:");
        // LinkedHashSet prints each text once, in the order it was found.
        for (String text : new LinkedHashSet<>(AppRun.texts(run.activity.getWindow().getDecorView()))) {
            System.out.println("  " + text);
        }
        run.stop();
    }
}
