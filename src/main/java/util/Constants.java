/*
 * Holds two static fields that any screen may read or write, and wires a toolbar search box into a
 * menu. Submitting text stores it in searchText and then starts the given results activity. That
 * intent carries no extras, so the query reaches the results screen only through searchText.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import braroro.godhdwallpaper.hdwallpapers.R;

/**
 * State shared between screens: whether the category list is showing and the current search.
 */
public class Constants {
    public static boolean isCategory = false;
    public static String searchText = "";

    /**
     * Adds the search action to menu: a submitted query becomes searchText and opens results.
     */
    public static void addSearchAction(final Activity activity, Menu menu, final Class<?> results) {
        activity.getMenuInflater().inflate(R.menu.wall_menu_search, menu);
        // The cast needs the action view of the action_search item, in the menu just inflated, to
        // be the androidx SearchView.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // This is stored before startActivity, so the field already holds the query when
                // the results screen is created.
                searchText = query;
                activity.startActivity(new Intent(activity, results));
                // Returning true marks the submit as handled, so SearchView does not also run its
                // default search.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so nothing is
                // searched until submit.
                return false;
            }
        });
    }
}
