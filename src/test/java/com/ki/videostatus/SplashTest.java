/*
 * Drives Splashscreen under Robolectric with a faked connection state and fake main-looper time.
 * The tests check that Home opens only after two seconds and that the splash then finishes. They
 * also check that a Wi-Fi-only device is enough and that a splash destroyed early opens nothing.
 * Without a network, an alert and a toast must appear, and Home must open only on a later resume.
 */
package com.ki.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ki.videostatus.ui.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends TestSupport {

    static void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types get the same state, with the detailed state matched to it: connected
        // for CONNECTED, disconnected for anything else.
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
        }
    }

    static void waitOutSplash() {
        // Advances fake time by the splash delay, then runs whatever that made due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
    }

    @Test
    public void withNetworkHomeOpensAfterTwoSeconds() {
        Splashscreen splash = start(Splashscreen.class);
        // At 1900 ms, just before the delay ends, nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitOutSplash();
        started(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aWifiOnlyDeviceStartsAndASplashClosedEarlyOpensNothing() {
        wifiOnly();
        Splashscreen splash = start(Splashscreen.class);
        waitOutSplash();
        started(splash, HomeActivity.class);

        ActivityController<Splashscreen> closed = Robolectric.buildActivity(Splashscreen.class).setup();
        // Destroyed before its delay runs out, so the pending start must not fire.
        closed.pause().stop().destroy();
        waitOutSplash();
        assertNull(shadowOf(closed.get()).peekNextStartedActivity());
    }

    @Test
    public void withoutNetworkAlertsThenLoadsOnResumeWithNetwork() {
        network(NetworkInfo.State.DISCONNECTED);
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class).setup();
        Splashscreen splash = controller.get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Alert", shadowOf(alert).getTitle().toString());
        assertEquals("Internet connection is required", ShadowToast.getTextOfLatestToast());
        waitOutSplash();
        // No start while offline, even after the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        network(NetworkInfo.State.CONNECTED);
        // The pause and resume stand for the user coming back once the network is up.
        controller.pause().resume();
        waitOutSplash();
        started(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());

        // The retry runs once: a later resume starts nothing more.
        controller.pause().resume();
        waitOutSplash();
        // started() consumed the earlier intent, so any intent here would be a second start.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
