/*
 * Tests Connectivity's static helpers against a local API server that is started before each test
 * and stopped after it, along with the Download method and Custom_clip.getYoutubeVideoId. One test
 * checks that every helper returns the same Singles answer. Another pins the result each helper
 * gives on an unreachable port, a non-JSON body or broken JSON text.
 */
package com.cyvaren.hanyshaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.cyvaren.hanyshaker.Adaptors.Custom_clip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    /**
     * Nothing is expected to listen on port 1, so requests sent here take the failure path.
     */
    static final String CLOSED = "http://127.0.0.1:1/Api/Api.php";
    ApiStandIn api;
    String singles;

    @Before
    public void start() throws Exception {
        api = new ApiStandIn();
        singles = api.url() + "/Api/Api.php?Request=Singles";
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void helpersReadTheServersAnswers() throws Exception {
        JSONArray rows = Connectivity.Connect(singles);
        assertEquals(2, rows.length());
        assertEquals("سنجل الصيف", rows.getJSONObject(0).getString("song_name_ar"));
        // Compares raw text with rows.toString(), so it holds only while the server sends the
        // array in that compact form.
        assertEquals(rows.toString(), Connectivity.Content(singles));
        assertEquals(rows.toString(), Connectivity.JSONConvert(Connectivity.Content(singles)).toString());
        assertEquals(rows.toString(), Connectivity.PostReq(singles, new ArrayList<>(List.of("a")), new ArrayList<>(List.of("1"))));
        assertEquals("1", Connectivity.ObjConvert("{\"a\":\"1\"}").getString("a"));
        // Keys and values are paired by index: [a, b] with [1, 2] gives [{'a' : '1','b' : '2'}].
        assertEquals("[{'a' : '1','b' : '2'}]", Connectivity.JsonB(new ArrayList<>(List.of("a", "b")), new ArrayList<>(List.of("1", "2"))));
    }

    @Test
    public void helpersGiveTheirFailureResults() {
        String image = api.url() + "/upload/photo.png";
        assertEquals("", Connectivity.Content(CLOSED));
        assertEquals(0, Connectivity.Connect(CLOSED).length());
        // The image body is not JSON, yet Connect returns an empty array instead of throwing.
        assertEquals(0, Connectivity.Connect(image).length());
        assertEquals(0, Connectivity.OConnect(singles).length());
        assertEquals(0, Connectivity.OConnect(CLOSED).length());
        // ObjConvert returns null for array text, while JSONConvert returns an empty array for
        // broken text.
        assertNull(Connectivity.ObjConvert("[1]"));
        assertEquals(0, Connectivity.JSONConvert("{").length());
        assertEquals("[{}]", Connectivity.JsonB(new ArrayList<>(), new ArrayList<>()));
        // Unlike the other helpers here, PostReq lets a connection failure escape as an
        // IOException.
        assertThrows(IOException.class, () -> Connectivity.PostReq(CLOSED, new ArrayList<>(), new ArrayList<>()));
    }

    @Test
    public void downloadQueuesTheSongUnderItsCutName() {
        Application app = RuntimeEnvironment.getApplication();
        new Connectivity(null).Download(app, "أغنية طويلة جدا من ألبوم الحب", api.url() + "/upload/my song.mp3");
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(0);
        // The title is the first 20 characters of the name, followed by .mp3.
        assertEquals("أغنية طويلة جدا من أ.mp3", shadowOf(request).getTitle().toString());
        // The space in the path is sent encoded as %20.
        assertEquals(api.url() + "/upload/my%20song.mp3", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Music/YouDown/أغنية طويلة جدا من أ.mp3"));
    }

    @Test
    public void youtubeIdsAreFoundInEachUrlForm() {
        assertEquals("Clip0000001", Custom_clip.getYoutubeVideoId("http://x/watch?v=Clip0000001&t=3"));
        assertEquals("Clip0000001", Custom_clip.getYoutubeVideoId("https://youtu.be/Clip0000001"));
        assertEquals("Clip0000001", Custom_clip.getYoutubeVideoId("https://www.youtube.com/embed/Clip0000001?rel=0"));
        // The five-character "short" gives "", as do a URL without a scheme and null.
        assertEquals("", Custom_clip.getYoutubeVideoId("https://youtu.be/short"));
        assertEquals("", Custom_clip.getYoutubeVideoId("youtu.be/Clip0000001"));
        assertEquals("", Custom_clip.getYoutubeVideoId(null));
    }
}
