/*
 * Displays a list of DownloadableWallpaper favourites as image cards in a RecyclerView, one card
 * per entry and no footer row. onBindViewHolder marks each card's like button from CategoryStore's
 * wallpaper favourite check, shows the category name and loads the image with Picasso. Unlike and
 * like taps remove or re-add the wallpaper in CategoryStore and confirm through a NetworkHelper
 * message on the card's root layout. Image taps send the holder's current adapter position to the
 * OnItemClickListener.
 */
package app.adapter;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FavouritesListAdapter extends RecyclerView.Adapter {
    private ArrayList favourites;
    private Context context;
    private CategoryStore database;
    private OnItemClickListener listener;
    private NetworkHelper uiHelper;
    /**
     * Returned for every position, so a single holder type serves the whole list.
     */
    private final int itemViewType = 1;


    public FavouritesListAdapter(Context context, ArrayList favourites, OnItemClickListener listener) {
        this.favourites = favourites;
        this.context = context;
        database = new CategoryStore(context);
        uiHelper = new NetworkHelper(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) holder;
        // The liked state is read from CategoryStore on every bind, so a recycled holder never
        // keeps the state of the wallpaper it showed before.
        favouriteViewHolder.likeButton.setLiked(database.isWallpaperFavourite(((DownloadableWallpaper) favourites.get(position)).getId()));
        // Visibility is never changed here, so the category label keeps its layout default and
        // shows the name.
        favouriteViewHolder.categoryText.setText(((DownloadableWallpaper) favourites.get(position)).getCategoryName());
        Picasso.get().load(((DownloadableWallpaper) favourites.get(position)).getImageUrl()).placeholder(R.drawable.wall_placeholder_wall).into(favouriteViewHolder.image);
        favouriteViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void unLiked(LikeButton likeButton) {
                // The wallpaper is taken at the holder's current position rather than the captured
                // one; only the store entry is removed, and the list and the card stay as they
                // are.
                database.removeWallpaperFavourite((((DownloadableWallpaper) favourites.get(holder.getAdapterPosition())).getId()));
                uiHelper.showMessage(((FavouriteViewHolder) holder).rootLayout, context.getString(R.string.removed_from_fav));
            }

            @Override
            public void liked(LikeButton likeButton) {
                // Re-liking adds the same DownloadableWallpaper object back to the store.
                database.addWallpaperFavourite((DownloadableWallpaper) favourites.get(holder.getAdapterPosition()));
                uiHelper.showMessage(((FavouriteViewHolder) holder).rootLayout, context.getString(R.string.added_to_fav));
            }
        });
        favouriteViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens, so it reflects changes the
                // adapter was notified of after binding.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_image_fav, viewGroup, false);
        return new FavouriteViewHolder(itemView);
    }

    private class FavouriteViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView categoryText;
        private RelativeLayout rootLayout;
        private LikeButton likeButton;

        private FavouriteViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.iv_wall);
            categoryText = (TextView) view.findViewById(R.id.tv_wall_cat);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootlayout);
            likeButton = (LikeButton) view.findViewById(R.id.button_wall_fav);
        }
    }
}
