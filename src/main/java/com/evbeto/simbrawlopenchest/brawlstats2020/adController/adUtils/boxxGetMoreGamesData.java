/*
 * Loads "more games" content for one country code and publishes it to shared singletons. Calling
 * countriesListsPrincipal fetches a JSON document and reads the Countries_Code arrays of four
 * content lists. The first list containing the code is chosen, or ContentListGeneral when none
 * does. That list's slider images, apps and games are then fetched and parsed into the slider and
 * games/apps singletons. Each failed request moves to the next source (primary, backup 1, backup
 * 2, then primary again through boxxGetHostingData.nextRound), and every step of a fallback runs
 * on a fresh instance with its own request counters.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxImageSliderItem;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreAppsItem;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreGamesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class boxxGetMoreGamesData {
    /**
     * Used to reach the shared request queue and handed to every fallback instance, so the whole
     * retry chain runs against the same Context.
     */
    Context context;
    /**
     * One policy object is attached to every request this instance sends, whether a country lookup
     * or a content-list load.
     */
    boxxCustomRetryPolicy customRetryPolicy = new boxxCustomRetryPolicy(10000, 2);
    /**
     * Counts the requests started on this instance, country lookups and content-list loads alike;
     * numResponses counts the answers that were parsed. A fallback gets a new instance, so these
     * counts start again from zero on each step.
     */
    private int numRequests = 0;
    private int numResponses = 0;

    public boxxGetMoreGamesData(Context context) {
        this.context = context;
    }

    // Picks the content list for the given country and loads it
    public void getCountriesData(String url, final String country, final setOnCheckCountries callback) {
        // Counted before the request is queued, so the comparison in the listener includes this
        // request.
        numRequests++;
        // Volley delivers the response string here; the error lambda further down receives
        // transport and HTTP failures once the retry policy gives up.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            numResponses++;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The country arrays sit under "More Games Activity" then "Slider Contents". A
                // missing key at any level throws JSONException and is handled by the catch below.
                JSONObject main = jsonObject.getJSONObject("More Games Activity");
                JSONObject slider = main.getJSONObject("Slider Contents");
                JSONArray list1Countries = slider.getJSONObject("ContentList1").getJSONArray("Countries_Code");
                JSONArray list2Countries = slider.getJSONObject("ContentList2").getJSONArray("Countries_Code");
                JSONArray list3Countries = slider.getJSONObject("ContentList3").getJSONArray("Countries_Code");
                JSONArray list4Countries = slider.getJSONObject("ContentList4").getJSONArray("Countries_Code");

                // An empty Countries_Code array gives an empty list, so no country can select that
                // content list.
                List<String> list1CountriesList = jsonArrayToList(list1Countries);
                List<String> list2CountriesList = jsonArrayToList(list2Countries);
                List<String> list3CountriesList = jsonArrayToList(list3Countries);
                List<String> list4CountriesList = jsonArrayToList(list4Countries);

                // The lists are tested in order, so a code present in both ContentList1 and
                // ContentList3 loads ContentList1. The match is an exact, case-sensitive String
                // equality; "us" does not match "US".
                if (list1CountriesList.contains(country)) {
                    // The content load always starts from the primary URL, even when this lookup
                    // was answered by a backup. It runs on this same instance, so its request is
                    // added to this instance's counters.
                    dataList1Principal();
                } else if (list2CountriesList.contains(country)) {
                    dataList2Principal();
                } else if (list3CountriesList.contains(country)) {
                    dataList3Principal();
                } else if (list4CountriesList.contains(country)) {
                    dataList4Principal();
                } else {
                    // Reached for any code listed nowhere, including a null country, since none of
                    // the parsed lists holds a null entry.
                    dataListGeneralPrincipal();
                }

                // Call success once every started request has answered
                if (numRequests == numResponses) {
                    callback.onDataLoaded();
                }

            } catch (JSONException e) {
                // A malformed document is treated like a network failure, so the caller moves on
                // to the next source.
                callback.onErrorResponse();
            }
        }, error -> {
            callback.onErrorResponse();
        });

        // The request must have its policy before it is queued, since the queue may start sending
        // it right away.
        request.setRetryPolicy(customRetryPolicy);
        // boxxGetHostingData supplies the queue for this Context; the request runs asynchronously
        // and this method returns at once.
        boxxGetHostingData.requestQueue(context).add(request);
    }
    /**
     * Result hooks for the country lookup; each chain step supplies its own implementation to
     * decide where to go next.
     */
    private interface setOnCheckCountries {
        void onDataLoaded();
        void onErrorResponse();
    }

    /**
     * Result hooks for a content-list load, kept apart from the country lookup so each chain can
     * define its own fallback.
     */
    private interface setOnCheckDataList {
        void onDataLoaded();
        void onErrorResponse();
    }

    // Method to check countries
    public void countriesListsPrincipal(final String country) {
        // The primary source; backup 1 and backup 2 are tried only after this one reports an
        // error.
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getCountriesData(url, country, new setOnCheckCountries() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                // A new instance gives the next step counters that start at zero, independent of
                // this failed attempt.
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.countriesListsBackup1(country);
            }
        });
    }

    // Backup 1
    private void countriesListsBackup1(final String country) {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getCountriesData(url, country, new setOnCheckCountries() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.countriesListsBackup2(country);
            }
        });
    }

    // Backup 2
    private void countriesListsBackup2(final String country) {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getCountriesData(url, country, new setOnCheckCountries() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                // Backup 2 wraps back to the primary, so while every source fails they are tried
                // in a repeating cycle, one round every boxxGetHostingData.ROUND_DELAY_MS.
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(() -> getMoreGamesData.countriesListsPrincipal(country));
            }
        });
    }

    // Helper method to convert JSONArray to List<String>
    private List<String> jsonArrayToList(JSONArray array) throws JSONException {
        // The index runs from 0 to length minus one, so each element is read exactly once and the
        // order of the JSON array is kept.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    // Loads slider, apps and games data for the given content list
    private void getDataList(String url, String contentList, final setOnCheckDataList callback) {
        // Counted before queueing, as in getCountriesData; when the country lookup ran on this
        // instance, that request is counted here too.
        numRequests++;
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            numResponses++;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject main = jsonObject.getJSONObject("More Games Activity");
                JSONObject slider = main.getJSONObject("Slider Contents");
                JSONObject gamesApps = main.getJSONObject("Games & Apps");
                // contentList picks which slider block is read, such as "ContentList2" or
                // "ContentListGeneral". The "Games & Apps" section is shared by all content lists.
                JSONArray contentArray = slider.getJSONObject(contentList).getJSONArray("Slider_Images");

                // The list is built in full before it is published, so readers of the singleton
                // see the old contents or the complete new set, never a partly parsed list.
                ArrayList<boxxImageSliderItem> sliderItems = new ArrayList<>();

                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject item = contentArray.getJSONObject(i);
                    // Every item needs both keys; one missing key aborts the whole load through
                    // the catch.
                    String imageUrl = item.getString("image_uRL");
                    String directiveLink = item.getString("directive_link");

                    boxxImageSliderItem sliderItem = new boxxImageSliderItem(imageUrl, directiveLink);
                    sliderItems.add(sliderItem);
                }

                boxxSliderItemDataSingleton sliderItemDataSingleton = boxxSliderItemDataSingleton.getInstance();
                // The slider items are published before the apps and games arrays are read. A
                // JSONException further down leaves these new slider items in place while the
                // fallback source is tried.
                sliderItemDataSingleton.setSliderItems(sliderItems);

                // Now gamesApps data
                JSONArray moreAppsArray = gamesApps.getJSONArray("More_Apps");
                ArrayList<boxxMoreAppsItem> moreAppsItems = new ArrayList<>();

                for (int i = 0; i < moreAppsArray.length(); i++) {
                    JSONObject item = moreAppsArray.getJSONObject(i);
                    String imageURL = item.getString("app_icon_url");
                    String name = item.getString("app_name");
                    String appLink = item.getString("app_link");
                    String category = item.getString("app_category");
                    // Random displayed rating
                    float rating = (new float[]{3.2F, 3.4F, 3.6F, 3.8F, 4.0F, 4.2F, 4.4F, 4.6F, 4.8F})[new Random().nextInt(9)];
                    boxxMoreAppsItem moreAppsItem = new boxxMoreAppsItem(imageURL, name, appLink, category, rating);
                    moreAppsItems.add(moreAppsItem);
                }

                // Get the singleton instance and set the moreAppsItems
                boxxGamesAppsDataSingleton gamesAppsDataSingleton = boxxGamesAppsDataSingleton.getInstance();
                // Replaces the apps list in the singleton before More_Games is parsed; a later
                // failure keeps the new apps together with the old games.
                gamesAppsDataSingleton.setAppsItems(moreAppsItems);

                JSONArray moreGamesArray = gamesApps.getJSONArray("More_Games");
                ArrayList<boxxMoreGamesItem> moreGamesItems = new ArrayList<>();

                for (int i = 0; i < moreGamesArray.length(); i++) {
                    JSONObject item = moreGamesArray.getJSONObject(i);
                    String gameImageURL = item.getString("game_icon_url");
                    String gameName = item.getString("game_name");
                    String gameLink = item.getString("game_link");
                    String gameCategory = item.getString("game_category");
                    // Random displayed rating
                    float rating = (new float[]{3.2F, 3.4F, 3.6F, 3.8F, 4.0F, 4.2F, 4.4F, 4.6F, 4.8F})[new Random().nextInt(9)];
                    boxxMoreGamesItem moreGamesItem = new boxxMoreGamesItem(gameImageURL, gameName, gameLink, gameCategory, rating);
                    moreGamesItems.add(moreGamesItem);
                }

                // Set the moreGamesItems on the same singleton instance
                gamesAppsDataSingleton.setGamesItems(moreGamesItems);

                // Call success once every started request has answered
                if (numRequests == numResponses) {
                    callback.onDataLoaded();
                }

            } catch (JSONException e) {
                // Sends a parse failure to the same fallback path as a network error; any data
                // already published stays in the singletons.
                callback.onErrorResponse();
            }
        }, error -> {
            callback.onErrorResponse();
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        request.setRetryPolicy(customRetryPolicy);
        // Queued on the shared queue like the country lookup; results arrive later through the
        // listeners above.
        boxxGetHostingData.requestQueue(context).add(request);

    }

    /**
     * This is the fallback list for codes matching none of the four lists. It cycles primary,
     * backup 1, backup 2, then, after boxxGetHostingData.ROUND_DELAY_MS, primary again on failure.
     */
    private void dataListGeneralPrincipal() {
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getDataList(url, "ContentListGeneral", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataListGeneralBackup1();
            }
        });
    }

    /**
     * Second step of the general chain; it reaches only the backup 1 URL and passes any failure on
     * to backup 2.
     */
    private void dataListGeneralBackup1() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getDataList(url, "ContentListGeneral", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                // A fresh instance again, so a failure here does not carry over the counters from
                // backup 1.
                getMoreGamesData.dataListGeneralBackup2();
            }
        });
    }

    /**
     * Last step of the general chain; its failure hands a new instance to nextRound to start again
     * at the primary source.
     */
    private void dataListGeneralBackup2() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getDataList(url, "ContentListGeneral", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(getMoreGamesData::dataListGeneralPrincipal);
            }
        });
    }

    /**
     * Starts the ContentList1 chain, chosen when the country code appears in ContentList1's
     * Countries_Code.
     */
    private void dataList1Principal() {
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getDataList(url, "ContentList1", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList1Backup1();
            }
        });
    }

    /**
     * Backup 1 for ContentList1; the content-list key stays the same as the URL changes.
     */
    private void dataList1Backup1() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getDataList(url, "ContentList1", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList1Backup2();
            }
        });
    }

    /**
     * Backup 2 for ContentList1; on failure the chain goes back to dataList1Principal through
     * nextRound rather than stopping.
     */
    private void dataList1Backup2() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getDataList(url, "ContentList1", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(getMoreGamesData::dataList1Principal);
            }
        });
    }
    /**
     * Starts the ContentList2 chain; it follows the same primary, backup 1, backup 2 cycle as the
     * ContentList1 chain.
     */
    private void dataList2Principal() {
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getDataList(url, "ContentList2", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList2Backup1();
            }
        });
    }

    /**
     * Backup 1 for ContentList2, reached only after the primary load has failed.
     */
    private void dataList2Backup1() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getDataList(url, "ContentList2", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList2Backup2();
            }
        });
    }

    /**
     * Backup 2 for ContentList2; on failure a new instance restarts at dataList2Principal through
     * nextRound.
     */
    private void dataList2Backup2() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getDataList(url, "ContentList2", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(getMoreGamesData::dataList2Principal);
            }
        });
    }
    /**
     * Starts the ContentList3 chain, chosen only when ContentList1 and ContentList2 both lack the
     * country code.
     */
    private void dataList3Principal() {
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getDataList(url, "ContentList3", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList3Backup1();
            }
        });
    }

    /**
     * Backup 1 for ContentList3; a failure passes on to backup 2.
     */
    private void dataList3Backup1() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getDataList(url, "ContentList3", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList3Backup2();
            }
        });
    }

    /**
     * Backup 2 for ContentList3; on failure the cycle wraps back to dataList3Principal.
     */
    private void dataList3Backup2() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getDataList(url, "ContentList3", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(getMoreGamesData::dataList3Principal);
            }
        });
    }
    /**
     * Starts the ContentList4 chain, the last list checked before the general fallback.
     */
    private void dataList4Principal() {
        String url = boxxConfig.More_Games_Json_Data_URL_Principal;
        getDataList(url, "ContentList4", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList4Backup1();
            }
        });
    }

    /**
     * Backup 1 for ContentList4; a failure passes on to backup 2.
     */
    private void dataList4Backup1() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup1;
        getDataList(url, "ContentList4", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                getMoreGamesData.dataList4Backup2();
            }
        });
    }

    /**
     * Backup 2 for ContentList4; on failure a new instance restarts at dataList4Principal through
     * nextRound, so this chain also has no final failure state.
     */
    private void dataList4Backup2() {
        String url = boxxConfig.More_Games_Json_Data_URL_Backup2;
        getDataList(url, "ContentList4", new setOnCheckDataList() {
            @Override
            public void onDataLoaded() {
                // Do nothing
            }

            @Override
            public void onErrorResponse() {
                boxxGetMoreGamesData getMoreGamesData = new boxxGetMoreGamesData(context);
                boxxGetHostingData.nextRound(getMoreGamesData::dataList4Principal);
            }
        });
    }
}
