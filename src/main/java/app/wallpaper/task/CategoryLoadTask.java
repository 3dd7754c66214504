/*
 * Fetches category JSON from the URL in the first execute argument and builds a Category for each
 * element of the "HD_WALLPAPER" array. It reports the list to a listener and also adds each
 * category to a CategoryStore as it is parsed. The store is opened in onPreExecute on the UI
 * thread and filled from parseJson on the worker thread. It is closed in deliverResult after the
 * listener has been called, so the calls must follow AsyncTask's pre, background, post order.
 */
package app.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import util.CategoryStore;
import util.NetworkHelper;
import listener.CategoryListener;
import model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoadTask extends AsyncTask<String, Object, Boolean> {

    private ArrayList categories;
    private CategoryListener listener;
    /**
     * Created once per task in the constructor, so each execution writes through its own store
     * instance.
     */
    private CategoryStore store;

    public CategoryLoadTask(Context context, CategoryListener listener) {
        this.listener = listener;
        categories = new ArrayList();
        this.store = new CategoryStore(context);
    }

    protected Boolean parseJson(String... params) {
        String url = params[0];
        String json = NetworkHelper.request(url);
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("HD_WALLPAPER");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String id = object.getString("cid");
                String title = object.getString("category_name");
                String image = object.getString("category_image").replace(" ", "%20");
                // Read from the same category_image key as image, so thumb and image always hold
                // identical strings.
                String thumb = object.getString("category_image").replace(" ", "%20");
                // Kept as the raw string from the JSON; no numeric parsing happens here.
                String count = object.getString("category_total_wall");

                Category category = new Category(id, title, image, thumb, count);
                categories.add(category);

                // Items are written to the store one by one, so a parse error partway through
                // leaves the earlier categories stored while the method still returns FALSE.
                if(categories != null) { store.add(category); }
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
        listener.onCategoriesLoaded(String.valueOf(success), (ArrayList<Category>) categories);
        // Closing happens after the listener call, so the listener still runs while the store is
        // open.
        store.close();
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
        // The store is opened here, before doInBackground starts adding to it, and closed once the
        // result is delivered.
        store.open();
        listener.onStart();
        super.onPreExecute();
    }
}
