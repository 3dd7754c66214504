/*
 * Shows GifItem entries in a RecyclerView followed by one trailing loading footer row, with each
 * card showing a download total and a Picasso-loaded image. getItemViewType tells cards from the
 * footer by comparing the position with the list size, and onCreateViewHolder inflates the
 * matching layout, storing each new footer holder in footer. onBindViewHolder fills cards and
 * hides the footer bar at once when the list is empty, and hideProgressBar lets the caller hide it
 * later. Image taps pass the current adapter position to the supplied OnItemClickListener.
 */
package app.adapter;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import listener.OnItemClickListener;

import model.GifItem;

import util.CategoryStore;
import util.NetworkHelper;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Elements are read as GifItem; the footer row has no entry in this list.
     */
    private ArrayList wallpapers;
    private Context context;
    private CategoryStore database;
    private OnItemClickListener listener;
    private NetworkHelper uiHelper;
    /**
     * TYPE_ITEM and TYPE_PROGRESS are the two values getItemViewType hands to onCreateViewHolder.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    /** The most recently created footer holder of this grid, null until one has been created. */
    private ProgressViewHolder footer;


    public WallpaperAdapter(Context context, ArrayList wallpapers, OnItemClickListener listener) {
        this.wallpapers = wallpapers;
        this.context = context;
        database = new CategoryStore(context);
        uiHelper = new NetworkHelper(context);
        this.listener = listener;
    }

    // One extra row for the loading footer
    @Override
    public int getItemCount() {
        return wallpapers.size() + 1;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isFooterPosition(position)) {
            return TYPE_ITEM;
        }
        return TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ImageViewHolder) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The download total goes to the label exactly as getTotalDownloads returns it, with
            // no NetworkHelper formatting.
            imageViewHolder.downloadText.setText(((GifItem) wallpapers.get(position)).getTotalDownloads());
            Picasso.get().load(((GifItem) wallpapers.get(position)).getImageUrl()).placeholder(R.drawable.wall_placeholder_wall).into(imageViewHolder.image);
            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, so it follows changes the adapter was
                    // notified of after binding.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        } else if(getItemCount() == 1) {
            footer.progressBar.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_image_wall, viewGroup, false);
            return new ImageViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_progressbar, viewGroup, false);
            // Each new footer holder replaces the stored one, so hideProgressBar acts on the
            // newest.
            footer = new ProgressViewHolder(itemView);
            return footer;
        }
    }


    /**
     * Static, so it keeps no reference to the adapter and only caches the footer's bar.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView downloadText;

        private ImageViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.iv_wall);
            downloadText = (TextView) view.findViewById(R.id.tv_download);
        }
    }

    /**
     * Acts on this grid's footer bar, so it must not run before its footer holder has been created.
     */
    public void hideProgressBar() {
        footer.progressBar.setVisibility(View.GONE);
    }
    /**
     * True only for the slot after the last wallpaper: with 3 wallpapers getItemCount is 4 and
     * position 3 is the footer.
     */
    public boolean isFooterPosition(int position) {
        return position == wallpapers.size();
    }
}
