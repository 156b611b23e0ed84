package com.ki.videostatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.ki.videostatus.R;
import com.ki.videostatus.TestSupport;
import com.ki.videostatus.helper.LocalData;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends TestSupport {

    static List<View> titles(View root) {
        return all(root, R.id.tv_title);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void topTenListPlaysTheTappedVideo() {
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.bt_videos));
        VdoCatActivity cat = follow(home, VdoCatActivity.class);
        click(cat.findViewById(R.id.iv_top10));
        VdoListActivity list = follow(cat, VdoListActivity.class);
        waitFor(() -> titles(list.findViewById(R.id.rv_vdolist)).size() == 10);
        assertEquals(View.GONE, list.findViewById(R.id.rl_pb).getVisibility());

        click((View) titles(list.findViewById(R.id.rv_vdolist)).get(2).getParent());
        Intent play = started(list, VdoGridActivity.class);
        assertEquals(2, play.getIntExtra("pos", -1));
    }
}
