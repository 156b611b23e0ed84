package com.ki.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;
import com.ki.videostatus.helper.loadads;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the API server stand-in, the phone's decoder, and ways to drive screens. */
public abstract class TestSupport {
    public static final File MEDIA = new File("stubs/server/media");
    public static HttpServer server;
    public static int port;

    static {
        try {
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0, MEDIA);
            port = server.getAddress().getPort();
            // Set in a static block so it is in place before any app class reads
            // ApiClient.BASE_URL, which is fixed once read.
            System.setProperty("api.base.url", "http://localhost:" + port + "/");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void resetApp() {
        // The ad helper is a process-wide singleton; each test starts without a pending ad.
        loadads.getInstance().interstitial = null;
        loadads.isfaildbl = false;
        // Every media source reports a length of 5000 ms and is ready without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Runs the work with the API server down (media null) or serving another folder. */
    public static void withServer(File media, Runnable work) throws IOException {
        // Frees the port at once so another server can bind it.
        server.stop(0);
        HttpServer other = media == null ? null : ApiServer.start(port, media);
        try {
            work.run();
        } finally {
            if (other != null) other.stop(0);
            // Restarted on the same port even when the work throws, since the base URL cannot
            // change after it has been read.
            server = ApiServer.start(port, MEDIA);
        }
    }

    /** Runs the work with every request to the API answered by this HTTP status, such as a rejected key's. */
    public static void withStatus(int code, Runnable work) throws IOException {
        withServer(null, () -> {
            try {
                // Bound on loopback at the API port, where the app sends its requests.
                HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                refusing.createContext("/", ex -> {
                    // -1 sends no body.
                    ex.sendResponseHeaders(code, -1);
                    ex.close();
                });
                refusing.start();
                try {
                    work.run();
                } finally {
                    refusing.stop(0);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A device with no mobile radio (a Wi-Fi-only tablet), online by Wi-Fi. */
    public static void wifiOnly() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null entry models a missing mobile radio, not a disconnected one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Answers the screen's storage request with a refusal for good ("don't ask again"): no new request, only the toast. */
    public static void refuseStorageForGood(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // One DENIED result for each of the two requested permissions.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means the screen did not ask again.
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertEquals("You must accept permissions.", ShadowToast.getTextOfLatestToast());
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, as background work (network, tasks) reports back, until cond holds. */
    public static void waitFor(BooleanSupplier cond) {
        // Fails after 15 seconds instead of hanging, polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each turn runs what was posted to the main looper, such as Retrofit answers
            // delivered there.
            idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume until it is visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent that the activity started last, checked to open the given screen. */
    public static Intent started(Activity from, Class<?> screen) {
        // get, not peek, uses up this intent, so the next check sees the start after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that the activity started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    public static void click(View view) {
        view.performClick();
        // Runs work that the click posted.
        idle();
    }

    /** Checks the activity's last start is a share (ACTION_SEND, or a chooser of one) of this type with a content Uri; the bytes it serves. */
    public static byte[] shared(Activity from, String type) throws IOException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent share = shadowOf(from).getNextStartedActivity();
        // A chooser carries the real share as its extra intent.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reads through the content resolver, as a receiving app would.
        try (InputStream in = from.getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    /** Every view with this id under root, in order: the rows of a list. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // Depth-first with the root first, so rows come in layout order.
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(all(group.getChildAt(i), id));
        }
        return found;
    }
}
