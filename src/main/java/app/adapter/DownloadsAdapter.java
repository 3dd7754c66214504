/*
 * Shows DownloadableWallpaper items in a RecyclerView followed by one trailing loading footer row,
 * and lets the user toggle each wallpaper as a favourite. getItemViewType marks the position equal
 * to the list size as the footer, and onCreateViewHolder inflates either a wallpaper card or the
 * progress footer, remembering the latest footer holder in footer. onBindViewHolder fills cards
 * from the list and from CategoryStore; like and unlike taps write to CategoryStore and show a
 * message through NetworkHelper. Image taps pass the current adapter position to the supplied
 * OnItemClickListener. hideProgressBar and the delayed hide in onBindViewHolder both act on the
 * stored footer.
 */
package app.adapter;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import listener.OnItemClickListener;

import model.DownloadableWallpaper;

import util.CategoryStore;
import util.NetworkHelper;

import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter {
    /**
     * Elements are read as DownloadableWallpaper; the footer has no entry here, so wallpaper
     * positions run from 0 to size minus 1.
     */
    private ArrayList items;
    private Context context;
    private final String TAG = DownloadsAdapter.class.getSimpleName();
    private CategoryStore database;
    private OnItemClickListener listener;
    private NetworkHelper uiHelper;
    /**
     * TYPE_ITEM and TYPE_PROGRESS are the two values getItemViewType returns and
     * onCreateViewHolder switches on.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    private final int viewTypeExtra = 2;
    /** The most recently created footer holder of this grid, null until one has been created. */
    private ProgressViewHolder footer;

    public DownloadsAdapter(Context context, ArrayList items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        database = new CategoryStore(context);
        uiHelper = new NetworkHelper(context);
        this.listener = listener;
    }

    /**
     * Hides the bar of this grid's most recently created footer holder. footer stays null until
     * one exists, so a footer holder must have been created first.
     */
    public void hideProgressBar() {
        footer.progressBar.setVisibility(View.GONE);
    }
    /**
     * True only for the slot after the last wallpaper: with 5 items, position 5 is the footer and
     * positions 0 to 4 are wallpapers.
     */
    public boolean isFooterPosition(int position) {
        return position == items.size();
    }

    // One extra row for the loading footer
    @Override
    public int getItemCount() {
        return items.size() + 1;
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
        if(holder instanceof DownloadViewHolder) {
            final DownloadableWallpaper wallpaper = (DownloadableWallpaper) items.get(position);
            final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
            // The liked state is read from CategoryStore on every bind, because holders are
            // recycled between wallpapers and would otherwise keep the previous one's state.
            downloadViewHolder.likeButton.setLiked(database.isWallpaperFavourite(wallpaper.getId()));
            downloadViewHolder.categoryText.setText(wallpaper.getCategoryName());
            // getDownloads gives a string that is parsed as a double before NetworkHelper formats
            // it; a non-numeric string makes parseDouble throw NumberFormatException.
            downloadViewHolder.downloadText.setText(uiHelper.formatCount(Double.valueOf(Double.parseDouble(wallpaper.getDownloads()))));
            Log.e("tag", "image_url__" + wallpaper.getImageUrl());
            Picasso.get().load(wallpaper.getImageUrl()).placeholder(R.drawable.wall_placeholder_wall).into(downloadViewHolder.image);
            // The listener is replaced on every bind and captures this bind's wallpaper, so a tap
            // acts on the item the holder currently shows.
            downloadViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void unLiked(LikeButton likeButton) {
                    database.removeWallpaperFavourite((wallpaper.getId()));
                    uiHelper.showMessage(((DownloadViewHolder) holder).rootLayout, context.getString(R.string.removed_from_fav));
                }

                @Override
                public void liked(LikeButton likeButton) {
                    // Passes the literal "fav" together with the whole wallpaper to the store.
                    database.insertWallpaper("fav", wallpaper);
                    uiHelper.showMessage(((DownloadViewHolder) holder).rootLayout, context.getString(R.string.added_to_fav));
                }
            });
            downloadViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so it reflects inserts or removals the adapter was notified of since
                    // binding.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        } else if(getItemCount() == 1) {
            // A Handler built with no arguments uses the calling thread's looper, which during
            // binding is the main thread, so the Runnable runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    footer.progressBar.setVisibility(View.GONE);

                }
            },500);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_image_wall, viewGroup, false);
            return new DownloadViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_progressbar, viewGroup, false);
            // Every footer creation overwrites footer, so later hides act on the newest footer
            // holder.
            footer = new ProgressViewHolder(itemView);
            return footer;
        }
    }


    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private LikeButton likeButton;
        private TextView categoryText;
        private TextView downloadText;
        private RelativeLayout rootLayout;

        private DownloadViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootlayout);
            image = (RoundedImageView) view.findViewById(R.id.iv_wall);
            likeButton = (LikeButton) view.findViewById(R.id.button_wall_fav);
            categoryText = (TextView) view.findViewById(R.id.tv_wall_cat);
            downloadText = (TextView) view.findViewById(R.id.tv_download);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
