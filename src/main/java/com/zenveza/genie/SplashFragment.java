/*
 * Runs a 5 second splash in which a CountDownTimer ticking every 10 ms fills the progress bar and
 * shifts its fill from white toward red. If the entry interstitial in MainActivity is loaded while
 * at least 4 whole seconds remain, it is shown once, the timer is cancelled, and screen 11 opens
 * when the ad closes. Otherwise onFinish opens screen 11. The timer is held in cdt so
 * onDestroyView can stop it.
 */
package com.zenveza.genie;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;

import java.util.Date;

public class SplashFragment extends Fragment {
    public static Dialog dialog;
    private LayerDrawable progressBarDrawable;
    private Drawable progressDrawable;
    /**
     * Set once the interstitial is shown, so later ticks do not show it again.
     */
    private boolean adOpen = false;
    private int counter = 0;
    private int maxCounter = 5000; // 5 segundos
    private CountDownTimer cdt;
    public SplashFragment() { }

    private static Typeface mTypeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_splash, container, false);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        progressBar.setInterpolator(new BounceInterpolator());

        progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable(); //LayerDrawable
        // Layer index 2 of the progress drawable is the one recolored on each tick.
        progressDrawable = progressBarDrawable.getDrawable(2); //Clip Drawable

        progressBar.setMax(maxCounter);

        cdt = new CountDownTimer(maxCounter, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // This is elapsed ms: with maxCounter 5000 and 1200 ms left, progress is 3800.
                int ac = (int) (maxCounter-millisUntilFinished);
                progressBar.setProgress(ac);

                // Computes percent filled, then rgb falls from 255 to 0. At 50 percent, 255 * 50 /
                // 100 is 127 in integer math, so rgb is 128 and the fill is (255, 128, 128).
                int porc = progressBar.getProgress() * 100 / maxCounter;

                System.out.println("PORC: " + porc + " => " + ac + " => " + progressBar.getProgress());
                int rgb = 255 - (255 * porc / 100);

                progressDrawable.setColorFilter(Color.rgb(255, rgb, rgb), android.graphics.PorterDuff.Mode.SRC_ATOP);

                // millisUntilFinished / 1000 is long division, so the value is already truncated
                // before ceil: 4999 ms left gives 4, and 3999 gives 3. counter > 3 therefore
                // allows the ad only while 4000 ms or more remain.
                counter = (int) Math.ceil(millisUntilFinished / 1000);
                if (MainActivity.mInterstitialAdEntrada.isLoaded() && !adOpen && counter>3) {
                    System.out.println("INTERSTITIAL LOADED..."+counter);
                    MainActivity.mInterstitialAdEntrada.show();
                    adOpen = true;
                    Bundle params = new Bundle();
                    params.putString("fb_content_id", "PUBLICIDAD MOSTRADA");
                    Globales.last_interstitial = new Date().getTime();
                    // Cancelling stops further ticks and onFinish, so the only way forward is the
                    // ad listener below.
                    cancel();
                    // The listener is set after show, and screen 11 opens when the ad is closed.
                    MainActivity.mInterstitialAdEntrada.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Globales.interstitialCerrado = true;

                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.addToBackStack(null);
                            ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(11, 0, 0));
                            ft.commitAllowingStateLoss();
                        }
                    });
                }
            }
            @Override
            public void onFinish() {

                // Forces a full bar, since the last tick can land short of maxCounter.
                progressBar.setProgress(maxCounter);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(11, 0, 0));
                ft.commitAllowingStateLoss();
            }
        };
        cdt.start();

        return rootView;
    }

    /**
     * The timer navigates with the activity in onFinish, so it stops when the splash is left.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cdt.cancel();
    }
}
