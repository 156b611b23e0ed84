/*
 * Runs interstitial ads through one shared instance from getInstance(), alongside small
 * connectivity, permission and settings helpers. While ads are paused, loadintertialads goes
 * straight to the callback. Otherwise it loads a new ad and calls displayInterstitial, which shows
 * the ad if ready or puts up a progress dialog until the listener shows it. The caller's
 * MyCallback runs once, when the ad closes or fails to load. Two no-fill failures pause requests
 * for a minute through isfinishdouble.
 */
package com.ki.videostatus.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ki.videostatus.R;

public class loadads {

    private static loadads mInstance;
    public InterstitialAd interstitial;
    AdRequest adRequest;
    AlertDialog alertDialog;
    /**
     * The listener reads this field, not its own parameter, so the most recent caller's callback
     * is the one invoked. It is set to null after firing, so it runs at most once.
     */
    public MyCallback myCallback;
    /**
     * While true, loadintertialads calls back at once without requesting an ad.
     */
    public static boolean isfaildbl =false;
    int countfail = 0;


    public static loadads getInstance() {
        if (mInstance == null) {
            mInstance = new loadads();
        }
        return mInstance;
    }

    public void loadintertialads(final Context context, final MyCallback _myCallback){

        myCallback = _myCallback;
        if(isfaildbl){
            myCallback.callbackCall("");
        }else if(interstitial==null || (interstitial!= null &&  !interstitial.isLoading())){
            interstitial = new InterstitialAd(context);
            adRequest = new AdRequest.Builder().build();
            interstitial.setAdUnitId(context.getResources().getString(R.string.interstial_ad_unit_id));
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if(alertDialog != null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    if(interstitial != null && interstitial.isLoaded()){
                        // Showing here, as soon as loading finishes, makes the ad appear without a
                        // second call.
                        interstitial.show();
                    }
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if(alertDialog != null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    if(myCallback!=null){
                        myCallback.callbackCall("");
                        myCallback = null;
                    }
                    // Only "no fill" counts toward the skip limit.
                    if(errorCode==AdRequest.ERROR_CODE_NO_FILL){
                        isfinishdouble();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A completed display lifts any pause, although countfail keeps its value.
                    isfaildbl = false;
                    if(myCallback!=null){
                        myCallback.callbackCall("");
                        myCallback = null;
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if(alertDialog!=null && alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                }
            });
            displayInterstitial(context,_myCallback);
        }


    }

    /**
     * Swaps in a fresh, unloaded ad with no listener, so the next loadintertialads call sees it
     * idle and starts a new load.
     */
    public void destroy(Context context){
        if(interstitial!=null) {
            interstitial = new InterstitialAd(context);
        }
    }
    public void displayInterstitial(Context context, MyCallback _myCallback) {



        myCallback = _myCallback;
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Inflate the custom layout/view
                @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.progressdialog, null);
                // Set the custom layout as alert dialog view
                dialogBuilder.setView(customView);
                alertDialog = dialogBuilder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                // context must be an Activity, or this cast throws ClassCastException. No dialog
                // is shown for a finishing activity.
                if(!((Activity)context).isFinishing())
                {
                    //show dialog
                    try {
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface MyCallback {
        void callbackCall(String datas);
    }
    private static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever any active network entry exists, even one not yet connected.
        return cm.getActiveNetworkInfo() != null;
    }


    public static boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Stricter than the check above, because the active network must also report connected.
        return ((activeNetwork != null) && (activeNetwork.isConnected()));
    }

   public static void alert(Context context){
       AlertDialog.Builder builder = new AlertDialog.Builder(context);
       builder.setTitle("Internet Alert");
       builder.setIcon(R.mipmap.logo);
       builder.setMessage("You need to internet connection");
       builder.setPositiveButton("Open Setting", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
               Intent i = new Intent(Settings.ACTION_SETTINGS);
               i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                       Intent.FLAG_ACTIVITY_CLEAR_TASK);
               context.startActivity(i);
           }
       });
       // display a negative button on alert dialog
       builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               dialog.cancel();
           }
       });



// show alert dialog
       builder.show();
   }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Before API 23 permissions are granted at install time, so the method returns true. It
        // also returns true for a null context, a null array or an empty array, and returns false
        // at the first permission not granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public  void isfinishdouble(){
        countfail = countfail+1;

        // Example: the first no-fill makes countfail 1, and the second makes it 2 and pauses
        // requests for 60 seconds. The timer then sets countfail to 1, not 0, so the next no-fill
        // after the pause reaches 2 again and pauses at once.
        if(countfail==2){
            isfaildbl = true;
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    countfail = 1;
                    isfaildbl =false;
                }
            }.start();

        }
    }
}
