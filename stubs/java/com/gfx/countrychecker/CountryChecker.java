/*
 * Stand-in for the CountryChecker library (com.gfx.countrychecker). The online lookup service
 * is not available, so the country is taken from the device: the network country, else the SIM
 * country, else the default locale's country. The result is posted to the main thread after
 * setOnCheckerListener returns.
 */
package com.gfx.countrychecker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CountryChecker {

    private final Context context;
    private final CheckerType checkerType;

    public CountryChecker(Context context, CheckerType checkerType) {
        this.context = context;
        this.checkerType = checkerType;
    }

    public void setOnCheckerListener(final OnCheckerListener listener) {
        final String country = deviceCountry();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (country.isEmpty()) {
                listener.onCheckerError("Country not found (" + checkerType + ")");
            } else {
                listener.onCheckerCountry(country, true);
            }
        });
    }

    private String deviceCountry() {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getNetworkCountryIso();
            if (country == null || country.isEmpty()) {
                country = telephony.getSimCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }
}
