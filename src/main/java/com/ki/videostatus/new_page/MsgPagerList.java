/*
 * Shows a list of messages, passed in as JSON through the launching intent, one per page in a
 * swipeable pager, starting at the page named by the "pos" extra. Buttons act on the current
 * page's message: copy it to the clipboard, open it in an editor, share it as plain text after an
 * interstitial ad, step left or right, or toggle it as a favourite. Favourites live in LocalData
 * under two keys: "msg" holds the chosen messages' getPos values and "favmsg" the messages
 * themselves, kept at matching indexes. fav() reloads the id list and sets the heart icon, while
 * favunfav() updates both lists and writes them back, relying on the id list that fav() last
 * loaded.
 */
package com.ki.videostatus.new_page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui_msg.EditMsgActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MsgPagerList extends AppCompatActivity {
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.vp_qt)
    ViewPager vp_qt;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;

    /**
     * Pages to show. onCreate replaces this list with the one decoded from the intent, and the
     * adapter is handed that same list.
     */
    ArrayList<ModelClass> al_msg = new ArrayList<>();
    /**
     * getPos values of favourite messages. fav() reloads it on each page change, and favunfav()
     * edits it in place, keeping index i matched to index i of al_favmsg.
     */
    ArrayList<Integer> al_fav = new ArrayList<>();
    ArrayList<ModelClass> al_favmsg = new ArrayList<>();

    // Ad Start
    AdRequest adRequest;
    AdView mAdView;

    /**
     * Page selections counted since the last interstitial callback; showad() reads and resets it.
     */
    int adctr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_pager_list);
        // Must run before any bound view is touched, since it fills the seven @BindView fields
        // through MsgPagerList_ViewBinding.
        ButterKnife.bind(this);
        loadadvert();
        int pos = getIntent().getIntExtra("pos", 0);
        String array = getIntent().getStringExtra("array");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        // The "array" extra must be a JSON array of ModelClass, and "pos" (default 0) is an index
        // into it.
        al_msg = gson.fromJson(array, type);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        vp_qt.setAdapter(new ViewPagerAdapter(MsgPagerList.this, al_msg));
        // The page listener is attached only after this jump, so the starting page gets no
        // onPageSelected call; its icon is set at the end of onCreate instead.
        vp_qt.setCurrentItem(pos);

        vp_qt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item, the same page as the callback's position.
                int c_pos = al_msg.get(vp_qt.getCurrentItem()).getPos();
                // Each selected page refreshes the heart from storage and counts toward the ad
                // threshold.
                fav(c_pos);
                showad();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "Quotes" is only the clip's label; the copied text is the current page's
                // message.
                ClipData clip = ClipData.newPlainText("Quotes", al_msg.get(vp_qt.getCurrentItem()).getMsg());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(MsgPagerList.this, "Message Copied", Toast.LENGTH_LONG).show();

            }
        });

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = al_msg.get(vp_qt.getCurrentItem()).getMsg();
                Intent intent = new Intent(MsgPagerList.this, EditMsgActivity.class);
                intent.putExtra("msg", shareBody);
                // The editor gets a one-based position: page index 0 is sent as 1.
                int p = vp_qt.getCurrentItem()+1;
                intent.putExtra("pos", p);
                startActivity(intent);
            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites are keyed by the message's getPos value, not by its pager index.
                favunfav(al_msg.get(vp_qt.getCurrentItem()).getPos());
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share chooser is built only inside the callback, so it opens only once
                // loadads calls back, and it reads whichever page is current at that time.
                loadads.getInstance().loadintertialads(MsgPagerList.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String result) {
                        String shareBody = al_msg.get(vp_qt.getCurrentItem()).getMsg();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "  Quotes");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share.."));
                    }
                });


            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the target, so the arrows do nothing at the first or last page.
                vp_qt.setCurrentItem(vp_qt.getCurrentItem() - 1);
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_qt.setCurrentItem(vp_qt.getCurrentItem() + 1);
            }
        });

        // Sets the heart for the starting page, which onPageSelected does not cover.
        fav(al_msg.get(vp_qt.getCurrentItem()).getPos());

    }

    /**
     * Reloads the favourite ids from "msg" and shows the filled heart if pos is among them; Gson
     * gives null for empty input, so an empty store becomes an empty list. Example: stored [3,7]
     * and pos 7 gives the filled icon, while pos 4 gives the outline.
     */
    public void fav(int pos) {

        String json = LocalData.getString(MsgPagerList.this, "msg", "");
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }

        boolean isfav = false;
        for (int i = 0; i < al_fav.size(); i++) {
            // The Integer is unboxed, so this compares values.
            if (al_fav.get(i) == pos) {
                isfav = true;
                break;
            }
        }

        if (!isfav) {
            iv_fav.setImageResource(R.drawable.unfav_black);
        } else {
            iv_fav.setImageResource(R.drawable.fav_black_fill);
        }
    }

    /**
     * Toggles pos in the favourites. Only the message list is reloaded here; the id list is the
     * one fav() last loaded, so fav() must have run for the current page first.
     */
    public void favunfav(int pos) {
        String json = LocalData.getString(MsgPagerList.this, "favmsg", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_favmsg = gson.fromJson(json, type);
        if (al_favmsg == null) {
            al_favmsg = new ArrayList<>();
        }

        boolean isfav = false;
        for (int i = 0; i < al_fav.size(); i++) {
            if (al_fav.get(i) == pos) {
                isfav = true;
                al_fav.remove(i);
                // Removing the same index from both lists keeps them aligned. Example: ids [3,7]
                // with messages [m3,m7]; toggling 7 removes index 1 from each, leaving [3] and
                // [m3].
                al_favmsg.remove(i);
                break;
            }
        }

        if (!isfav) {
            iv_fav.setImageResource(R.drawable.fav_black_fill);
            al_fav.add(pos);
            // This is the message whose getPos the caller passed, because both come from the
            // current page.
            ModelClass mc = al_msg.get(vp_qt.getCurrentItem());
            al_favmsg.add(mc);
        } else {
            iv_fav.setImageResource(R.drawable.unfav_black);
        }

        // Both lists are written back after every toggle so the next fav() call sees the change.
        String str_array = new Gson().toJson(al_fav);
        String str_array_msg = new Gson().toJson(al_favmsg);
        LocalData.setString(MsgPagerList.this, "msg", str_array);
        LocalData.setString(MsgPagerList.this, "favmsg", str_array_msg);

    }

    /**
     * Requests an interstitial once five pages have been selected. adctr goes back to 0 only when
     * the callback runs, so until then each further selection (sixth, seventh and so on) requests
     * again.
     */
    public void showad() {
        adctr++;
        if (adctr >= 5) {
            loadads.getInstance().loadintertialads(this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String result) {
                    adctr = 0;
                }
            });
        }
    }

    /**
     * Builds one page per message by inflating view_pagelist and showing getMsg; it reads the list
     * passed in, not a copy made here.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        private LayoutInflater inflater = null;
        private ArrayList<ModelClass> data;

        public ViewPagerAdapter(Context context, ArrayList<ModelClass> d) {

            this.context = context;
            data = d;

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root, so the root of view_pagelist must be a
            // RelativeLayout for this cast.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false and added below by hand, because instantiateItem
            // must both attach the view and return it.
            View itemView = inflater.inflate(R.layout.view_pagelist, container, false);

            TextView tv_msg = itemView.findViewById(R.id.tv_msg);
            ModelClass mi = data.get(position);
            tv_msg.setText(mi.getMsg());

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same root view that instantiateItem returned for this page.
            container.removeView((RelativeLayout) object);
        }

    }

    /**
     * Starts the ads SDK with the id held in the MobileAds string and loads a banner into adView;
     * it needs setContentView to have run first so findViewById can find the view.
     */
    public void loadadvert() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));

        // Ad Start
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

}
