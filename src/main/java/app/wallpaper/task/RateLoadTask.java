/*
 * Fetches rating JSON from the URL given as the first execute argument and reports a single
 * total_rate value to a listener as a float. The worker-thread parse stores its answer in the
 * totalRate field. The UI-thread delivery step reads that field after the parse finishes.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import util.NetworkHelper;
import listener.RateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateLoadTask extends AsyncTask<String, Object, Boolean> {

    private RateListener listener;
    /**
     * Starts as "0", so an empty array or a failed parse delivers 0.0 unless an earlier element
     * already overwrote it.
     */
    private String totalRate = "0";

    public RateLoadTask(RateListener listener) {
        this.listener = listener;
    }

    protected Boolean parseJson(String... params) {
        String url = params[0];
        String json = NetworkHelper.request(url);
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("HD_WALLPAPER");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Overwritten on each pass, so with elements rated "3" then "5" the final value is
                // "5"; only the last element counts.
                totalRate = object.getString("total_rate");
            }

            return Boolean.TRUE;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    protected void deliverResult(Boolean success) {
        // The message argument is always an empty string, and Float.parseFloat throws here if
        // total_rate was not numeric text.
        listener.onRateLoaded(String.valueOf(success), "", Float.parseFloat(totalRate));
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return parseJson(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        deliverResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
