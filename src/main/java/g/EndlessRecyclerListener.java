/*
 * Checks the grid's item count on each scroll event and uses the loading flag to alternate between
 * waiting for the count to rise and waiting for the last position to be visible. The count is the
 * adapter's, so it includes a footer if the adapter adds one. Only scroll events drive it; a list
 * that fits on screen without scrolling never triggers a load.
 */
package g;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the last row of the grid (the footer) comes
 * into view, then waits until the list has grown before it asks again. It starts waiting, so
 * its first call records the first page's count.
 */
public abstract class EndlessRecyclerListener extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;
    /**
     * Raised before every call and passed to onLoadMore; it is never lowered.
     */
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessRecyclerListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // The first rise above the recorded count ends the wait; an unchanged count keeps it
        // waiting, so an empty page leaves it waiting for good.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With 10 items plus a footer, total is 11 and the call fires once position 10, the
        // footer, becomes visible.
        if (!loading && layoutManager.findLastVisibleItemPosition() == total - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
