/*
 * Downloads wallpaper listings from the URL in the first execute argument and maps each
 * "HD_WALLPAPER" element to a DownloadableWallpaper. That object carries ids, category name, full
 * and thumbnail image URLs, counts, rating and tags. onPreExecute calls the listener's onStart on
 * the UI thread, doInBackground runs parseJson on a worker thread, and onPostExecute passes the
 * collected list and success flag to the listener. The wallpapers field carries data from the
 * worker step to the UI step.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import util.NetworkHelper;
import listener.WallpaperListener;
import model.DownloadableWallpaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperLoadTask extends AsyncTask<String, Object, Boolean> {

    /**
     * Holds every wallpaper parsed so far; because it is not reset on error, the listener can
     * receive a partial list alongside a "false" flag.
     */
    private ArrayList wallpapers;
    private WallpaperListener listener;

    public WallpaperLoadTask(WallpaperListener listener) {
        this.listener = listener;
        wallpapers = new ArrayList();
    }

    protected Boolean parseJson(String... params) {
        String url = params[0];
        // The JSON text comes back from NetworkHelper.request; any exception the JSONObject
        // constructor raises on that text is caught below and turns into FALSE.
        String json = NetworkHelper.request(url);
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("HD_WALLPAPER");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String id = object.getString("id");
                String cid = object.getString("cid");
                String category = object.getString("category_name");
                // Both the full image URL and its thumbnail have spaces escaped as %20, e.g. "a
                // b.jpg" becomes "a%20b.jpg"; the remaining string fields are taken as-is.
                String uri = object.getString("wallpaper_image").replace(" ", "%20");
                String thumburi = object.getString("wallpaper_image_thumb").replace(" ", "%20");
                String views = object.getString("total_views");
                String rate = object.getString("total_rate");
                String avgRate = object.getString("rate_avg");
                String downloads = object.getString("total_download");
                String tags = object.getString("wall_tags");

                // Eleven... ten strings are passed positionally, so their order here must match
                // the DownloadableWallpaper constructor's parameter order.
                DownloadableWallpaper wallpaper = new DownloadableWallpaper(id, cid, category, uri,
                        thumburi, views, rate, avgRate, downloads, tags);
                wallpapers.add(wallpaper);
            }

            // Returned only when all elements supplied every one of the ten keys read above.
            return Boolean.TRUE;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    protected void deliverResult(Boolean success) {
        // The unchecked cast works because only DownloadableWallpaper objects are ever added to
        // the raw list.
        listener.onWallpapersLoaded(String.valueOf(success), (ArrayList<DownloadableWallpaper>) wallpapers);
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
