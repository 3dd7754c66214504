/*
 * Builds a two-column grid of categories once, when the view is created. A connectivity check
 * picks the source: CategoryLoadTask on the server when online, CategoryStore otherwise, and both
 * paths end in show, which installs a new adapter. Taps are found by a touch listener on the grid
 * that pairs a GestureDetector with findChildViewUnder, then open passes the category's id and
 * name to WallpaperByCatActivity.
 */
package fragments;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.WallpaperByCatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.wallpaper.task.CategoryLoadTask;

import java.util.ArrayList;

import listener.CategoryListener;

import model.Category;

import util.AppConfig;
import util.CategoryStore;
import util.NetworkHelper;

/**
 * The category grid: loaded from the server online (which also stores it), from the store
 * offline. A tap opens that category's wallpapers.
 */
public class CategoryFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView emptyView;
    CategoryAdapter adapter;
    /**
     * Replaced as a whole by show; open reads names from it, so it must hold the list the current
     * adapter was built from.
     */
    ArrayList<Category> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wall_fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        progressBar = view.findViewById(R.id.pb_list);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The adapter has no click hook, so taps are read from the grid's touch events.
        final GestureDetector tapDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks only a completed single tap, so tapDetector.onTouchEvent is
                // true on the finger-up of a tap and false for scrolls and long presses.
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Finds the grid cell under the touch point; touches between cells give null and
                // are ignored.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && tapDetector.onTouchEvent(e)) {
                    // getChildAdapterPosition maps the view to its index in the adapter, which is
                    // also its index in categories.
                    open(rv.getChildAdapterPosition(child));
                }
                // Returning false never takes over the gesture, so the grid still scrolls and its
                // children still get the events.
                return false;
            }
        });

        // Only the online path shows the progress bar; the offline path reads the store at once,
        // with no spinner.
        if (new NetworkHelper(getActivity()).isConnected()) {
            new CategoryLoadTask(getActivity(), new CategoryListener() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCategoriesLoaded(String success, ArrayList<Category> list) {
                    progressBar.setVisibility(View.GONE);
                    show(list);
                }
            }).execute(AppConfig.getBaseUrl(getActivity()) + "api.php?cat_list");
        } else {
            // The store holds whatever the last online load saved; on a first run with no network
            // it is empty and the empty message shows.
            show(new CategoryStore(getActivity()).getCategories());
        }
        return view;
    }

    void show(ArrayList<Category> list) {
        // The adapter is given this same list, so open's name lookup and the adapter's id lookup
        // agree on positions.
        categories = list;
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void open(int position) {
        Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
        // Both values come from the same position, so the id and name passed belong to the same
        // category.
        intent.putExtra("cid", adapter.getCategoryId(position));
        intent.putExtra("cname", categories.get(position).getName());
        startActivity(intent);
    }
}
