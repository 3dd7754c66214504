/*
 * Downloads a JSON document from the URL given as the first execute argument, turns each element
 * of its "HD_WALLPAPER" array into a BannerItem, and reports the list with a success flag to a
 * listener. AsyncTask runs onPreExecute on the UI thread, which signals onStart. It then runs
 * doInBackground on a worker thread, which delegates to parseJson, and finally onPostExecute on
 * the UI thread, which delegates to deliverResult. The banners field is the state shared between
 * the worker-side parse and the UI-side delivery.
 */
package app.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import util.NetworkHelper;
import listener.BannerListener;
import model.BannerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLoadTask extends AsyncTask<String, Object, Boolean> {

    /**
     * Filled only by parseJson and read by deliverResult after the parse finishes; it is never
     * cleared, so after a failed parse it still holds the items added before the error.
     */
    private ArrayList banners;
    private BannerListener listener;

    public BannerLoadTask(Context context, BannerListener listener) {
        this.listener = listener;
        banners = new ArrayList();
    }

    protected Boolean parseJson(String... params) {
        // The URL is read before the try block, so executing with no argument throws instead of
        // returning FALSE.
        String url = params[0];
        String json = NetworkHelper.request(url);
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("HD_WALLPAPER");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String id = object.getString("id");
                String title = object.getString("appname");
                // Only spaces are escaped, so "my app" becomes "my%20app" while other characters
                // pass through unchanged.
                String uri = object.getString("applink").replace(" ", "%20");
                String image = object.getString("banner").replace(" ", "%20");

                BannerItem category = new BannerItem(id, title, uri, image);
                banners.add(category);
            }

            // TRUE is reached only when every element had all four keys; a missing key or
            // malformed JSON lands in a catch and yields FALSE.
            return Boolean.TRUE;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    protected void deliverResult(Boolean success) {
        // The flag reaches the listener as the string "true" or "false", together with whatever
        // items were collected.
        listener.onBannersLoaded(String.valueOf(success), (ArrayList<BannerItem>) banners);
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
