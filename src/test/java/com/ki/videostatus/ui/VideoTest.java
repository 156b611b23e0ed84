/*
 * Robolectric tests that use the video screens as a user would, against a local HTTP server at
 * BASE: the home and category buttons, the top-ten, all-videos and daily lists, the grid player
 * with its related list, and the favourites player and single-video screen. Before each test a
 * media info provider records the data source of every media player and gives it a length of 5000
 * ms. That lets assertions check which URL is played and what times are shown. Favourites are read
 * back from the "vdo" key of LocalData as a JSON list of ModelClass. Several tests read the static
 * lists VdoListActivity.al_vdo and ListVideoActivity.video_array, which the list screens fill.
 */
package com.ki.videostatus.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.ki.videostatus.ListVideoActivity;
import com.ki.videostatus.PlayVideoActivity;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.TestSupport;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.ui_fav.FavActivity;
import com.ki.videostatus.ui_img.ImgGridActivity;
import com.ki.videostatus.ui_msg.MsgListActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends TestSupport {

    /**
     * The expected URLs below are built on this root, which uses the inherited port.
     */
    static final String BASE = "http://localhost:" + port + "/";
    /**
     * Set before every test, so the static helpers player and favourites can reach the
     * application.
     */
    static Context app;
    /** The source that the last media player was given: what the screen plays. */
    static DataSource played;

    /**
     * Each title view under root; rows are found through their titles, and a row is tapped through
     * the title's parent view.
     */
    static List<View> titles(View root) {
        return all(root, R.id.tv_title);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Runs before every test, so a value of played left by an earlier test can't satisfy a later
     * assertion.
     */
    @Before
    public void recordPlayedSource() {
        app = RuntimeEnvironment.getApplication();
        played = null;
        // Robolectric asks this provider for each data source a media player is given. A 5000 ms
        // duration with 0 ms preparation delay makes every video show a total of 0:5.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played = source;
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
    }

    /** The titles shown in a list of videos. */
    private static List<String> shown(Activity screen, int list) {
        // Maps each title view to its text in screen order, to check which videos a list or the
        // related grid offers.
        return titles(screen.findViewById(list)).stream().map(VideoTest::text).collect(Collectors.toList());
    }

    private static int icon(Activity screen, int id) {
        // The resource id the drawable was made from, read through its shadow; this tells apart
        // the states of the play/pause, sound and favourite icons.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the list of all videos and taps row pos, as a user does. */
    private static VdoGridActivity player(int pos) {
        // The all-videos list loads in the background, so the tap waits until all 12 rows are
        // bound.
        VdoListActivity list = start(VdoListActivity.class,
                new Intent(app, VdoListActivity.class).putExtra("vdo", app.getString(R.string.vdo_all)));
        waitFor(() -> titles(list.findViewById(R.id.rv_vdolist)).size() == 12);
        // The row view is the parent of its title, and tapping it starts the grid player for that
        // row.
        click((View) titles(list.findViewById(R.id.rv_vdolist)).get(pos).getParent());
        return follow(list, VdoGridActivity.class);
    }

    private static List<ModelClass> favourites() {
        // A missing key reads as an empty string, which Gson parses to null; that null becomes an
        // empty list, so size checks still work.
        List<ModelClass> stored = new Gson().fromJson(LocalData.getString(app, "vdo", ""),
                new TypeToken<ArrayList<ModelClass>>() {}.getType());
        return stored == null ? new ArrayList<>() : stored;
    }

    @Test
    public void homeButtonsOpenTheirSections() {
        HomeActivity home = start(HomeActivity.class);
        int[] buttons = {R.id.bt_videos, R.id.bt_images, R.id.bt_messages, R.id.bt_favourites};
        Class<?>[] screens = {VdoCatActivity.class, ImgGridActivity.class, MsgListActivity.class, FavActivity.class};
        // Buttons and screens are paired by index: button i must start screens[i].
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            started(home, screens[i]);
        }
    }

    @Test
    public void categoriesOpenTheirLists() {
        VdoCatActivity cat = start(VdoCatActivity.class);
        click(cat.findViewById(R.id.iv_top10));
        // Each category passes its own string resource as the vdo extra. The daily button instead
        // opens ListVideoActivity with url and pos extras.
        assertEquals(cat.getString(R.string.vdo_t10), started(cat, VdoListActivity.class).getStringExtra("vdo"));
        click(cat.findViewById(R.id.iv_all));
        assertEquals(cat.getString(R.string.vdo_all), started(cat, VdoListActivity.class).getStringExtra("vdo"));
        click(cat.findViewById(R.id.iv_daily));
        Intent daily = started(cat, ListVideoActivity.class);
        assertEquals(BASE + "video-status/Video-quote-status/good-night-status/top10-good-night-video-status.php",
                daily.getStringExtra("url"));
        // pos is compared as the string "2", so it must be put as a String extra, not an int.
        assertEquals("2", daily.getStringExtra("pos"));
    }

    @Test
    public void topTenListPlaysTheTappedVideo() {
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.bt_videos));
        VdoCatActivity cat = follow(home, VdoCatActivity.class);
        click(cat.findViewById(R.id.iv_top10));
        VdoListActivity list = follow(cat, VdoListActivity.class);
        // Exactly 10 rows once loaded, with the progress bar hidden.
        waitFor(() -> titles(list.findViewById(R.id.rv_vdolist)).size() == 10);
        assertEquals(View.GONE, list.findViewById(R.id.rl_pb).getVisibility());

        click((View) titles(list.findViewById(R.id.rv_vdolist)).get(2).getParent());
        Intent play = started(list, VdoGridActivity.class);
        // The tapped row index, 2, goes on as the int extra pos.
        assertEquals(2, play.getIntExtra("pos", -1));
    }

    @Test
    public void allListsTwelveAndAFailedFetchSaysTryLater() throws Exception {
        // Row 11 is the last of 12 and its header reads Good Night 12: titles count from 1,
        // positions from 0.
        VdoGridActivity grid = player(11);
        assertEquals(12, VdoListActivity.al_vdo.size());
        assertEquals("Good Night 12", text(grid.findViewById(R.id.tv_header)));

        // Each run opens a fresh top-ten list and expects the try-later toast, a hidden progress
        // bar and no rows. The toast is reset first so that an earlier toast can't end the wait.
        Runnable fetchFails = () -> {
            ShadowToast.reset();
            VdoListActivity list = start(VdoListActivity.class,
                    new Intent(app, VdoListActivity.class).putExtra("vdo", app.getString(R.string.vdo_t10)));
            waitFor(() -> "Try later....".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, list.findViewById(R.id.rl_pb).getVisibility());
            assertTrue(shown(list, R.id.rv_vdolist).isEmpty());
        };
        withServer(null, fetchFails);       // no server
        withStatus(403, fetchFails);        // the server refuses the key
    }

    @Test
    public void playerPlaysTheVideoAndTogglesPlayback() {
        VdoGridActivity grid = player(2);
        assertEquals("Good Night 03", text(grid.findViewById(R.id.tv_header)));
        // The related grid lists the other 11 of the 12 videos, never the one playing.
        List<String> related = shown(grid, R.id.rv_vdogrid);
        assertEquals(11, related.size());
        assertFalse(related.contains("Good Night 03"));

        BetterVideoPlayer bvp = grid.findViewById(R.id.bvp);
        waitFor(bvp::isPlaying);
        // played is what the provider recorded, so this proves the player was given the URL of row
        // 2.
        assertEquals(DataSource.toDataSource(VdoListActivity.al_vdo.get(2).getUrl()), played);
        // The 5000 ms length shows as minutes:seconds without padding, 0:5.
        assertEquals("0:5", text(grid.findViewById(R.id.tv_total)));
        // Each tap flips playback and swaps the icon: while playing it shows pause_92, while
        // paused play_92.
        click(grid.findViewById(R.id.iv_playpause));
        assertFalse(bvp.isPlaying());
        assertEquals(R.drawable.play_92, icon(grid, R.id.iv_playpause));
        click(grid.findViewById(R.id.iv_playpause));
        assertTrue(bvp.isPlaying());
        assertEquals(R.drawable.pause_92, icon(grid, R.id.iv_playpause));

        // Dragging the seek bar to 3 s moves the player there.
        SeekBar seek = grid.findViewById(R.id.seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // setProgress reports fromUser as false, so the start and stop tracking calls around it
        // give the sequence a real touch produces.
        drag.onStartTrackingTouch(seek);
        seek.setProgress(3000);
        drag.onStopTrackingTouch(seek);
        idle();
        // 3000 ms shows as 0:3, and the player's own position must match.
        assertEquals("0:3", text(grid.findViewById(R.id.tv_current)));
        assertEquals(3000, bvp.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapAndRelatedTapPlaysThatVideo() {
        // Next from index 11 wraps to index 0, and the related list then holds every video except
        // the new current one.
        VdoGridActivity grid = player(11);
        click(grid.findViewById(R.id.iv_next));
        assertEquals("Good Night 01", text(grid.findViewById(R.id.tv_header)));
        assertEquals(DataSource.toDataSource(VdoListActivity.al_vdo.get(0).getUrl()), played);
        assertFalse(shown(grid, R.id.rv_vdogrid).contains("Good Night 01"));
        assertTrue(shown(grid, R.id.rv_vdogrid).contains("Good Night 12"));

        // Previous from index 0 wraps back to index 11.
        click(grid.findViewById(R.id.iv_previous));
        assertEquals("Good Night 12", text(grid.findViewById(R.id.tv_header)));
        assertEquals(11, shown(grid, R.id.rv_vdogrid).size());
        assertFalse(shown(grid, R.id.rv_vdogrid).contains("Good Night 12"));

        // The row is found by title because the related list leaves out the current video, so the
        // row index differs from the video index; Good Night 05 is al_vdo index 4.
        int row = shown(grid, R.id.rv_vdogrid).indexOf("Good Night 05");
        click((View) titles(grid.findViewById(R.id.rv_vdogrid)).get(row).getParent());
        assertEquals("Good Night 05", text(grid.findViewById(R.id.tv_header)));
        assertEquals(DataSource.toDataSource(VdoListActivity.al_vdo.get(4).getUrl()), played);
        assertFalse(shown(grid, R.id.rv_vdogrid).contains("Good Night 05"));
        assertTrue(shown(grid, R.id.rv_vdogrid).contains("Good Night 12"));
    }

    @Test
    public void soundToggleStoresRingAndMutesTheMusicStream() {
        // On opening, the player is expected to have stored ring as "1" with the music stream
        // unmuted.
        VdoGridActivity grid = player(0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals("1", LocalData.getString(app, "ring", ""));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        click(grid.findViewById(R.id.iv_sound));
        assertEquals("0", LocalData.getString(app, "ring", ""));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.soundoff_64, icon(grid, R.id.iv_sound));

        // A second player reads the stored "0" and opens with the sound-off icon; one tap there
        // stores "1" again and unmutes.
        VdoGridActivity again = start(VdoGridActivity.class, new Intent(app, VdoGridActivity.class).putExtra("pos", 1));
        assertEquals(R.drawable.soundoff_64, icon(again, R.id.iv_sound));
        click(again.findViewById(R.id.iv_sound));
        assertEquals("1", LocalData.getString(app, "ring", ""));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.sound_64, icon(again, R.id.iv_sound));
    }

    @Test
    public void favouriteToggleKeepsVideosUnderVdo() {
        VdoGridActivity grid = player(0);
        // Favourite index 0, go next to index 1 (shown as not favourite) and favourite it, then go
        // back and unfavourite index 0, leaving only index 1 stored.
        click(grid.findViewById(R.id.iv_fav));
        assertEquals(R.drawable.fav_64, icon(grid, R.id.iv_fav));
        click(grid.findViewById(R.id.iv_next));
        assertEquals(R.drawable.unfav_64, icon(grid, R.id.iv_fav));
        click(grid.findViewById(R.id.iv_fav));
        click(grid.findViewById(R.id.iv_previous));
        assertEquals(R.drawable.fav_64, icon(grid, R.id.iv_fav));
        click(grid.findViewById(R.id.iv_fav)); // removes "Good Night 01", keeps "Good Night 02"
        assertEquals(R.drawable.unfav_64, icon(grid, R.id.iv_fav));
        // A stored entry must carry the title, video URL and image URL of its list item.
        ModelClass kept = favourites().get(0);
        assertEquals(1, favourites().size());
        assertEquals("Good Night 02", kept.getTitle());
        assertEquals(VdoListActivity.al_vdo.get(1).getUrl(), kept.getUrl());
        assertEquals(VdoListActivity.al_vdo.get(1).getImage_url(), kept.getImage_url());

        // The single-video screen shares the store: it shows the favourite and toggles it.
        ShareVdoActivity one = start(ShareVdoActivity.class, new Intent(app, ShareVdoActivity.class)
                .putExtra("url", kept.getUrl()).putExtra("title", kept.getTitle())
                .putExtra("img", kept.getImage_url()).putExtra("no", 1));
        // Opened with the kept entry's extras, this screen shows the filled red icon. Two taps
        // remove the entry and then add it again, checked by URL.
        assertEquals(R.drawable.fav_128_red, icon(one, R.id.iv_fav));
        click(one.findViewById(R.id.iv_fav));
        assertTrue(favourites().isEmpty());
        assertEquals(R.drawable.unfav_128_red, icon(one, R.id.iv_fav));
        click(one.findViewById(R.id.iv_fav));
        assertEquals(kept.getUrl(), favourites().get(0).getUrl());
    }

    @Test
    public void downloadShareAndWhatsAppHandOnTheServersFile() throws Exception {
        // Storage is granted before any button that writes a file is tapped.
        grantStorage();
        VdoGridActivity grid = player(3);
        String name = app.getString(R.string.app_name);
        // The download is expected in a folder named after the app, as the title plus .mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), name + "/Good Night 04.mp4");
        byte[] served = Files.readAllBytes(new File(MEDIA, "videos/gn04.mp4").toPath());
        assertTrue(saved.getParentFile().mkdirs());
        Files.write(saved.toPath(), Arrays.copyOf(served, 100));     // left by a download that was cut short
        // The download must replace the 100-byte part with the full served bytes rather than keep
        // the part.
        click(grid.findViewById(R.id.iv_download));
        waitFor(() -> ("Video Saved In " + name + " Folder").equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        // The saved file must also be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        click(grid.findViewById(R.id.iv_share));
        // Share opens a chooser, and the bytes offered as video/mp4 must equal the served file.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(grid).peekNextStartedActivity().getAction());
        assertArrayEquals(served, shared(grid, "video/mp4"));

        click(grid.findViewById(R.id.iv_wtsap));
        // This button works in the background, so the test waits for a started activity, which
        // must be aimed at the messaging app's package.
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        assertEquals("com.whatsapp", shadowOf(grid).peekNextStartedActivity().getPackage());
        assertArrayEquals(served, shared(grid, "video/mp4"));
    }

    @Test
    public void favouritePlayerPlaysTheChosenFavourite() throws Exception {
        // Two favourites are stored directly. Tapping row 1 plays Good Night 02, and the related
        // list holds only the other one.
        LocalData.setString(app, "vdo", new Gson().toJson(Arrays.asList(
                new ModelClass("Good Night 07", BASE + "videos/gn07.mp4", BASE + "videos/gn07.png"),
                new ModelClass("Good Night 02", BASE + "videos/gn02.mp4", BASE + "videos/gn02.png"))));
        FavActivity fav = start(FavActivity.class);
        click((View) titles(fav.findViewById(R.id.rv_vdogrid)).get(1).getParent());
        FavVdoGridActivity player = follow(fav, FavVdoGridActivity.class);
        assertEquals("Good Night 02", text(player.findViewById(R.id.tv_header)));
        assertEquals(Arrays.asList("Good Night 07"), shown(player, R.id.rv_vdogrid));
        waitFor(() -> "0:5".equals(text(player.findViewById(R.id.tv_total))));
        assertEquals(DataSource.toDataSource(BASE + "videos/gn02.mp4"), played);

        grantStorage();
        click(player.findViewById(R.id.iv_share));
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "videos/gn02.mp4").toPath()), shared(player, "video/mp4"));
    }

    @Test
    public void singleVideoPlaysTheVideoOfItsExtras() throws Exception {
        ShareVdoActivity one = start(ShareVdoActivity.class, new Intent(app, ShareVdoActivity.class)
                .putExtra("url", BASE + "videos/gn09.mp4").putExtra("title", "Good Night 09")
                .putExtra("img", BASE + "videos/gn09.png").putExtra("no", 8));
        // The header shows no plus one, so the extra 8 reads as Video 9.
        assertEquals("Video 9", text(one.findViewById(R.id.tv_header)));
        waitFor(() -> "0:5".equals(text(one.findViewById(R.id.tv_total))));
        assertEquals(DataSource.toDataSource(BASE + "videos/gn09.mp4"), played);
        assertTrue(((BetterVideoPlayer) one.findViewById(R.id.bvp)).isPlaying());

        grantStorage();
        click(one.findViewById(R.id.iv_share));
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "videos/gn09.mp4").toPath()), shared(one, "video/mp4"));
    }

    /** How often the screen's clock (its UpdateSongTime) waits in the main looper's queue. */
    private static int clocks(Activity screen) {
        // Counts the main looper's queued messages whose callback is this screen's UpdateSongTime
        // Runnable. It walks the queue's private linked list through reflection, from mMessages
        // along each next.
        try {
            Field clock = screen.getClass().getDeclaredField("UpdateSongTime");
            Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
            clock.setAccessible(true);
            head.setAccessible(true);
            next.setAccessible(true);
            int n = 0;
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
                // Compared by identity with the field's value, so only this screen's own Runnable
                // is counted.
                if (m.getCallback() == clock.get(screen)) n++;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            // A missing field turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachPlayerRunsOneClockAndNoneOnceClosed() {
        player(0);                                          // loads the list of all videos
        ActivityController<VdoGridActivity> grid = Robolectric.buildActivity(VdoGridActivity.class,
                new Intent(app, VdoGridActivity.class).putExtra("pos", 0)).setup();
        // Three favourites are stored, so the favourites player has items to step through.
        LocalData.setString(app, "vdo", new Gson().toJson(VdoListActivity.al_vdo.subList(0, 3)));
        start(FavActivity.class);                           // loads the favourites
        ActivityController<FavVdoGridActivity> fav = Robolectric.buildActivity(FavVdoGridActivity.class,
                new Intent(app, FavVdoGridActivity.class).putExtra("pos", 0)).setup();
        for (ActivityController<? extends Activity> screen : List.of(grid, fav)) {
            // Two steps forward must still leave exactly one clock queued, and destroying the
            // screen must leave none.
            click(screen.get().findViewById(R.id.iv_next));
            click(screen.get().findViewById(R.id.iv_next));
            assertEquals(1, clocks(screen.get()));
            screen.pause().stop().destroy();
            assertEquals(0, clocks(screen.get()));
        }
        // Built without the img and no extras; only url and title are given.
        ActivityController<ShareVdoActivity> one = Robolectric.buildActivity(ShareVdoActivity.class, new Intent(app, ShareVdoActivity.class)
                .putExtra("url", BASE + "videos/gn09.mp4").putExtra("title", "Good Night 09")).setup();
        waitFor(() -> clocks(one.get()) == 1);
        one.pause().stop().destroy();
        assertEquals(0, clocks(one.get()));
    }

    /** The address of a video whose download breaks off after a few kilobytes, as on a dropped connection. */
    private static String breakingOff() throws IOException {
        // Port 0 on loopback lets the system pick a free port, which is read back to build the
        // URL.
        HttpServer dropping = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        dropping.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);                 // sent in chunks, so the client sees the end missing
            ex.getResponseBody().write(new byte[5000]);
            ex.getResponseBody().flush();
            // The exception ends the exchange after 5000 zero bytes, before the chunked body is
            // complete.
            throw new IOException("connection dropped");
        });
        dropping.start();
        return "http://localhost:" + dropping.getAddress().getPort() + "/broken.mp4";
    }

    @Test
    public void aDownloadThatBreaksOffIsReportedAndAPartLeftBeforeIsFetchedAgain() throws Exception {
        grantStorage();
        // failed is the error toast that every broken download must show.
        String broken = breakingOff(), failed = "Error occured. Please try again later.";
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        Intent single = new Intent(app, ShareVdoActivity.class).putExtra("title", "Good Night 09");
        ShareVdoActivity one = start(ShareVdoActivity.class, new Intent(single).putExtra("url", broken));
        click(one.findViewById(R.id.iv_download));
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must leave no file behind.
        assertFalse(new File(folder, "Good Night 09.mp4").exists());

        byte[] served = Files.readAllBytes(new File(MEDIA, "videos/gn09.mp4").toPath());
        // A 100-byte part is then put in place; the next download from the working URL must
        // overwrite it with the full file.
        Files.write(new File(folder, "Good Night 09.mp4").toPath(), Arrays.copyOf(served, 100));
        one = start(ShareVdoActivity.class, new Intent(single).putExtra("url", BASE + "videos/gn09.mp4"));
        click(one.findViewById(R.id.iv_download));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Video Saved"));
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "Good Night 09.mp4").toPath()));

        // Then both players get the broken URL; on each, the send and download buttons must report
        // the error and start no activity.
        LocalData.setString(app, "vdo", new Gson().toJson(List.of(new ModelClass("Good Night 07", broken, BASE + "videos/gn07.png"))));
        start(FavActivity.class);
        FavVdoGridActivity fav = start(FavVdoGridActivity.class, new Intent(app, FavVdoGridActivity.class).putExtra("pos", 0));
        VdoGridActivity grid = player(3);
        // The URL is swapped after the grid opens, so only the button actions use the broken
        // address.
        VdoListActivity.al_vdo.get(3).setUrl(broken);
        for (Activity screen : List.of(fav, grid)) {
            for (int button : new int[] {R.id.iv_wtsap, R.id.iv_download}) {
                ShadowToast.reset();
                click(screen.findViewById(button));
                waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            }
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // Only the one good file stays in the folder, and only it reached the media scanner.
        assertEquals(List.of("Good Night 09.mp4"), Arrays.asList(folder.list()));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void dailySpecialListsOneRowAndPlaysIt() {
        VdoCatActivity cat = start(VdoCatActivity.class);
        click(cat.findViewById(R.id.iv_daily));
        ListVideoActivity daily = follow(cat, ListVideoActivity.class);
        ListView rows = daily.findViewById(R.id.listView);
        // The adapter is set once the answer arrives, so waiting for it waits for the load.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // The row view is built from the adapter directly to read its tvName text.
        assertEquals("Good Morning Special", text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName)));

        shadowOf(rows).performItemClick(0);
        Intent open = started(daily, PlayVideoActivity.class);
        // The position extra is the tapped row index, 0.
        assertEquals(0, open.getIntExtra("position", -1));
        BetterVideoPlayer bvp = start(PlayVideoActivity.class, open).findViewById(R.id.bvp);
        waitFor(bvp::isPlaying);
        assertEquals(5000, bvp.getDuration());
        // The first row's song URL in the static video_array must be the source the play screen
        // got.
        assertEquals(BASE + "videos/gn01.mp4", ListVideoActivity.video_array.get(0).getSong_url());
        assertEquals(DataSource.toDataSource(BASE + "videos/gn01.mp4"), played);
    }

    @Test
    public void dailySpecialLoadsOnAWifiOnlyDeviceAndAnEmptyAnswerSaysTryLater() throws Exception {
        // With only Wi-Fi reported, the daily list must still load.
        wifiOnly();
        Intent daily = new Intent(app, ListVideoActivity.class).putExtra("pos", "2")
                .putExtra("url", BASE + "video-status/Video-quote-status/good-night-status/top10-good-night-video-status.php");
        ListView rows = start(ListVideoActivity.class, daily).findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);

        withServer(new File(MEDIA, "none"), () -> {          // no videos: the answer is []
            ListVideoActivity empty = start(ListVideoActivity.class, daily);
            // An empty answer shows the try-later toast and hides the progress bar.
            waitFor(() -> "Try later....".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, empty.findViewById(R.id.rl_pb).getVisibility());
        });
    }
}
