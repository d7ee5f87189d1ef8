/*
 * Runs downloads against a MockWebServer. Its dispatcher serves a redirecting short link, two
 * pages carrying window.data JSON, the media files and a page with no data, and answers 404 to
 * anything else. Tests copy links to the clipboard or call VideoFetcher and DownloadTask directly,
 * then use Waiting.until while the main looper runs posted callbacks. Database reads go through
 * one background thread, and after each test the server, that thread and the database singleton
 * are reset.
 */
package com.example.videodownloader.tik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.example.videodownloader.tik.activity.MyCreationActivity;
import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.entity.SoundItem;
import com.example.videodownloader.tik.database.entity.VideoItem;
import com.example.videodownloader.tik.service.Clipboard;
import com.example.videodownloader.tik.utils.BaseApp;
import com.example.videodownloader.tik.utils.DownloadTask;
import com.example.videodownloader.tik.utils.VideoFetcher;
import com.mitesh.videodownloaderforlikee.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPublicStorage.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final MockWebServer server = new MockWebServer();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private File root;

    @Before
    public void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Built per request because the port is known only after start; page bodies embed
                // absolute links back to this server.
                String base = server.url("/").toString();
                switch (request.getPath()) {
                    // The short link answers 302 to /page, so only a client that follows redirects
                    // reaches the video data.
                    case "/likee.video/v/abc":
                        return new MockResponse().setResponseCode(302).setHeader("Location", "/page");
                    case "/page":
                        return new MockResponse().setBody("<script>window.data = {\"video_url\":\"" + base
                                + "media/v_4.mp4?t=1\",\"image1\":\"" + base + "thumb.jpg\"};</script>");
                    case "/plain":
                        return new MockResponse().setBody("<script>window.data = {\"video_url\":\"" + base
                                + "media/v_4.mp4\"};</script>");
                    // The video is served only at /media/v.mp4, not at the v_4.mp4 link the pages
                    // name. A request for that link answers 404, so finding "video bytes" in the
                    // file shows this path was asked for.
                    case "/media/v.mp4":
                        return new MockResponse().setBody("video bytes");
                    case "/thumb.jpg":
                        return new MockResponse().setBody("thumb bytes");
                    case "/sound.mp3":
                        return new MockResponse().setBody("sound bytes");
                    case "/nodata":
                        return new MockResponse().setBody("<html>no data</html>");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // The folder the app saves under; the tests look for Videos, Videos/.thumb and Sound
        // inside it.
        root = Environment.getExternalStoragePublicDirectory("/" + app.getString(R.string.app_name) + "/");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        background.shutdown();
        // Statics survive between tests in Robolectric, so the singleton is cleared and the next
        // test builds a database for its own application.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the query on the single background thread and blocks for the result. Room throws on the
     * main thread, and the test thread is the main thread here.
     */
    private <T> T offMain(Callable<T> query) throws Exception {
        return background.submit(query).get();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void copiedLinkIsDownloadedRecordedAndListed() throws Exception {
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        String link = server.url("/likee.video/v/abc").toString();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds two links: only the first, the short link, must be stored and downloaded.
        // /other would answer 404.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Look " + link + " and " + server.url("/other")));

        // Notification 101 is the completion notice; its tap intent is checked below.
        Waiting.until(() -> shadowOf(notices).getNotification(101) != null);
        assertEquals(link, BaseApp.getInstance().getPrefs().getLink());
        assertTrue(ShadowToast.showedToast("Download Completed"));
        // File::isFile leaves out the .thumb folder, so only the video is counted.
        File[] videos = new File(root, "Videos").listFiles(File::isFile);
        // The thumbnail can finish after the video, so its folder is polled.
        Waiting.until(() -> new File(root, "Videos/.thumb").list().length == 1);
        File[] thumbs = new File(root, "Videos/.thumb").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().matches("VIDEO_\\d+\\.mp4"));
        assertEquals("video bytes", read(videos[0]));
        // The thumbnail shares the video's number: for VIDEO_123.mp4, substring(6, 9) is "123",
        // giving IMG_123.jpg.
        assertEquals("IMG_" + videos[0].getName().substring(6, videos[0].getName().length() - 4) + ".jpg",
                thumbs[0].getName());
        // The file can exist before all its bytes are written, so its content is polled too.
        Waiting.until(() -> "thumb bytes".equals(read(thumbs[0])));

        AppDatabase database = AppDatabase.getInstance(app);
        // Polled until the row appears, with each check run on the background thread.
        Waiting.until(() -> !offMain(() -> database.videoDao().getAll()).isEmpty());
        VideoItem row = offMain(() -> database.videoDao().getAll()).get(0);
        assertEquals(videos[0], new File(row.path));
        assertEquals(thumbs[0], new File(row.thumbPath));

        Notification done = shadowOf(notices).getNotification(101);
        // getSavedIntent gives the intent wrapped in the notice's PendingIntent, which then opens
        // the list screen.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(MyCreationActivity.class.getName(), open.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(MyCreationActivity.class, open).setup().get().findViewById(R.id.downloads);
        // The list fills from its own thread, so the adapter count is polled.
        Waiting.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(row.path, list.getAdapter().getItem(0));
    }

    @Test
    public void videoUrlWithoutQueryIsDownloaded() throws Exception {
        // /plain's video link has no query string, unlike /page's "?t=1", and the file served at
        // /media/v.mp4 is still expected.
        new VideoFetcher(app).fetch(server.url("/plain").toString());
        AppDatabase database = AppDatabase.getInstance(app);
        Waiting.until(() -> !offMain(() -> database.videoDao().getAll()).isEmpty());
        assertEquals("video bytes", read(new File(offMain(() -> database.videoDao().getAll()).get(0).path)));
    }

    @Test
    public void soundIsDownloadedAndRecorded() throws Exception {
        new DownloadTask(app, server.url("/sound.mp3").toString(), null, false).execute();
        Waiting.until(() -> shadowOf(notices).getNotification(101) != null);
        File[] sounds = new File(root, "Sound").listFiles();
        assertTrue(sounds[0].getName().matches("MP3_\\d+\\.mp3"));
        assertEquals("sound bytes", read(sounds[0]));
        AppDatabase database = AppDatabase.getInstance(app);
        Waiting.until(() -> !offMain(() -> database.soundDao().getAll()).isEmpty());
        List<SoundItem> rows = offMain(() -> database.soundDao().getAll());
        assertEquals(sounds[0], new File(rows.get(0).path));
    }

    @Test
    public void failuresEndInToasts() throws Exception {
        new VideoFetcher(app).fetch(server.url("/nodata").toString());
        Waiting.until(() -> ShadowToast.showedToast("Something went wrong, Try again!"));
        // No Videos folder means nothing was saved for the page without window.data.
        assertFalse(new File(root, "Videos").exists());

        new DownloadTask(app, server.url("/missing.mp3").toString(), null, false).execute();
        // The message is built by DownloadRequest: "HTTP " + 404 + " " + MockWebServer's reason
        // phrase "Client Error".
        Waiting.until(() -> ShadowToast.showedToast("HTTP 404 Client Error"));
        // A failed download posts no completion notice.
        assertEquals(null, shadowOf(notices).getNotification(101));
    }

    @Test
    public void copiedTextWithoutVideoLinkStartsNoFetch() throws Exception {
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "see " + server.url("/video/abc")));
        // Unlike the first test's /likee.video/v/abc link, /video/abc must not be taken as a video
        // link, so the stored link stays empty.
        assertEquals("", BaseApp.getInstance().getPrefs().getLink());
    }
}
