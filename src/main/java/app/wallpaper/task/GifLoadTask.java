/*
 * Downloads GIF metadata from the URL passed as the first execute argument and maps each
 * "HD_WALLPAPER" element to a GifItem. It hands the resulting list and a success flag to a
 * listener. onPreExecute notifies onStart on the UI thread, doInBackground runs parseJson on a
 * worker thread, and onPostExecute runs deliverResult back on the UI thread. The gifs list is the
 * only state passed between those steps.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import util.NetworkHelper;
import listener.GifListener;
import model.GifItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifLoadTask extends AsyncTask<String, Object, Boolean> {

    /**
     * Appended to on the worker thread and read on the UI thread only after the background step
     * returns; partial contents survive a failed parse.
     */
    private ArrayList gifs;
    private GifListener listener;

    public GifLoadTask(GifListener listener) {
        this.listener = listener;
        gifs = new ArrayList();
    }

    protected Boolean parseJson(String... params) {
        String url = params[0];
        String json = NetworkHelper.request(url);
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("HD_WALLPAPER");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String id = object.getString("id");
                // Spaces in the image URL become %20; the count and tag fields below are taken
                // verbatim.
                String uri = object.getString("gif_image").replace(" ", "%20");
                String views = object.getString("total_views");
                String rate = object.getString("total_rate");
                String avgRate = object.getString("rate_avg");
                String tags = object.getString("gif_tags");
                String downloads = object.getString("total_download");

                // Arguments are passed in a different order from how they were read: downloads
                // comes before tags here.
                GifItem gifItem = new GifItem(id, uri, views, rate, avgRate, downloads, tags);
                gifs.add(gifItem);
            }

            // Returned only when every element supplied all seven keys; otherwise a catch block
            // leads to FALSE.
            return Boolean.TRUE;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    protected void deliverResult(Boolean success) {
        // The boolean is sent as the text "true" or "false".
        listener.onGifsLoaded(String.valueOf(success), (ArrayList<GifItem>) gifs);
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
