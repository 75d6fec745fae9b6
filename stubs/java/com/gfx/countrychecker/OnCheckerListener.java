/*
 * Stand-in for the CountryChecker library (com.gfx.countrychecker): receives the result of a
 * CountryChecker on the main thread.
 */
package com.gfx.countrychecker;

public interface OnCheckerListener {

    /**
     * @param countryCode upper-case ISO 3166-1 alpha-2 code, e.g. "US"
     * @param flag        true when the country was found (always true in this call)
     */
    void onCheckerCountry(String countryCode, boolean flag);

    void onCheckerError(String message);
}
