/*
 * Drives the message screens through Robolectric: the two-language list (MsgListActivity), the
 * pagers it opens (MsgPagerList and MsgPagerActivity), the editor (EditMsgActivity) and the
 * rendered-image screen (ShareMsgActivity). Static helpers read row views, text, icon resources,
 * the clipboard and chooser intents, and compare the two stored favourite keys, "msg" and
 * "favmsg", which must stay in step. The list hands the pager a position and the category as JSON,
 * the pager hands the editor the text and a one-based position, and the editor hands its rendered
 * PNG to ShareMsgActivity through a static field rather than an extra.
 */
package com.ki.videostatus.ui_msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.Dialog.EmojiDialog;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.TestSupport;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.new_page.MsgPagerList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends TestSupport {

    /** The view with this id in row i of the message list. */
    static View row(Activity list, int id, int i) {
        // all collects every view with the id under rv_msglsit, so i indexes the rows in list
        // order.
        return all(list.findViewById(R.id.rv_msglsit), id).get(i);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The stored "msg" ids and the pos of each stored "favmsg" message, to compare their order. */
    static void assertStored(Context c, Integer... ids) {
        // "msg" holds plain integers, while "favmsg" holds whole ModelClass entries; both must
        // list the same pos values in the same order. Passing no ids expects both to be empty.
        List<Integer> msg = new Gson().fromJson(LocalData.getString(c, "msg", ""), new TypeToken<List<Integer>>() {}.getType());
        List<ModelClass> favmsg = new Gson().fromJson(LocalData.getString(c, "favmsg", ""), new TypeToken<List<ModelClass>>() {}.getType());
        List<Integer> favPos = new ArrayList<>();
        for (ModelClass m : favmsg) favPos.add(m.getPos());
        assertEquals(List.of(ids), msg);
        assertEquals(List.of(ids), favPos);
    }

    static Intent chosen(Activity from) {
        // Sharing goes through a chooser, so the ACTION_SEND text intent is unwrapped from
        // EXTRA_INTENT before its text is checked.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    static String clip(Context c) {
        // The copied message is read back from the first item of the primary clip.
        return c.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The pager that a tap on row `tapped` of the list opens (after the ad step, which click idles through). */
    static MsgPagerList pagerFrom(MsgListActivity list, int tapped) {
        click(row(list, R.id.rl_base, tapped));
        return follow(list, MsgPagerList.class);
    }

    static String page(Activity pager) {
        // The test treats the first tv_msg under vp_qt as the page on show.
        return text(all(pager.findViewById(R.id.vp_qt), R.id.tv_msg).get(0));
    }

    @Test
    public void messageListShowsBothLanguagesAndActsOnARow() {
        MsgListActivity list = start(MsgListActivity.class);
        // The list opens on Hindi, with thirty messages.
        assertEquals(30, all(list.findViewById(R.id.rv_msglsit), R.id.tv_msg).size());
        assertTrue(text(row(list, R.id.tv_msg, 0)).startsWith("सितारों को आँखों में रख लो"));

        click(list.findViewById(R.id.tv_english));
        assertEquals(30, all(list.findViewById(R.id.rv_msglsit), R.id.tv_msg).size());
        String english = text(row(list, R.id.tv_msg, 1));
        assertTrue(english.startsWith("Each day I wish that my dreams will come true."));

        // English row 1 is stored as 31, while a Hindi row stores its own index (rows 1 and 4
        // store 1 and 4 further down).
        click(row(list, R.id.iv_fav, 1));
        assertStored(list, 31);
        assertEquals(R.drawable.fav_black_fill, icon(row(list, R.id.iv_fav, 1)));
        // A second tap removes the message from both keys and restores the unfav icon.
        click(row(list, R.id.iv_fav, 1));
        assertStored(list);
        assertEquals(R.drawable.unfav_black, icon(row(list, R.id.iv_fav, 1)));

        click(row(list, R.id.iv_copy, 1));
        assertEquals(english, clip(list));
        assertEquals("Message Copied", ShadowToast.getTextOfLatestToast());

        click(row(list, R.id.iv_share, 1));
        assertEquals(english, chosen(list).getStringExtra(Intent.EXTRA_TEXT));

        click(row(list, R.id.iv_edit, 1));
        assertEquals(english, started(list, EditMsgActivity.class).getStringExtra("msg"));

        // A row tap sends its index as pos and the whole language's list as JSON.
        click(row(list, R.id.rl_base, 1));
        Intent pager = started(list, MsgPagerList.class);
        assertEquals(1, pager.getIntExtra("pos", -1));
        List<ModelClass> sent = new Gson().fromJson(pager.getStringExtra("array"), new TypeToken<List<ModelClass>>() {}.getType());
        assertEquals(30, sent.size());
        assertEquals(english, sent.get(1).getMsg());
    }

    @Test
    public void favouriteShowsAgainAfterTheScreenIsRestarted() {
        MsgListActivity list = start(MsgListActivity.class);
        click(row(list, R.id.iv_fav, 4));
        // A new list screen reads the stored favourites, so only row 4 shows the filled icon.
        MsgListActivity again = start(MsgListActivity.class);
        assertEquals(R.drawable.fav_black_fill, icon(row(again, R.id.iv_fav, 4)));
        assertEquals(R.drawable.unfav_black, icon(row(again, R.id.iv_fav, 3)));
    }

    @Test
    public void pagerPagesCopiesSharesFavouritesAndEdits() {
        MsgListActivity list = start(MsgListActivity.class);
        String second = text(row(list, R.id.tv_msg, 2)), third = text(row(list, R.id.tv_msg, 3));
        MsgPagerList pager = pagerFrom(list, 2);
        assertEquals(second, page(pager));
        // iv_right and iv_left move the pager one message at a time.
        click(pager.findViewById(R.id.iv_right));
        assertEquals(third, page(pager));
        click(pager.findViewById(R.id.iv_left));
        assertEquals(second, page(pager));

        click(pager.findViewById(R.id.iv_copy));
        assertEquals(second, clip(pager));
        assertEquals("Message Copied", ShadowToast.getTextOfLatestToast());
        click(pager.findViewById(R.id.iv_share));
        assertEquals(second, chosen(pager).getStringExtra(Intent.EXTRA_TEXT));

        ImageView fav = pager.findViewById(R.id.iv_fav);
        assertEquals(R.drawable.unfav_black, icon(fav));
        click(fav);
        assertStored(pager, 2);
        assertEquals(R.drawable.fav_black_fill, icon(fav));
        // The fav icon follows the page: row 3 is not a favourite, and going back shows row 2
        // filled again.
        click(pager.findViewById(R.id.iv_right));
        assertEquals(R.drawable.unfav_black, icon(fav));
        click(pager.findViewById(R.id.iv_left));
        assertEquals(R.drawable.fav_black_fill, icon(fav));

        click(pager.findViewById(R.id.iv_edit));
        Intent edit = started(pager, EditMsgActivity.class);
        assertEquals(second, edit.getStringExtra("msg"));
        // The editor gets a one-based pos: row 2 gives 3, while its stored favourite value above
        // is 2.
        assertEquals(3, edit.getIntExtra("pos", -1));
    }

    @Test
    public void msgPagerActivityWorksWithTheListsExtras() {
        MsgListActivity list = start(MsgListActivity.class);
        click(row(list, R.id.rl_base, 2));
        // The list's own extras are retargeted at MsgPagerActivity, showing it reads the same pos
        // and array; pos 2 is headed "Quotes 3".
        Intent sent = started(list, MsgPagerList.class).setClass(list, MsgPagerActivity.class);
        MsgPagerActivity pager = start(MsgPagerActivity.class, sent);
        TextView header = pager.findViewById(R.id.tv_header);
        assertEquals("Quotes 3", header.getText().toString());
        assertEquals(text(row(list, R.id.tv_msg, 2)), page(pager));

        click(pager.findViewById(R.id.iv_right));
        assertEquals("Quotes 4", header.getText().toString());
        assertEquals(text(row(list, R.id.tv_msg, 3)), page(pager));
        click(pager.findViewById(R.id.iv_fav));
        // Favouriting on the fourth row stores 3, and editing it sends pos 4.
        assertStored(pager, 3);
        click(pager.findViewById(R.id.iv_copy));
        assertEquals(text(row(list, R.id.tv_msg, 3)), clip(pager));
        click(pager.findViewById(R.id.iv_edit));
        assertEquals(4, started(pager, EditMsgActivity.class).getIntExtra("pos", -1));
    }

    @Test
    public void editMessageColoursFontsEmojiAndDone() {
        MsgListActivity list = start(MsgListActivity.class);
        String third = text(row(list, R.id.tv_msg, 2));
        MsgPagerList pager = pagerFrom(list, 2);
        click(pager.findViewById(R.id.iv_edit));
        EditMsgActivity edit = follow(pager, EditMsgActivity.class);
        assertEquals("Quotes 3", text(edit.findViewById(R.id.tv_header)));
        EditText et = edit.findViewById(R.id.et_msg);
        assertEquals(third, et.getText().toString());

        // Starting from c1, each tap moves the background to the next colour, c2 to c6, and the
        // sixth tap wraps back to c1.
        int[] colours = {R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c1};
        for (int c : colours) {
            click(edit.findViewById(R.id.iv_color));
            ColorDrawable bg = (ColorDrawable) edit.findViewById(R.id.tv_bg).getBackground();
            assertEquals(edit.getColor(c), bg.getColor());
        }
        // Each of six taps must change the typeface; the test does not check where the fonts
        // cycle.
        for (int i = 0; i < 6; i++) {
            Typeface before = et.getTypeface();
            click(edit.findViewById(R.id.iv_font));
            assertNotEquals(before, et.getTypeface());
        }

        ViewGroup rl_ss = edit.findViewById(R.id.rl_ss);
        int before = rl_ss.getChildCount();
        click(edit.findViewById(R.id.iv_emoji));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EmojiDialog && dialog.isShowing());
        List<View> emoji = all(dialog.getWindow().getDecorView(), R.id.tv_emoji);
        // The dialog offers 27 emoji, each inside a parent holding three children.
        assertEquals(27, emoji.size());
        for (View e : emoji) assertEquals(3, ((ViewGroup) e.getParent()).getChildCount());
        String smile = text(emoji.get(3));
        // Choosing an emoji closes the dialog and appends one child to rl_ss, whose first child
        // shows the chosen emoji.
        click(emoji.get(3));
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, rl_ss.getChildCount());
        View added = rl_ss.getChildAt(before);
        assertEquals(smile, text(((ViewGroup) added).getChildAt(0)));

        long t = SystemClock.uptimeMillis();
        // A drag from (100, 100) to (130, 150) should move the sticker by exactly the finger's
        // travel: 30 across and 50 down.
        added.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 130, 150, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 130, 150, 0));
        assertEquals(30f, added.getTranslationX(), 0.01);
        assertEquals(50f, added.getTranslationY(), 0.01);

        // Done renders rl_ss to a PNG of the same size and carries the editor's pos of 3.
        click(edit.findViewById(R.id.iv_success));
        Intent share = started(edit, ShareMsgActivity.class);
        assertEquals(3, share.getIntExtra("pos", -1));
        assertFalse(share.hasExtra("img"));                 // the PNG could be too large for an Intent
        // The PNG is read from the static ShareMsgActivity.img field, not from the intent.
        Bitmap png = BitmapFactory.decodeByteArray(ShareMsgActivity.img, 0, ShareMsgActivity.img.length);
        assertEquals(rl_ss.getWidth(), png.getWidth());
        assertEquals(rl_ss.getHeight(), png.getHeight());
    }

    /** ShareMsgActivity opened as EditMsgActivity's done opens it. */
    static ShareMsgActivity shareScreen() {
        // Starts the editor directly with a message and pos 1, skipping the list and the pager.
        EditMsgActivity edit = start(EditMsgActivity.class, new Intent().putExtra("msg", "Good night").putExtra("pos", 1));
        click(edit.findViewById(R.id.iv_success));
        return follow(edit, ShareMsgActivity.class);
    }

    @Test
    public void messageImageShowsFavouritesSavesAndShares() throws Exception {
        grantStorage();
        ShareMsgActivity share = shareScreen();
        byte[] img = ShareMsgActivity.img;
        // The image shown in iv_sv must equal the PNG the editor left in the static field.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_sv)).getDrawable()).getBitmap();
        Bitmap sent = BitmapFactory.decodeByteArray(img, 0, img.length);
        assertTrue(sent.sameAs(shown));

        click(share.findViewById(R.id.iv_fav));
        // Favouriting runs behind rl_pb; once the overlay is gone the stored entry holds the PNG
        // bytes themselves.
        waitFor(() -> share.findViewById(R.id.rl_pb).getVisibility() == View.GONE);
        List<ModelClass> favs = new Gson().fromJson(LocalData.getString(share, "favimgmsglist", ""), new TypeToken<List<ModelClass>>() {}.getType());
        assertEquals(1, favs.size());
        assertArrayEquals(img, favs.get(0).getImg());
        click(share.findViewById(R.id.iv_fav));
        waitFor(() -> share.findViewById(R.id.rl_pb).getVisibility() == View.GONE);
        assertEquals("[]", LocalData.getString(share, "favimgmsglist", ""));

        click(share.findViewById(R.id.iv_download));
        // Both the toast and the save folder take their name from app_name.
        String app = share.getString(R.string.app_name);
        assertEquals("Image Saved In " + app + " Folder", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), app).listFiles((d, n) -> n.matches("IMG.*\\.png"));
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));

        click(share.findViewById(R.id.iv_share));
        // The shared bytes must decode to the same image that was rendered.
        byte[] png = shared(share, "image/png");
        assertTrue(sent.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    public void storageRefusedForGoodIsNotAskedForAgain() {
        refuseStorageForGood(shareScreen());
    }

    @Test
    public void favouritesStayAlignedAcrossListAndPager() {
        MsgListActivity list = start(MsgListActivity.class);
        click(row(list, R.id.iv_fav, 1));
        click(row(list, R.id.iv_fav, 4));
        // Hindi rows 1 and 4 are stored as [1, 4] in both keys, in the order tapped.
        assertStored(list, 1, 4);

        MsgPagerList pager = pagerFrom(list, 4);
        assertEquals(R.drawable.fav_black_fill, icon(pager.findViewById(R.id.iv_fav)));
        // Three left taps from row 4 reach row 1, still shown as a favourite; unfavouriting it
        // leaves only [4], so entries are removed by value, not by place in the list.
        for (int i = 0; i < 3; i++) click(pager.findViewById(R.id.iv_left));
        assertEquals(R.drawable.fav_black_fill, icon(pager.findViewById(R.id.iv_fav)));
        click(pager.findViewById(R.id.iv_fav));
        assertStored(pager, 4);

        // A fresh list shows row 1 unfavourited, and toggling row 4 empties both keys.
        MsgListActivity again = start(MsgListActivity.class);
        assertEquals(R.drawable.unfav_black, icon(row(again, R.id.iv_fav, 1)));
        click(row(again, R.id.iv_fav, 4));
        assertStored(again);
    }

    @Test
    public void pagerStopsAtBothEnds() {
        MsgListActivity list = start(MsgListActivity.class);
        String first = text(row(list, R.id.tv_msg, 0)), last = text(row(list, R.id.tv_msg, 29));
        MsgPagerList atFirst = pagerFrom(list, 0);
        // Left on the first page and right on the last page each leave the pager where it is.
        click(atFirst.findViewById(R.id.iv_left));
        assertEquals(first, page(atFirst));
        MsgPagerList atLast = pagerFrom(list, 29);
        click(atLast.findViewById(R.id.iv_right));
        assertEquals(last, page(atLast));
        click(atLast.findViewById(R.id.iv_edit));
        // The last row, index 29, goes to the editor as pos 30.
        assertEquals(30, started(atLast, EditMsgActivity.class).getIntExtra("pos", -1));
    }
}
