/*
 * Shows one of two built-in lists of good-night messages, Hindi or English, in a single-column
 * RecyclerView under a banner ad. Users can mark favourites or open a message in MsgPagerList.
 * onCreate fills both lists and builds the adapter on the Hindi list. After that, onResume and
 * each language tab call fav, which reads the stored favourite ids, sets each message's flag and
 * hands the list to the adapter. A favourite toggle goes through favunfav, which edits two stored
 * lists that must stay in step: ids under the key msg and whole messages under favmsg.
 */
package com.ki.videostatus.ui_msg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.Adapter.MsgListAdapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.new_page.MsgPagerList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MsgListActivity extends AppCompatActivity {

/**
 * Request code passed to requestPermissions for the storage permissions asked for in onCreate.
 */
static final int REQUEST_PERMISSION_KEY = 112;

    AdView mAdView;

    AdRequest adRequest;
     /**
      * Static, so the list last sent to the pager stays reachable after this activity instance is
      * gone. It is rebuilt from scratch on each item tap.
      */
     static ArrayList<ModelClass> al_msg = new ArrayList<>();

    MsgListAdapter msgListAdapter;

    /**
     * Hindi messages, whose first constructor argument runs 0 to 29. The English list below
     * continues with 30 to 59, so the two ranges never overlap.
     */
    ArrayList<ModelClass> al_hindi = new ArrayList<>();
    ArrayList<ModelClass> al_english = new ArrayList<>();
    @BindView(R.id.fliper) ViewFlipper fliper;
    @BindView(R.id.rv_msglsit) RecyclerView rv_msglsit;
    @BindView(R.id.tv_hindi) TextView tv_hindi;
    @BindView(R.id.tv_english) TextView tv_english;
    /**
     * Only passed to the adapter constructor; nothing in this class changes it.
     */
    boolean ishindi=false;
    /**
     * Favourite ids as last loaded by fav. favunfav edits this copy without re-reading storage, so
     * fav must run before any toggle. onResume's call to fav does that before the user can tap a
     * row.
     */
    ArrayList<Integer> al_fav= new ArrayList<>();
    /**
     * Whole favourite messages, kept index for index with al_fav. favunfav removes the same index
     * from both lists, so their order must match.
     */
    ArrayList<ModelClass> al_favmsg= new ArrayList<>();
    /**
     * Remembers the selected tab so that coming back to this screen refreshes the same language.
     */
    boolean ishindicall=true;
    MsgListAdapter.CatAdapterbigCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);

        ButterKnife.bind(this);
        // Permission is asked for only when loadads.hasPermissions reports that these are not all
        // granted. onCreate goes on without waiting for the answer.
        String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        if(!loadads.hasPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }
        loadadvert();
        // The back arrow behaves like the system back button.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        al_hindi.add(new ModelClass(0,"सितारों को आँखों में रख लो\nबड़ी दूर तक रात ही रात होगी\nअजनबी है हम भी अजनबी हो तुम भी\nऐसे ही चलते रहो इन प्यार की रहो पे\nकभी तो मुलाकात होगी\n",false,true));
        al_hindi.add(new ModelClass(1,"न चाहो किसी को इतना की\nतुम्हारी चाहत उसकी मजबूरी\nबन जाये\nचाहो किसी को इतना की तुम्हारी चाहत\nउसके लिए जरुरी बन जाये\n",false,true));
        al_hindi.add(new ModelClass(2,"रोयेगी आँखें मुस्कुराने के बाद\nआएगी रात दिन ढल जाने के बाद\nये जाने वाले मुड़ कर तो देख\nशायद यह जिंदगी न रहे तेरे जाने के बाद\n",false,true));
        al_hindi.add(new ModelClass(3,"दर्द से रिश्ता है मेरा खुशी मेरे नसीब\nमे नहीं कोई हमे प्यार करे मै\nइतना खुसनसीब नहीं\n",false,true));
        al_hindi.add(new ModelClass(4,"कोई हमारी तरह चाहे तो बताना\nकोई हमारे तरह सराहे तो बताना\nइस प्यारी सी दुनिया मे बहुत सारे दोस्त मिलेंगे\nकोई मेरी तरह मिले तो बताना\n",false,true));
        al_hindi.add(new ModelClass(5,"आशिकों के आस को थोड़ा नहीं करते\nपैगाम ए मोहब्बत मरोरा नहीं करते\nजो हो ही नहीं गवारा किसी के प्यार मे\nबीचे मजधार मे किसी को छोड़ा नहीं करते\n",false,true));
        al_hindi.add(new ModelClass(6,"ये ग़म भी बड़ा अजीब होता है\nहर किसी के करीब होता है\nजो दिल से इससे दूर कर दे\nवो खुसनसीब होता है\n",false,true));

        al_hindi.add(new ModelClass(7,"दिल मे दोस्ती का सिलसिला रहने दिया\nजला डाले उसके सारे खत बस पता रहने दिया\n",false,true));
        al_hindi.add(new ModelClass(8,"हमराज़ कोई साथी भी नहीं\nअब अरमान कुछ बाकी भी नहीं\nअब फूल खिले जख्मो का क्या\nआखो ने बरसना छोड़ दिया\n",false,true));
        al_hindi.add(new ModelClass(9,"है इन चाँद सितारों का मुंह उतरा उतरा\nतारों ने चमकना छोड़ दिया\nजिस दिन से जुड़ा हुए वो हमसे\nइस दिल ने धड़कना छोड़ दिया\n",false,true));
        al_hindi.add(new ModelClass(10,"हमसे प्यार के सारे एहसास ले लो\nदिल से प्यार के जज़्बात ले लो\nनहीं छोड़ेगे तूफान मे भी आप को\nचाहो तो प्यार के लाखों इम्तहान ले लो\n",false,true));
        al_hindi.add(new ModelClass(11,"ऐसा लगता है कुछ होने जा रहा है,\nकोई मीठे सपनो मे खोने जा रहा है,\nधीमी कर दे अपनी रोशनी ऐ चाँद,\nमेरा कोई अपना सोने जा रहा हैं!!\n",false,true));
        al_hindi.add(new ModelClass(12,"दिन भर की थकान अब मिटा लीजिए,\nहो चुकी रात रोशनी बुझा लीजिए,\nएक खूबसूरत ख्वाब राह देख रहा है,\nबस पलकों का परदा गिरा लीजिए!!\n",false,true));
        al_hindi.add(new ModelClass(13,"कितनी जल्दी से मुलाकात गुजर जाती है,\nप्यास बुझती नही बरसात गुजर जाती है,\nअपनी यादों से कहो की यूँ ना सताया करे,\nनींद आती नही और रात गुजर जाती है!!\n",false,true));
        al_hindi.add(new ModelClass(14,"देखो फिर रात आ गयी,\nगुड नाइट कहने की बात याद आ गयी,\nहम बैठे थे सितारो की पनाह में,\nचाँद को देखा तो आप की याद आ गयी!!\n***Good Night ***\n",false,true));
        al_hindi.add(new ModelClass(15,"तेरी साँसों में बिखर जाऊं तो अच्छा है,\nबन के रूह तेरे जिस्म मे उतार जाऊं तो अच्छा है,\nकिसी रात तेरी गोद में सर रख कर सो जाऊं,\nउस रात की कभी सुबह ना हो तो अच्छा है!!\n",false,true));
        al_hindi.add(new ModelClass(16,"रात की चाँदनी आपको सदा सलामत रखे,\nपरियों की आवाज़ आपको सदा आबाद रखे,\nपूरे कायनात को खुश रखने वाला वो रब,\nहर दिन आप की खुशी का ख़याल रखे!!\n",false,true));
        al_hindi.add(new ModelClass(17,"चाँद तारो से रात जगमगाने लगी,\nफूलों की खुश्बू से दुनिया महकने लगी,\nसो जाइये रात हो गयी है काफ़ी,\nनिंदिया रानी भी आपको देखने है आने लगी!!\n",false,true));
        al_hindi.add(new ModelClass(18,"रात है काफ़ी, ठंडी हवा चल रही है,\nयाद में आपकी किसी की मुस्कान खिल रही है,\nउनके सपनो की दुनिया में आप खो जाओ,\nआँख करो बंद ओर आराम से सो जाओ!!\n",false,true));
        al_hindi.add(new ModelClass(19,"जाती नही आँखों से सूरत तेरी,\nना जाती है दिल से मोहब्बत तेरी,\nतेरे जाने के बाद होता है महसूस ये,\nकी हमे और भी ज़्यादा ज़रूरत है तेरी!!\n",false,true));
         al_hindi.add(new ModelClass(20,"कितने खुशनसीब है हम जो हमें सपने लेने के लिए ये प्यारी सी रात मिली,\nये चाँद, ये तारे मिले ओर सपनो की सौगात मिली,\nइस प्यारी सी रात को यूँ ही जाग के न गवाँ देना,\nक्या पता सपने लेने क लिए ये रातें कितने जन्मो बाद मिली,\n",false,true));
        al_hindi.add(new ModelClass(21,"आप हमारे सबसे अच्छे दोस्त हैं,\nयह दिल से कहते हैं हम,\nइसीलिए आपको रोज़ याद करतें हैं हम,\nबाकी कुछ कहें या ना कहें,\nरोज़ रात को आप को “गुड नाइट” कहते हैं हम!!\n",false,true));
        al_hindi.add(new ModelClass(22,"मुझे सुलाने के खातिर जब रात आती है,\nहम सो नही पाते रात खुद सो जाती है,\nपूछने पे दिल से ये आवाज़ आती है,\nआज दोस्त को याद कर ले रात तो रोज आती है!!\n",false,true));
        al_hindi.add(new ModelClass(23,"बहुत खूबसूरत होते है,\nवो पल जब कोई दोस्त साथ होते है,\nलेकिन उससे भी खूबसूरत होते है,\nवो लम्हे जब दूर रहकर भी वो हमे याद करते है!!\n",false,true));
        al_hindi.add(new ModelClass(24,"हो गयी है अब तो ब्लैक-ब्लैक नाइट,\nचाँद ने भी कर दी है वाइट-वाइट लाइट,\nस्वीट-स्वीट सपनो की तुम पकड़ लो फ्लाइट,\nOhhh myyy Frienddd havv a Good Ni8!!\n",false,true));
        al_hindi.add(new ModelClass(25,"सोचा ना था कभी ऐसी दोस्ती होगी,\nमंज़िलो के साथ राहें भी हसीन होंगी,\nजन्नत की गलियो के ख्वाब क्यू देखु,\nअगर हम सारे दोस्त साथ होंगे तो नर्क मे भी मस्ती होगी!!\n",false,true));
        al_hindi.add(new ModelClass(26,"ऐ चाँद मेरे दोस्त को एक तोहफा देना,\nतारो की महफ़िल संग रोशनी देना,\nछुपा लेना अंधेरे को,\nहर रात के बाद एक खूबसूरत सवेरा देना!!\n",false,true));
        al_hindi.add(new ModelClass(27,"तारो की छाओ में एक पालकी बनाई है,\nये पालकी मैने बड़े प्यार से सजाई है,\nआए हवा ज़रा मंद मंद चलना,\nमेरे दोस्त को बड़ी प्यारी नींद आई है!!\n***Good Ni8 ***\n",false,true));
        al_hindi.add(new ModelClass(28,"कुछ लोगो का साथ पल भर का होता है,\nकुछ लोगो का एहसास जिंदगी भर का होता है,\nकभी मायूस ना होना मेरे दोस्त,\nनज़र उठा के देख कोई है जो तुझे याद करके ही सोता है!!\n",false,true));
        al_hindi.add(new ModelClass(29,"आप हमारे सबसे अच्छे दोस्त हैं,\nयह दिल से कहते हैं हम,\nइसीलिए आपको रोज़ याद करतें हैं हम,\nबाकी कुछ कहें या ना कहें,\nरोज़ रात को आप को “गुड नाइट” कहते हैं हम!!",false,true));

        // English messages continue the numbering at 30, right after the last Hindi entry at 29.
        al_english.add(new ModelClass(30,"You’ll be the last thing I think of before I fall asleep and the first thing I think of when I wake up.",false,false));
        al_english.add(new ModelClass(31,"Each day I wish that my dreams will come true. Then I remember that I am now with you.",false,false));
        al_english.add(new ModelClass(32,"Each night you sleep is a signal that a new beginning awaits you.\n",false,false));
        al_english.add(new ModelClass(33,"One day, we will never have to say goodbye, only goodnight.",false,false));
        al_english.add(new ModelClass(34,"Wake up with determination. Go to bed with satisfaction.",false,false));
        al_english.add(new ModelClass(35,"Touch your heart and shut your eyes, dream sweet dreams and sleep tight.",false,false));
        al_english.add(new ModelClass(36,"I wish I was there to hold you tight, instead of just sending you this loving “Good Night”.",false,false));
        al_english.add(new ModelClass(37,"Here is to hoping that angels will guard you while you dream and the gentle breezes of the night will keep you cool. If it is too cold, may your blankets be warm as you drift on to a gentle rest.",false,false));
        al_english.add(new ModelClass(38,"Day is over, night has come. Today is gone, what’s done is done. Embrace your dreams, through the night. Tomorrow comes with a whole new light.",false,false));
        al_english.add(new ModelClass(39,"God’s guidance is like a small lamp in a dark forest… Doesn’t show everything at once… But gives enough light for the next step to be safe. Goodnight!",false,false));
        al_english.add(new ModelClass(40,"Night is to see the dreams and day is to make them true. So its good to sleep now and see the dreams. Good Night!",false,false));
        al_english.add(new ModelClass(41,"Always end the day, with a positive thought. No matter how hard things were, tomorrow’s a fresh opportunity to make it better.",false,false));
        al_english.add(new ModelClass(42,"All I wish that I could be there to say good night instead of sending you this message.",false,false));
        al_english.add(new ModelClass(43,"I’m in my bed, you’re in your bed. One of us is in the wrong place.",false,false));


        al_english.add(new ModelClass(44,"Make sure to be thankful before bed. What you think about now will determine the state of your dreams.",false,false));
        al_english.add(new ModelClass(45,"As you fall asleep, I want you to remember what a good person you are. Remember that I admire you and care for you. Sweet dreams!",false,false));
        al_english.add(new ModelClass(46,"Take a look out your window now. Although we may be apart at the moment, we can both gaze up at the same moon.",false,false));
        al_english.add(new ModelClass(47,"I know what you are the one, because when we are apart I feel incomplete. I never want to be without you. Goodnight.",false,false));
        al_english.add(new ModelClass(48,"Tonight, I would walk a thousand miles just to be with you. Missing you, my love.",false,false));
        al_english.add(new ModelClass(49,"Your bed just called me. It said that it wanted you and me to join it in dreamland. Let’s get moving and answer the call.",false,false));
        al_english.add(new ModelClass(50,"I think the best way to get a good night sleep is to work hard throughout the day. If you work hard and, of course, work out\n",false,false));
        al_english.add(new ModelClass(51,"There is something that is big, warm and fuzzy. Before you get too many ideas, you should know that it is a good night hug sent from me to you!",false,false));
        al_english.add(new ModelClass(52,"The sun is upset now, but the moon dances in joy. Although the sun is depressed at seeing you go, the moon gets to enjoy the whole night with you.",false,false));
        al_english.add(new ModelClass(53,"Music is love, love is music, music is life, and I love my life. Thank you and good night.\n",false,false));
        al_english.add(new ModelClass(54,"While you dream, I wish that each hope and goal comes true. I just want you to receive everything that you have wished for.",false,false));
        al_english.add(new ModelClass(55,"Good night. May you fall asleep in the arms of a dream, so beautiful, you’ll cry when you awake.",false,false));
        al_english.add(new ModelClass(56,"When you cannot sleep at night, have you ever thought maybe it’s God saying “We need to talk and you now have time.",false,false));
        al_english.add(new ModelClass(57,"Those who dream by day are cognizant of many things which escape those who dream only by night. ",false,false));
        al_english.add(new ModelClass(58,"The stars and moon arrive just to wish you a good night. Let the light of the moon guide your dreams as you pass the night away.",false,false));
        al_english.add(new ModelClass(59,"I was walking along and this chair came flying past me, and another, and another, and I thought, man, is this gonna be a good night.",false,false));

        // Sets ishindicall so that onResume reloads the same language the user picked. The active
        // label is drawn black and the inactive one grey.
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With this set to false, the next onResume reloads al_english instead of
                // al_hindi.
                ishindicall=false;


                tv_english.setTextColor(Color.parseColor("#000000"));
                tv_hindi.setTextColor(Color.parseColor("#A09D9D"));

                // fav re-reads stored favourites for the English list and swaps it into the
                // adapter, so the flags are current before display.
                fav(al_english);
            }
        });
        tv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ishindicall=true;

                tv_english.setTextColor(Color.parseColor("#A09D9D"));
                tv_hindi.setTextColor(Color.parseColor("#000000"));
                // Same reload as the English tab, but for al_hindi.
                fav(al_hindi);
            }
        });
        // A span count of 1 gives a single-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,1);
        rv_msglsit.setLayoutManager(mLayoutManager);



        // The adapter starts on al_hindi, matching ishindicall being true. onResume then calls
        // fav, which replaces the items with the list after favourite flags are set.
        msgListAdapter = new MsgListAdapter(this, al_hindi, new MsgListAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position,ArrayList<ModelClass> al_model) {


                // The pager is only started inside this callback, so a tap opens nothing until
                // loadads calls callbackCall.
                loadads.getInstance().loadintertialads(MsgListActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String result) {
                        // A fresh list is made so al_msg is not the same object as al_model.
                        // addAll copies references only, so the ModelClass objects themselves are
                        // shared.
                        al_msg=new ArrayList<>();
                        al_msg.addAll(al_model);
                        Intent intent=new Intent(MsgListActivity.this, MsgPagerList.class);
                        intent.putExtra("pos",position);
                        // The list travels to the pager as a Gson JSON string under "array", with
                        // the tapped index under "pos". For example, tapping the third row sends
                        // pos 2 together with the whole list.
                        String str_array= new Gson().toJson(al_msg);
                        intent.putExtra("array",str_array);
                        startActivity(intent);

                    }
                });

            }

            @Override
            public void onFav(int position, ArrayList<ModelClass> al_img) {
                // position indexes into al_img, the list the adapter is currently showing.
                favunfav(al_img,position);
            }
        },ishindi,true);
        rv_msglsit.setAdapter(msgListAdapter);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        rv_msglsit.setHasFixedSize(true);
        // Stops the list from passing scroll events to a scrolling parent.
        rv_msglsit.setNestedScrollingEnabled(false);

    }

    public void loadadvert() {

        // Initialises the ads SDK with the app id held in a string resource, before the banner
        // request below.
        MobileAds.initialize(this,
                getResources().getString(R.string.MobileAds));

        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }
    /**
     * Marks each message in al_msg as favourite when its getPos value appears in the stored id
     * list, then shows that list. This also reloads al_fav from storage, which favunfav depends
     * on. The parameter shadows the static field of the same name; only the argument is used here.
     */
    public void fav(ArrayList<ModelClass> al_msg)
    {
        String json = LocalData.getString(MsgListActivity.this,"msg","");
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        Gson gson = new Gson();
       // Gson returns null for an empty string, which is what LocalData gives back under the
       // default "". On first run the null check below turns this into an empty list.
       al_fav = gson.fromJson(json, type);
        if (al_fav==null)
        {
            al_fav=new ArrayList<>();
        }
        // This is a nested scan, so the cost is the list size times the favourites count. For
        // example, 30 messages against 2 favourites makes at most 60 comparisons.
        for (int i=0;i<al_msg.size();i++)
        {
            boolean isfav=false;
            int pos=al_msg.get(i).getPos();
            for (int j=0;j<al_fav.size();j++)
            {
                // al_fav.get(j) is an Integer and pos is an int, so == unboxes and compares values
                // rather than object identity.
                if (al_fav.get(j)==pos)
                {
                    isfav=true;
                    break;
                }

            }
            // The flag is set both ways so that a message dropped from favourites loses any
            // earlier true.
            if (isfav)
            {
                al_msg.get(i).setIsfav(true);
            }
            else
                {
                al_msg.get(i).setIsfav(false);
            }

        }
        // setitem hands the adapter the now-flagged list. Which list it is decides the language on
        // screen.
        msgListAdapter.setitem(al_msg);
    }
    /**
     * Toggles the favourite state of the message at row pos of al_list. It updates the id list and
     * the message list in memory and in storage, then refreshes the adapter. Example: with al_fav
     * [3, 35], toggling message 35 finds it at index 1, removes index 1 from both lists and clears
     * its flag. Toggling 40 instead appends 40 and that message and sets its flag.
     */
    public void favunfav(ArrayList<ModelClass> al_list,int pos)
    {
        // al_favmsg is re-read from storage, but al_fav is not; it is whatever fav loaded last.
        String json = LocalData.getString(MsgListActivity.this,"favmsg","");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_favmsg= gson.fromJson(json, type);
        if (al_favmsg==null)
        {
            al_favmsg=new ArrayList<>();
        }

        boolean isfav=false;
        // getpos is the message's own value from getPos, not its row. The stored list matches on
        // this value.
        int getpos=al_list.get(pos).getPos();

        // The search runs over al_fav only. The index i it finds is then also used on al_favmsg,
        // relying on both lists sharing order.
        for (int i=0;i<al_fav.size();i++)
        {
            if (al_fav.get(i)==getpos)
            {
                isfav=true;
                al_fav.remove(i);
                // Removes the entry at the same index from the message list, keeping it aligned
                // with al_fav.
                al_favmsg.remove(i);
                break;
            }
        }
        if (!isfav)
        {
            al_fav.add(getpos);
            // mc is the same object as al_list.get(pos). The setIsfav(true) below therefore also
            // marks the entry just added, before it is serialised.
            ModelClass mc=al_list.get(pos);
            al_favmsg.add(mc);
            al_list.get(pos).setIsfav(true);
        }
        else
            {
            // The message was found and removed above, so its flag is cleared.
            al_list.get(pos).setIsfav(false);
        }
        // Both lists are written back on every toggle, so storage stays aligned with what is in
        // memory.
        String str_array= new Gson().toJson(al_fav);
        String str_array_msg= new Gson().toJson(al_favmsg);
        // Key msg holds the id list that fav reads; key favmsg holds the whole messages.
        LocalData.setString(MsgListActivity.this,"msg",str_array);
        LocalData.setString(MsgListActivity.this,"favmsg",str_array_msg);
        // Redraws the list so the row's new favourite state shows at once.
        msgListAdapter.setitem(al_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
// ishindicall starts as true, so the first resume shows the Hindi list, which matches the list
// the adapter is created with.
if (ishindicall)
{
    // This reloads flags from storage each time the screen returns, so changes made on another
    // screen appear here.
    fav(al_hindi);
}
else
{
    fav(al_english);
}

    }
}
