package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class boxxCustomRetryPolicy implements RetryPolicy {

    //request timeout in milliseconds
    private final int mTimeoutMs;
    //reported as the current retry count; no retry is ever made
    private final int mMaxNumRetries;

    public boxxCustomRetryPolicy(int timeoutMs, int maxNumRetries) {
        mTimeoutMs = timeoutMs;
        mMaxNumRetries = maxNumRetries;
    }

    @Override
    public int getCurrentTimeout() {
        return mTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        // This value is constant, so it never advances as attempts are made.
        return mMaxNumRetries;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Rethrowing sends this error straight to the request's error listener, at its first
        // timeout or failure.
        throw error;
    }
}
