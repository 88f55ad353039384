// Stand-in for the EU consent library's form: it loads at once, and when shown the user picks
// non-personalized ads, without the ad-free option; see README.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final ConsentFormListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormOpened();
                listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
            }
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicy) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * These option calls only return the builder. In the real library they set which choices
         * the form offers.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
