/*
 * Lets the user restyle one message and then share it as an image. The text and its number arrive
 * in the Intent. The toolbar buttons step through fonts for the EditText and background colours
 * for tv_bg, and the emoji button adds emoji groups to rl_ss. The tick button snapshots rl_ss as
 * PNG bytes, puts them in ShareMsgActivity.img and opens that screen with the same number. The
 * colour, font and emoji taps all feed one counter in showad, which requests an interstitial from
 * the fifth tap on, and a banner ad is requested once in onCreate.
 */
package com.ki.videostatus.ui_msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ki.videostatus.Dialog.EmojiDialog;
import com.ki.videostatus.R;
import com.ki.videostatus.collageviews.MultiTouchListener;
import com.ki.videostatus.helper.loadads;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class EditMsgActivity extends AppCompatActivity {
    @BindView(R.id.iv_color)
    ImageView iv_color;
    @BindView(R.id.iv_font)
    ImageView iv_font;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.iv_success)
    ImageView iv_success;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.rl_ss)
    RelativeLayout rl_ss;
    String msg = "";
    /**
     * q is the number shown in the header and passed on. ctr and ctrcolor are positions in the
     * font and colour cycles, set so that the first tap gives ExtraBold and colour c2.
     */
    int q=0,ctr=1,ctrcolor=0;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_msg);
        ButterKnife.bind(this);
        loadadvert();
        // MsgPagerActivity sends the page index already incremented, so q is 1-based; if the extra
        // is absent it stays 0.
        q = getIntent().getIntExtra("pos", 0);
        msg = getIntent().getStringExtra("msg");
        et_msg.setText(msg);
        tv_header.setText("Quotes "+q);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rnd = new Random();
                int color =  Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                tv_bg.setBackgroundColor(color);
                ctrcolor++;
                setcolor();
                showad();
            }
        });
        iv_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctr++;
                setfont();
                showad();

            }
        });
        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showad();
                // The dialog reports a code point. The callback builds a wrap-content
                // RelativeLayout centred in rl_ss, holding ten identical 60sp TextViews of that
                // character, and attaches MultiTouchListener to the group rather than to each
                // TextView.
                new EmojiDialog(EditMsgActivity.this, new EmojiDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(int emoji, String status) {
                        RelativeLayout rl_emoji=new RelativeLayout(EditMsgActivity.this);
                        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        rl_emoji.setLayoutParams(rlp);
                        for (int p=0;p<10;p++){
                            TextView tv=new TextView(EditMsgActivity.this);
                            tv.setTextSize(60);
                            tv.setText(getEmojiByUnicode(emoji));
                            rl_emoji.addView(tv);
                        }
                        rl_ss.addView(rl_emoji);
                        rl_emoji.setOnTouchListener(new MultiTouchListener());
                    }
                },"").show();
            }
        });
        iv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the cursor before the drawing cache is built keeps it out of the captured
                // image; it is shown again once the bytes are taken.
                et_msg.setCursorVisible(false);
                // Destroying the old cache first forces buildDrawingCache to redraw rl_ss, so
                // text, colour and emoji changes made since an earlier capture are included.
                rl_ss.destroyDrawingCache();
                rl_ss.buildDrawingCache();
                Bitmap bmap = rl_ss.getDrawingCache();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                et_msg.setCursorVisible(true);
                Intent intent = new Intent(EditMsgActivity.this, ShareMsgActivity.class);
                // The PNG bytes are handed over outside the Intent, which a large layout would make
                // too big to deliver.
                ShareMsgActivity.img = byteArray;
                intent.putExtra("pos",q);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after ctr is incremented. Values 2 to 5 pick ExtraBold, ExtraLight, Light and Medium. A
     * value of 6 picks Regular and resets ctr to 0, so the next tap gives 1 and Bold, and six taps
     * walk the whole cycle. Any other value leaves the font unchanged, and the typeface is loaded
     * from assets on every call.
     */
    public void setfont(){
        if (ctr==1){
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-Bold.ttf");
            et_msg.setTypeface(font);
        }else if (ctr==2){
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-ExtraBold.ttf");
            et_msg.setTypeface(font);
        }else if (ctr==3){
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-ExtraLight.ttf");
            et_msg.setTypeface(font);
        }else if (ctr==4){
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-Light.ttf");
            et_msg.setTypeface(font);
        }else if (ctr==5){
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-Medium.ttf");
            et_msg.setTypeface(font);
        }else if (ctr==6){
            ctr=0;
            Typeface font = Typeface.createFromAsset(getAssets(), "ArimaMadurai-Regular.ttf");
            et_msg.setTypeface(font);
        }

    }

    /**
     * Uses the same cycle for the background. After the increment, values 1 to 5 give c2 to c6,
     * and 6 gives c1 and resets ctrcolor to 0, so the seventh tap returns to c2.
     */
    public void setcolor(){
        if (ctrcolor==1){
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c2));
        }else if (ctrcolor==2){
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c3));
        }else if (ctrcolor==3){
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c4));
        }else if (ctrcolor==4){
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c5));
        }else if (ctrcolor==5){
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c6));
        }else if (ctrcolor==6){
            ctrcolor=0;
            tv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.c1));
        }

    }

    /**
     * Character.toChars returns two chars (a surrogate pair) for code points above U+FFFF and one
     * char otherwise, so the String may have length 2.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }


    int adctr=0;
    /**
     * adctr counts calls from all three buttons. From the fifth call on, every call requests an
     * interstitial, and the count goes back to 0 only when loadads invokes the callback.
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
        // The ads SDK is initialised with the app id from a string resource before the banner's
        // first loadAd.
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Scales the image so its longer side becomes maxSize and keeps the aspect ratio. For example,
     * 800×400 with maxSize 200 has ratio 2 and gives 200×100, while 400×800 has ratio 0.5 and
     * gives 100×200. A square image takes the else branch, and the result is larger than the input
     * when maxSize exceeds the longer side.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Returns the input unchanged unless both limits are positive. Otherwise the branch depends on
     * the shape of the limit box, not of the image: a wide box keeps maxHeight and derives the
     * width from the image ratio, and any other box keeps maxWidth. For example, a 300×400 image
     * with limits 300×200 gives ratioMax 1.5, so finalWidth = 200 × 0.75 = 150 and the result is
     * 150×200.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > 1) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }



}
