/*
 * Shows a "Closing the app" dialog that cannot be cancelled, may load and show one interstitial
 * ad, and then dismisses the dialog and finishes the activity three seconds after the ad flow
 * ends. The flow ends when the ad fails to load, when it is closed, or when back is pressed. With
 * ads disabled, the three-second countdown starts at once. ConfigureAd must run before the load in
 * onCreate, because it creates the ad object and the listener that reads and sets the two flags
 * below.
 */
package com.cyrenia.masterpiece_songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadExitInter_Ad extends Activity{

    InterstitialAd interstitial;
   ProgressBar progrBar;
    ProgressDialog progress;
    ProgressDialog progressDialog;
    /**
     * Set true once the first ad is closed, so onAdLoaded does not show the ad that onAdClosed
     * reloads.
     */
    public boolean bFirstAdClosed = false;
    public  boolean bExitAdShown = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_load_inter_ad);



            // Created before ConfigureAd because every listener path reaches WaitToCloseApp, and
            // that method dismisses this dialog.
            progressDialog = ProgressDialog.show(this,null, "Closing the app....", true, false);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            ConfigureAd(this);
            // Stays null when Constants.bisAdEnabled is false, since ConfigureAd then creates
            // nothing.
            if (interstitial != null) {
                interstitial.loadAd(Constants.adRequestInterstitial);
            } else {
                WaitToCloseApp();
            }
        }

        private void WaitToCloseApp(){
        // The Handler binds to the calling thread's Looper, so the dismiss and finish run there
        // 3000 ms later; each call posts its own runnable.
        new Handler().postDelayed(new Runnable(){

            @Override
            public void run() {
                progressDialog.dismiss();
                finish();
            }
        },3000);
        }

    public void ConfigureAd(LoadExitInter_Ad loadExitInter_ad ) {
        if (Constants.bisAdEnabled) {
            interstitial = new InterstitialAd(loadExitInter_ad);

             interstitial.setAdUnitId(Constants.AdSense_Id_INTERSTITIAL);
            // The request is kept in Constants so that onCreate and the reload in onAdClosed use
            // the same one; the emulator and one listed device get test ads.
            Constants.adRequestInterstitial = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("72D212DB078E9149E8A673701D65D002")
                    .build();

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (!bExitAdShown && !bFirstAdClosed) {
                        interstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    WaitToCloseApp();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    // While bExitAdShown is false, a close reloads the ad and sets bFirstAdClosed,
                    // which stops onAdLoaded from showing the reloaded one.
                    if(!bExitAdShown) {
                        interstitial.loadAd(Constants.adRequestInterstitial);
                        bFirstAdClosed=true;
                    }
                    super.onAdClosed();
                    WaitToCloseApp();
                }
            });
        }
    }

    @Override
        public void onBackPressed() {
        // By default super.onBackPressed finishes the activity; the runnable posted next still
        // dismisses the dialog three seconds later.
        super.onBackPressed();
            WaitToCloseApp();
        }
}
