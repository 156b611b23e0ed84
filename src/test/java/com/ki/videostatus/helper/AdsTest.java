/*
 * Robolectric tests for the ad helpers. The first test checks four requests from the interstitial
 * loader in turn. Each caller gets its callback only once the looper runs, a waiting dialog shows
 * in the meantime, and two failed loads in a row let the next caller pass at once until a minute
 * has gone by. The second test checks that the other ad class calls its close callback only once
 * when no ad loads.
 */
package com.ki.videostatus.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.ki.videostatus.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends TestSupport {

    @Test
    public void everyCallerIsCalledBackAndTwoNoFillsSkipAdsForAMinute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadads ads = loadads.getInstance();
        // Reset so that the two failed loads below are the first ones counted, since the skip on
        // the third call depends on this count.
        ads.countfail = 0;
        List<String> calls = new ArrayList<>();

        ads.loadintertialads(activity, datas -> calls.add("first"));
        // Until the looper runs, the waiting dialog stays up and no callback has run.
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(waiting.isShowing());
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(List.of("first"), calls);
        assertFalse(waiting.isShowing());

        ads.loadintertialads(activity, datas -> calls.add("second"));
        idle();
        assertEquals(List.of("first", "second"), calls);

        // Two no-fills in a row: the next caller goes on at once, with no ad request.
        ads.loadintertialads(activity, datas -> calls.add("skipped"));
        assertEquals(List.of("first", "second", "skipped"), calls);

        // After 60 s ads are requested again: the caller waits for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ads.loadintertialads(activity, datas -> calls.add("again"));
        assertEquals(3, calls.size());
        idle();
        // Index 3 is the fourth entry, which is added only after idle().
        assertEquals("again", calls.get(3));
    }

    @Test
    public void inadCallsBackOnceWhenNoAdLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] closed = {0};
        // The first instance has no callback, so only the second one can raise the counter.
        new Inad(activity);
        new Inad(activity, () -> closed[0]++);
        idle();
        assertEquals(1, closed[0]);
        // Showing the interstitial after a failed load must not run the callback a second time.
        Inad.showInterstitial(activity);
        idle();
        assertEquals(1, closed[0]);

        // With only Wi-Fi reported, the internet check must still say the device is online.
        wifiOnly();
        assertTrue(Inad.isInternetOn());
    }
}
