/*
 * Requests a rating URL on a background thread, reads the reply's HD_WALLPAPER array, and hands
 * the outcome, message and new average to a RateSubmitListener back on the UI thread.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import listener.RateSubmitListener;

import org.json.JSONArray;
import org.json.JSONObject;

import util.NetworkHelper;

/**
 * Sends a rating off the UI thread and reports the server's message and new average.
 */
public class RateSubmitTask extends AsyncTask<String, Object, Boolean> {

    private RateSubmitListener listener;
    private String message = "";
    /**
     * Kept as text until onPostExecute parses it, so the "0" default yields 0.0f when nothing is
     * read.
     */
    private String rateAvg = "0";

    public RateSubmitTask(RateSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // params[0] is the whole request URL; any network or JSON failure, including a missing
            // key, falls to the catch and yields false.
            JSONArray array = new JSONObject(NetworkHelper.request(params[0])).getJSONArray("HD_WALLPAPER");
            // Each entry overwrites the one before, so the last entry's msg and rate_avg win; an
            // empty array keeps "" and "0".
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                message = object.getString("msg");
                rateAvg = object.getString("rate_avg");
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The outcome reaches the listener as the text "true" or "false".
        listener.onRateSubmitted(String.valueOf(success), message, Float.parseFloat(rateAvg));
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }
}
