/*
 * Drives the image screens through Robolectric, from the home button to the category grid
 * (ImgGridActivity) and on to the single-image screen (ImgShareActivity), against the test server
 * set up by TestSupport. The private helpers find views in list rows, wait out the loading
 * overlay, read which resource a drawable came from, and check the files and intents that sharing
 * and saving produce. Favourites are checked through the "favimglist" string in LocalData, which
 * the grid rows and the image screen both write. One test serves its own media folder and swaps in
 * a failing server to show which category loads are cached.
 */
package com.ki.videostatus.ui_img;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.TestSupport;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageTest extends TestSupport {

    /**
     * Gives each test its own folder, deleted afterwards; the caching test builds a small media
     * tree in it to serve instead of MEDIA.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The views with this id in each row of the screen's list (rv_imglsit or rv_imggrid). */
    private static List<View> rows(Activity screen, int id) {
        // The grid screen lists its images in rv_imglsit, while the single-image screen shows the
        // other images in rv_imggrid, so the id depends on the screen's class.
        View list = screen.findViewById(screen instanceof ImgGridActivity ? R.id.rv_imglsit : R.id.rv_imggrid);
        return all(list, id);
    }

    /** Waits until the loading overlay is gone, i.e. the category fetch has answered. */
    private static <T extends Activity> T loaded(T screen) {
        // Both the first category fetch and every tab switch show rl_pb, so this waits for the
        // answer; returning the screen lets calls chain, as in loaded(start(...)).
        waitFor(() -> screen.findViewById(R.id.rl_pb).getVisibility() == View.GONE);
        return screen;
    }

    private static int icon(View imageView) {
        // Robolectric records the resource a drawable was loaded from, so the icon can be compared
        // with the fav and unfav mipmap ids.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Checks the next started intent is a PNG share whose content Uri yields the bytes written. */
    private static void assertSharedPng(Activity screen) throws IOException {
        byte[] bytes = shared(screen, "image/png");
        // The Sent folder must hold just the one copy that this share wrote, and the bytes read
        // through the shared content Uri must equal that file.
        File[] sent = new File(Environment.getExternalStorageDirectory(), "Good Night Status/Sent").listFiles();
        assertEquals(1, sent.length);
        assertArrayEquals(Files.readAllBytes(sent[0].toPath()), bytes);
        // A PNG file starts with byte 0x89 followed by the ASCII letters "PNG" at offsets 1 to 3.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
    }

    /** Checks the save toast and the one IMG*.png written into the app's folder. */
    private static void assertSaved() {
        // The save is awaited through its toast rather than checked straight after the click.
        waitFor(() -> "Image Saved In Good Night Status Folder".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Good Night Status")
                .listFiles((dir, name) -> name.matches("IMG.*\\.png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void imagesListTabsFavouriteShareDownloadAndOpen() throws IOException {
        // Storage is granted first, because both share and download write under external storage.
        grantStorage();
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.bt_images));
        ImgGridActivity grid = loaded(follow(home, ImgGridActivity.class));
        // The English tab opens by default, and the served media has four English images.
        assertEquals(4, rows(grid, R.id.iv_img).size());

        // Rows count from zero and image names from one, so row 1 is english02; only the tapped
        // row changes icon.
        click(rows(grid, R.id.iv_fav).get(1));
        assertEquals(R.mipmap.fav_128_trans, icon(rows(grid, R.id.iv_fav).get(1)));
        assertEquals(R.mipmap.unfav_128_trans, icon(rows(grid, R.id.iv_fav).get(0)));
        assertTrue(LocalData.getString(grid, "favimglist", "").contains("\"image_name\":\"english02\""));
        click(rows(grid, R.id.iv_fav).get(1));
        assertEquals(R.mipmap.unfav_128_trans, icon(rows(grid, R.id.iv_fav).get(1)));
        // Unfavouriting the only entry leaves an empty JSON array under the key, not an empty
        // string.
        assertEquals("[]", LocalData.getString(grid, "favimglist", ""));

        click(rows(grid, R.id.iv_share).get(0));
        assertSharedPng(grid);
        click(rows(grid, R.id.iv_down).get(2));
        assertSaved();

        click(rows(grid, R.id.iv_img).get(2));
        // started only checks the intent; pos is the tapped row, and array holds the whole
        // category as JSON, so the image screen can page through all four.
        Intent open = started(grid, ImgShareActivity.class);
        assertEquals(2, open.getIntExtra("pos", -1));
        List<ModelClass> array = new Gson().fromJson(open.getStringExtra("array"),
                new TypeToken<List<ModelClass>>() {}.getType());
        assertEquals(4, array.size());
        assertEquals("english03", array.get(2).getImage_name());

        // Switching tab starts a fresh fetch; the Hindi category has three images.
        click(grid.findViewById(R.id.tv_hindi));
        loaded(grid);
        assertEquals(3, rows(grid, R.id.iv_img).size());
    }

    @Test
    public void imageScreenShowsOneImageAndTheOthersInItsGrid() throws IOException {
        grantStorage();
        ImgGridActivity grid = loaded(start(ImgGridActivity.class));
        click(rows(grid, R.id.iv_img).get(0));
        ImgShareActivity image = follow(grid, ImgShareActivity.class);
        TextView header = image.findViewById(R.id.tv_header);
        // The header counts from one: pos 0 shows as "Image 1".
        assertEquals("Image 1", header.getText().toString());
        // The grid below holds the other three images, never the one shown in the header.
        assertEquals(3, rows(image, R.id.iv_img).size());

        click(rows(image, R.id.iv_img).get(0));            // the grid starts with image 2
        assertEquals("Image 2", header.getText().toString());
        assertEquals(3, rows(image, R.id.iv_img).size());
        // The image screen writes the same "favimglist" key as the grid rows, so english02 is
        // stored here too.
        click(image.findViewById(R.id.iv_fav));
        assertEquals(R.mipmap.fav_128_trans, icon(image.findViewById(R.id.iv_fav)));
        assertTrue(LocalData.getString(image, "favimglist", "").contains("\"image_name\":\"english02\""));

        click(rows(image, R.id.iv_img).get(0));            // image 1 is back in the grid, first
        assertEquals("Image 1", header.getText().toString());
        // The fav icon follows the shown image: image 1 was never favourited, so it shows unfav
        // after image 2 was.
        assertEquals(R.mipmap.unfav_128_trans, icon(image.findViewById(R.id.iv_fav)));
        click(rows(image, R.id.iv_img).get(1));            // the grid is 2, 3, 4 again
        assertEquals("Image 3", header.getText().toString());

        click(image.findViewById(R.id.iv_share));
        assertSharedPng(image);
        click(image.findViewById(R.id.iv_down));
        assertSaved();
    }

    @Test
    public void eachCategoryIsCachedOnceLoadedButAnEmptyOneIsFetchedAgain() throws IOException {
        ImgGridActivity grid = loaded(start(ImgGridActivity.class));
        click(grid.findViewById(R.id.tv_hindi));
        loaded(grid);
        // Both tabs have loaded once, so with no server the tab switches must come from memory:
        // the overlay never shows and the row counts stay 4 and 3.
        withServer(null, () -> {                           // a new fetch would fail: no list change
            click(grid.findViewById(R.id.tv_english));
            assertEquals(View.GONE, grid.findViewById(R.id.rl_pb).getVisibility());
            assertEquals(4, rows(grid, R.id.iv_img).size());
            click(grid.findViewById(R.id.tv_hindi));
            assertEquals(View.GONE, grid.findViewById(R.id.rl_pb).getVisibility());
            assertEquals(3, rows(grid, R.id.iv_img).size());
        });

        // The served tree starts with one English image and an empty Hindi folder; the Hindi file
        // waits outside it.
        File media = tmp.newFolder(), english = new File(media, "images/english"), hindi = new File(media, "images/hindi");
        assertTrue(english.mkdirs() && hindi.mkdirs());
        Files.copy(new File(MEDIA, "images/english/english01.png").toPath(), english.toPath().resolve("english01.png"));
        File later = new File(media, "hindi01.png");       // moved into images/hindi/ between two taps
        Files.copy(new File(MEDIA, "images/hindi/hindi01.png").toPath(), later.toPath());
        withServer(media, () -> {
            ImgGridActivity small = loaded(start(ImgGridActivity.class));
            assertEquals(1, rows(small, R.id.iv_img).size());
            click(small.findViewById(R.id.tv_hindi));
            loaded(small);
            // An empty category loads as zero rows without failing.
            assertEquals(0, rows(small, R.id.iv_img).size());
            assertTrue(later.renameTo(new File(hindi, "hindi01.png")));
            // Tapping the same tab again fetches once more, because the empty result was not kept,
            // and now finds the moved file.
            click(small.findViewById(R.id.tv_hindi));
            loaded(small);
            assertEquals(1, rows(small, R.id.iv_img).size());
        });
    }

    @Test
    public void aFailedFetchToastsTryLater() throws IOException {
        Runnable fetchFails = () -> {
            // Clearing earlier toasts means only a toast from this start can end the wait.
            ShadowToast.reset();
            ImgGridActivity grid = start(ImgGridActivity.class);
            waitFor(() -> "Try later....".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rows(grid, R.id.iv_img).size());
            assertEquals(View.GONE, grid.findViewById(R.id.rl_pb).getVisibility());   // the tabs can be tapped again
        };
        withServer(null, fetchFails);       // no server
        withStatus(403, fetchFails);        // the server refuses the key
    }

    @Test
    public void storageRefusedForGoodIsNotAskedForAgain() {
        // The refusal check runs on the grid first and then on the image screen opened from its
        // first row.
        ImgGridActivity grid = loaded(start(ImgGridActivity.class));
        refuseStorageForGood(grid);
        click(rows(grid, R.id.iv_img).get(0));
        refuseStorageForGood(follow(grid, ImgShareActivity.class));
    }

    @Test
    public void storedFavouritesMarkTheirRowsWhenTheScreenOpensAgain() {
        ImgGridActivity grid = loaded(start(ImgGridActivity.class));
        click(rows(grid, R.id.iv_fav).get(3));
        // A fresh grid reads the stored favourites, so only row 3 should show the filled icon.
        ImgGridActivity again = loaded(start(ImgGridActivity.class));
        List<View> favs = rows(again, R.id.iv_fav);
        assertEquals(4, favs.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 3 ? R.mipmap.fav_128_trans : R.mipmap.unfav_128_trans, icon(favs.get(i)));
        }
    }
}
