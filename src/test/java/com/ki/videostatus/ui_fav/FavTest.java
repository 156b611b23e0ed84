/*
 * Robolectric tests for the favourites screen and the LocalData stores behind it. "vdo", "favmsg",
 * "favimglist" and "favimgmsglist" hold JSON lists of ModelClass, and "msg" holds a JSON list of
 * numbers kept in step with "favmsg". Each test fills the stores directly or through another
 * screen, opens a tab of FavActivity, and checks the rows shown and what a tap starts. It also
 * checks that each delete updates both the list and the store, until the tab's empty text appears.
 * The video player, message list, image and message-image screens are driven too, so that changes
 * made in either direction are seen on the other side.
 */
package com.ki.videostatus.ui_fav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.TestSupport;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.new_page.MsgPagerList;
import com.ki.videostatus.ui.FavVdoGridActivity;
import com.ki.videostatus.ui.HomeActivity;
import com.ki.videostatus.ui.VdoGridActivity;
import com.ki.videostatus.ui.VdoListActivity;
import com.ki.videostatus.ui_img.ImgShareActivity;
import com.ki.videostatus.ui_msg.MsgListActivity;
import com.ki.videostatus.ui_msg.ShareMsgActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavTest extends TestSupport {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The local server root that the fixture URLs are built on.
     */
    private final String base = "http://localhost:" + port + "/";

    /**
     * A missing key reads as an empty string, which Gson parses to null; null becomes an empty
     * list, so size checks work.
     */
    private List<ModelClass> stored(String key) {
        List<ModelClass> list = new Gson().fromJson(LocalData.getString(ctx, key, ""),
                new TypeToken<ArrayList<ModelClass>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static int resId(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * An empty tab shows tv_nodata with that tab's own text and hides the list.
     */
    private static void assertEmpty(FavActivity fav, int text) {
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(fav.getString(text), ((TextView) fav.findViewById(R.id.tv_nodata)).getText().toString());
        assertEquals(View.GONE, fav.findViewById(R.id.rv_vdogrid).getVisibility());
    }

    /**
     * Builds the n-th video fixture: n = 7 gives Good Night 07 with base/videos/gn07.mp4 and
     * base/videos/gn07.png.
     */
    private ModelClass video(int n) {
        String name = String.format("gn%02d", n);
        return new ModelClass(String.format("Good Night %02d", n), base + "videos/" + name + ".mp4", base + "videos/" + name + ".png");
    }

    @Test
    public void videoTabFromHomeOpensTheFavouritePlayerAndDeletes() {
        LocalData.setString(ctx, "vdo", new Gson().toJson(Arrays.asList(video(1), video(2))));
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.bt_favourites));
        FavActivity fav = follow(home, FavActivity.class);
        View rv = fav.findViewById(R.id.rv_vdogrid);
        // Rows keep the stored order, and each row shows a delete button.
        assertEquals(Arrays.asList("Good Night 01", "Good Night 02"), texts(rv, R.id.tv_title));
        assertEquals(View.VISIBLE, all(rv, R.id.iv_delete).get(1).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.tv_nodata).getVisibility());

        click((View) all(rv, R.id.tv_title).get(1).getParent());
        Intent play = started(fav, FavVdoGridActivity.class);
        // The tapped row index goes on as pos.
        assertEquals(1, play.getIntExtra("pos", -1));
        FavVdoGridActivity player = start(FavVdoGridActivity.class, play);
        assertEquals("Good Night 02", ((TextView) player.findViewById(R.id.tv_header)).getText().toString());

        click(all(rv, R.id.iv_delete).get(0));
        assertEquals(Arrays.asList("Good Night 02"), texts(rv, R.id.tv_title));
        assertEquals("Good Night 02", stored("vdo").get(0).getTitle());
        assertEquals(1, stored("vdo").size());
        // The player's list must follow the deletion, or it still offers the deleted video.
        click((View) all(rv, R.id.tv_title).get(0).getParent());
        int pos = started(fav, FavVdoGridActivity.class).getIntExtra("pos", -1);
        // After the delete, the static al_fav_vdo has one entry, and the new pos indexes it rather
        // than the old index 1.
        assertEquals(1, FavActivity.al_fav_vdo.size());
        assertEquals("Good Night 02", FavActivity.al_fav_vdo.get(pos).getTitle());
        click(all(rv, R.id.iv_delete).get(0));
        assertEquals(0, stored("vdo").size());
        assertEmpty(fav, R.string.novdo);
    }

    @Test
    public void messageTabOpensThePagerAndDeleteKeepsMsgAndFavmsgAligned() {
        MsgListActivity msgs = start(MsgListActivity.class);
        View list = msgs.findViewById(R.id.rv_msglsit);
        List<String> hindi = texts(list, R.id.tv_msg);
        // Message 1 is favourited before message 0, so the favourites tab lists them in tap order:
        // message 1 first, then message 0.
        click(all(list, R.id.iv_fav).get(1));
        click(all(list, R.id.iv_fav).get(0));

        FavActivity fav = start(FavActivity.class);
        click(fav.findViewById(R.id.iv_msg));
        View rv = fav.findViewById(R.id.rv_vdogrid);
        assertEquals(Arrays.asList(hindi.get(1), hindi.get(0)), texts(rv, R.id.tv_msg));
        // Tapping the second favourite opens the pager at pos 1 with the whole favourites list as
        // JSON; entry 1 there is message 0.
        click(all(rv, R.id.rl_base).get(1));
        Intent pager = started(fav, MsgPagerList.class);
        assertEquals(1, pager.getIntExtra("pos", -1));
        List<ModelClass> array = new Gson().fromJson(pager.getStringExtra("array"),
                new TypeToken<ArrayList<ModelClass>>() {}.getType());
        assertEquals(hindi.get(0), array.get(1).getMsg());

        // Deleting the first favourite (message 1) drops it from both stores at the same index.
        click(all(rv, R.id.iv_fav).get(0));
        assertEquals(Arrays.asList(hindi.get(0)), texts(rv, R.id.tv_msg));
        // msg now holds only 0, matching the single remaining favmsg entry.
        assertEquals("[0]", LocalData.getString(ctx, "msg", ""));
        assertEquals(1, stored("favmsg").size());
        assertEquals(hindi.get(0), stored("favmsg").get(0).getMsg());
        View again = start(MsgListActivity.class).findViewById(R.id.rv_msglsit);
        // A freshly opened message list marks only message 0 as a favourite.
        assertEquals(R.drawable.fav_black_fill, resId(all(again, R.id.iv_fav).get(0)));
        assertEquals(R.drawable.unfav_black, resId(all(again, R.id.iv_fav).get(1)));

        click(all(rv, R.id.iv_fav).get(0));
        assertEquals("[]", LocalData.getString(ctx, "msg", ""));
        assertEmpty(fav, R.string.nomsg);
    }

    @Test
    public void imageTabOpensSharesDownloadsAndDeletes() throws Exception {
        grantStorage();
        List<ModelClass> images = new ArrayList<>();
        // Three image favourites, named english01 to english03.
        for (int i = 1; i <= 3; i++) images.add(new ModelClass(0, base + "images/english/english0" + i + ".png", "english0" + i));
        LocalData.setString(ctx, "favimglist", new Gson().toJson(images));
        FavActivity fav = start(FavActivity.class);
        click(fav.findViewById(R.id.iv_img));
        View rv = fav.findViewById(R.id.rv_vdogrid);
        assertEquals(3, all(rv, R.id.iv_img).size());

        click(all(rv, R.id.iv_img).get(1));
        Intent show = started(fav, ImgShareActivity.class);
        assertEquals(1, show.getIntExtra("pos", -1));
        assertTrue(show.getStringExtra("array").contains("english02"));

        click(all(rv, R.id.iv_share).get(0));
        // The shared bytes must decode as a bitmap, proving the stream holds real image data.
        byte[] png = shared(fav, "image/png");
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));

        click(all(rv, R.id.iv_down).get(0));
        String saved = "Image Saved In " + fav.getString(R.string.app_name) + " Folder";
        // Waiting for any toast and then comparing it makes a wrong toast fail with its text
        // shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), fav.getString(R.string.app_name));
        // Exactly one file is in the app folder after one download.
        assertEquals(1, folder.listFiles(File::isFile).length);

        // On an image row the fav button deletes: english01 goes, and english02 is now first.
        click(all(rv, R.id.iv_fav).get(0));
        assertEquals(2, all(rv, R.id.iv_img).size());
        assertEquals("english02", stored("favimglist").get(0).getImage_name());
        // After a delete the image screen still opens and switches to each remaining image.
        click(all(rv, R.id.iv_img).get(1));
        ImgShareActivity image = follow(fav, ImgShareActivity.class);
        TextView header = image.findViewById(R.id.tv_header);
        // The header counts from pos + 1, so row 1 (english03) reads Image 2; tapping cell 0 of
        // the image screen's grid then alternates the header between Image 1 and Image 2.
        assertEquals("Image 2", header.getText().toString());
        click(all(image.findViewById(R.id.rv_imggrid), R.id.iv_img).get(0));
        assertEquals("Image 1", header.getText().toString());
        click(all(image.findViewById(R.id.rv_imggrid), R.id.iv_img).get(0));
        assertEquals("Image 2", header.getText().toString());
        click(all(rv, R.id.iv_fav).get(0));
        click(all(rv, R.id.iv_fav).get(0));
        assertEquals(0, stored("favimglist").size());
        assertEmpty(fav, R.string.noimg);
    }

    @Test
    public void messageImageTabShowsThreeColumnsOpensTheImageAndUnfavThereRemovesIt() throws Exception {
        byte[] png = Files.readAllBytes(new File(MEDIA, "images/english/english01.png").toPath());
        List<ModelClass> cells = new ArrayList<>();
        // Four cells built from i = 0 to 3, all with the same PNG bytes.
        for (int i = 0; i < 4; i++) cells.add(new ModelClass(i, null, png));
        LocalData.setString(ctx, "favimgmsglist", new Gson().toJson(cells));
        // Built through a controller so the screen can be paused and resumed later to reload the
        // tab.
        ActivityController<FavActivity> controller = Robolectric.buildActivity(FavActivity.class).setup();
        FavActivity fav = controller.get();
        View rv = fav.findViewById(R.id.rv_vdogrid);
        click(fav.findViewById(R.id.iv_msg_img));
        // Message images load in the background, so the test waits until all four cells are bound.
        waitFor(() -> all(rv, R.id.iv_img).size() == 4);
        // A cell's grandparent holds three children, which means rows of three columns.
        assertEquals(3, ((ViewGroup) all(rv, R.id.iv_img).get(0).getParent().getParent()).getChildCount());

        click(all(rv, R.id.iv_img).get(1));
        Intent open = started(fav, ShareMsgActivity.class);
        // Tapping cell 1 hands the bytes over through the static ShareMsgActivity.img, with pos 2
        // (cell index plus one) and an isfav extra.
        assertArrayEquals(png, ShareMsgActivity.img);
        assertEquals(2, open.getIntExtra("pos", -1));
        assertTrue(open.hasExtra("isfav"));
        ShareMsgActivity image = start(ShareMsgActivity.class, open);
        assertEquals(R.mipmap.fav_128_trans, resId(image.findViewById(R.id.iv_fav)));
        // Unfavouriting there removes the second cell, leaving three entries, where index 1 now
        // holds the one with pos 2.
        click(image.findViewById(R.id.iv_fav));
        waitFor(() -> stored("favimgmsglist").size() == 3);
        assertEquals(2, stored("favimgmsglist").get(1).getPos());

        // Pausing and resuming must reload the tab from the store, so the grid shrinks to three
        // cells.
        controller.pause().resume();
        waitFor(() -> all(rv, R.id.iv_img).size() == 3);
        // Deleting the first cell leaves the entry with pos 2 at the front; two more deletes empty
        // the store.
        click(all(rv, R.id.iv_delete).get(0));
        assertEquals(2, all(rv, R.id.iv_img).size());
        assertEquals(2, stored("favimgmsglist").get(0).getPos());
        click(all(rv, R.id.iv_delete).get(0));
        click(all(rv, R.id.iv_delete).get(0));
        assertEquals(0, stored("favimgmsglist").size());
        assertEmpty(fav, R.string.noimg);
    }

    @Test
    public void everyTabWithNothingStoredSaysSo() {
        // Each tab, switched in turn on one screen, shows its own empty text. The message-image
        // tab loads in the background, so the test waits for its progress bar to hide.
        FavActivity fav = start(FavActivity.class);
        assertEmpty(fav, R.string.novdo);
        click(fav.findViewById(R.id.iv_msg));
        assertEmpty(fav, R.string.nomsg);
        click(fav.findViewById(R.id.iv_img));
        assertEmpty(fav, R.string.noimg);
        click(fav.findViewById(R.id.iv_msg_img));
        waitFor(() -> fav.findViewById(R.id.rl_pb).getVisibility() == View.GONE);
        assertEmpty(fav, R.string.noimg);
    }

    @Test
    public void videoFavouritedInThePlayerIsListedAndItsDeletionReachesThePlayer() {
        // al_vdo is replaced with three fixtures with pos 0 to 2, so the player can open at pos 1
        // without loading the list.
        VdoListActivity.al_vdo = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VdoListActivity.al_vdo.add(video(i + 1));
            VdoListActivity.al_vdo.get(i).setPos(i);
        }
        Intent open = new Intent(ctx, VdoGridActivity.class).putExtra("pos", 1);
        VdoGridActivity player = start(VdoGridActivity.class, open);
        // Favouriting in the player must show up on the favourites screen, and deleting it there
        // must show up in a reopened player.
        click(player.findViewById(R.id.iv_fav));
        assertEquals(R.drawable.fav_64, resId(player.findViewById(R.id.iv_fav)));

        FavActivity fav = start(FavActivity.class);
        View rv = fav.findViewById(R.id.rv_vdogrid);
        assertEquals(Arrays.asList("Good Night 02"), texts(rv, R.id.tv_title));
        click(all(rv, R.id.iv_delete).get(0));
        VdoGridActivity reopened = start(VdoGridActivity.class, open);
        assertEquals(R.drawable.unfav_64, resId(reopened.findViewById(R.id.iv_fav)));
    }
}
