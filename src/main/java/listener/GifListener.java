/*
 * Callback pair for a GIF page load: onStart, then the list.
 */
package listener;

import java.util.ArrayList;

import model.GifItem;

public interface GifListener {
    void onStart();

    void onGifsLoaded(String success, ArrayList<GifItem> gifs);
}
