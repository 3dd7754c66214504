/*
 * View helpers for the screen tests, built on Backend.waitFor, so they drive the main looper until
 * the view they read exists or shows the awaited text.
 */
package support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Backend.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.recyclerview.widget.RecyclerView;

import braroro.godhdwallpaper.hdwallpapers.R;

import org.robolectric.shadows.ShadowDialog;

/** What the screen tests read or tap: snackbars, grid cells and footers, and the rating dialog. */
public final class Ui {
    private Ui() {
    }

    /** The text of the snackbar showing in the activity's window, or null. */
    public static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // With no snackbar, no view in the window has that id, and the null result lets waitFor
        // compare against it safely.
        return t == null ? null : t.getText().toString();
    }

    /** The laid-out cell at an adapter position. */
    public static View cell(RecyclerView list, int position) {
        // A holder exists only after the cell is laid out, so this waits, failing after 10 s.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visibility of the spinner in the list's last row, the footer. */
    public static int footerSpinner(RecyclerView list) {
        // The footer is the last adapter position, count minus 1; with 25 items and the footer
        // row, that is position 25.
        return cell(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.progressBar).getVisibility();
    }

    /**
     * Taps save while broken holds, which leaves no file, then again once it no longer holds,
     * which saves the whole image as file and shows the saved message.
     */
    public static void saveAfterADrop(Activity a, AtomicBoolean broken, File file, File image, int saved)
            throws IOException {
        a.findViewById(R.id.fml_download).performClick();
        // The try-again snackbar shows that the broken download was reported, and no file may
        // remain from it.
        waitFor(() -> a.getString(R.string.please_try_again).equals(snackbar(a)));
        assertFalse(file.exists());

        broken.set(false);
        a.findViewById(R.id.fml_download).performClick();
        waitFor(() -> a.getString(saved).equals(snackbar(a)));
        // Files.mismatch returns -1 only when the two files are equal byte for byte, so any
        // negative value means the whole image was saved.
        assertTrue(Files.mismatch(file.toPath(), image.toPath()) < 0);
    }

    /** Taps the rate button and returns the dialog once it shows the server's answer. */
    public static Dialog rating(Activity a) {
        a.findViewById(R.id.fab_rate_us).performClick();
        // Takes the dialog that Robolectric last recorded as shown, which the tap just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView text = d.findViewById(R.id.tv_rate_dialog);
        // The dialog text stays empty until the server's answer is shown, so the wait ends at the
        // first character.
        waitFor(() -> text.length() > 0);
        return d;
    }

    /**
     * Sets the stars before tapping submit, so that the submit sees the new rating.
     */
    public static void submit(Dialog d, float stars) {
        ((RatingBar) d.findViewById(R.id.rating_add)).setRating(stars);
        d.findViewById(R.id.button_submit_rating).performClick();
    }

    public static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_rate_dialog)).getText().toString();
    }

    public static float stars(Dialog d) {
        return ((RatingBar) d.findViewById(R.id.rating_add)).getRating();
    }
}
