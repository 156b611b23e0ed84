/*
 * Pages through a list of messages passed in as JSON, one per page, with buttons to copy, share,
 * edit and favourite the current one. The current page index drives every button. The key for
 * favourites is each ModelClass's getPos value, not its page index. Favourites are stored in
 * LocalData under two keys kept index-aligned: "msg" holds the keys and "favmsg" holds the
 * matching ModelClass objects. fav reloads the key list and sets the favourite icon, and favunfav
 * relies on that list, so fav runs at start-up and on every page change.
 */
package com.ki.videostatus.ui_msg;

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
import com.ki.videostatus.ui.HomeActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MsgPagerActivity extends AppCompatActivity {
    @BindView(R.id.vp_qt)
    ViewPager vp_qt;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_header)
    TextView tv_header;
    /**
     * al_fav is filled by fav and then reused by favunfav; al_favmsg is reloaded on each toggle.
     */
    ArrayList<ModelClass> al_msg=new ArrayList<>();
    ArrayList<Integer> al_fav=new ArrayList<>();
    ArrayList<ModelClass> al_favmsg=new ArrayList<>();
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_pager);
        ButterKnife.bind(this);
        loadadvert();
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsgPagerActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // HomeActivity becomes the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        int pos=getIntent().getIntExtra("pos",0);
        String array=getIntent().getStringExtra("array");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson needs the TypeToken to keep ModelClass as the element type. A missing "array" extra
        // makes al_msg null.
        al_msg = gson.fromJson(array, type);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        int q=pos+1;
        // The header is 1-based, so page index 0 shows "Quotes 1".
        tv_header.setText("Quotes "+q);
        vp_qt.setAdapter(new ViewPagerAdapter(MsgPagerActivity.this,al_msg));
        // The start page is selected before the listener is added, so it is not reported to
        // onPageSelected; its favourite state comes from the fav call at the end of onCreate.
        vp_qt.setCurrentItem(pos);
        vp_qt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                int q=pos+1;
                tv_header.setText("Quotes "+q);
                // getCurrentItem equals the selected pos here. The favourites key is the item's
                // getPos, not its index.
                int c_pos=al_msg.get(vp_qt.getCurrentItem()).getPos();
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
                showad();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Quotes", al_msg.get(vp_qt.getCurrentItem()).getMsg());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(MsgPagerActivity.this,"Message Copied", Toast.LENGTH_LONG).show();
            }
        });
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1-based number goes to EditMsgActivity so that its header matches this one.
                String shareBody =al_msg.get(vp_qt.getCurrentItem()).getMsg();
                Intent intent=new Intent(MsgPagerActivity.this,EditMsgActivity.class);
                intent.putExtra("msg",shareBody);
                int p=vp_qt.getCurrentItem();
                p++;
                intent.putExtra("pos",p);
                startActivity(intent);
            }
        });
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showad();
                int c_pos=al_msg.get(vp_qt.getCurrentItem()).getPos();
                favunfav(c_pos);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for loadads to call back, so the chooser opens only after that
                // callback, and the current item is read then rather than at the tap.
                loadads.getInstance().loadintertialads(MsgPagerActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String message) {
                    String shareBody =al_msg.get(vp_qt.getCurrentItem()).getMsg();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"  Quotes");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share.."));
                    }
                });
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the valid range, so tapping left on the first page
                // or right on the last page keeps the same page.
                vp_qt.setCurrentItem(vp_qt.getCurrentItem()-1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_qt.setCurrentItem(vp_qt.getCurrentItem()+1);
            }
        });
        // This runs after the adapter and start page are set, so the icon matches the opening item
        // and al_fav is loaded before any favourite tap.
        int c_pos=al_msg.get(vp_qt.getCurrentItem()).getPos();
        fav(c_pos);
    }

    /**
     * Reads the JSON key list stored under "msg". An absent key parses to null, which is replaced
     * by an empty list. The filled icon is shown when pos is in the list, and the == comparison
     * unboxes each Integer, so values are compared.
     */
    public void fav(int pos){
        String json=LocalData.getString(this,"msg","");
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(json,type);
        if(al_fav==null){
            al_fav=new ArrayList<>();
        }
        boolean isfav=false;
        for (int i=0;i<al_fav.size();i++){
            if (al_fav.get(i)==pos){
                isfav=true;
                break;
            }
        }
        if (!isfav){
            iv_fav.setImageResource(R.drawable.unfav_document_64q);
        }else{
            iv_fav.setImageResource(R.drawable.fav_document_64);
        }
    }
    /**
     * Toggles pos in the favourites. If pos is found at index i, the key and the ModelClass at the
     * same index are both removed, which relies on the two stored lists staying aligned; if it is
     * absent, both are appended together. Both keys are then rewritten. For example, keys [4, 9]
     * with pos 9 leave [4] and drop the second stored message.
     */
    public void favunfav(int pos){
        String json=LocalData.getString(this,"favmsg","");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_favmsg = gson.fromJson(json,type);
        if(al_favmsg==null){
            al_favmsg=new ArrayList<>();
        }
        boolean isfav=false;
        for (int i=0;i<al_fav.size();i++){
            if (al_fav.get(i)==pos){
                isfav=true;
                // remove is given an int, so it removes by index, not by value.
                al_fav.remove(i);
                al_favmsg.remove(i);
                break;
            }
        }
        if (!isfav){
            iv_fav.setImageResource(R.drawable.fav_document_64);
            al_fav.add(pos);
            ModelClass mc=al_msg.get(vp_qt.getCurrentItem());
            al_favmsg.add(mc);
        }else{
            iv_fav.setImageResource(R.drawable.unfav_document_64q);
        }
        String str_array = new Gson().toJson(al_fav);
        String str_array_msg = new Gson().toJson(al_favmsg);
        LocalData.setString(this,"msg",str_array);
        LocalData.setString(this,"favmsg",str_array_msg);
    }

    /**
     * Creates one inflated view_pagelist page per item and removes it when ViewPager discards it.
     * Both isViewFromObject and destroyItem cast to RelativeLayout, so that layout's root must be
     * a RelativeLayout.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        private LayoutInflater inflater=null;
        private ArrayList<ModelClass> data;
        public ViewPagerAdapter(Context context, ArrayList<ModelClass> items) {
            this.context = context;
            data = items;

        }
        @Override
        public int getCount() {
            return data.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated against the container with attachToRoot false and then added by
            // hand, so it gets the container's layout params without being attached twice.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.view_pagelist, container, false);
            TextView tv_msg=itemView.findViewById(R.id.tv_msg);
            final ModelClass mi = data.get(position);
            tv_msg.setText(mi.getMsg());
            container.addView(itemView);
            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { 
            container.removeView((RelativeLayout) object);
        }
    }

    int adctr=0;
    /**
     * adctr counts copy, favourite and page-change calls. From the fifth call on, every call
     * requests an interstitial until loadads calls back and resets the count to 0.
     */
    public void showad() {
        adctr++;
        if (adctr>=5) {
            loadads.getInstance().loadintertialads(this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String message) {
                    adctr=0;
                }
            });
        }
    }

    public void loadadvert(){
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }




}
