/*
 * Displays a list of GifItem favourites as image cards in a RecyclerView, one card per entry and
 * no footer row. onBindViewHolder sets each card's like button from CategoryStore's GIF favourite
 * check, loads the image with Picasso and installs the listeners. Unliking removes the GIF
 * favourite and liking adds it back, each followed by a message shown through NetworkHelper on the
 * card's root layout. Image taps report the holder's current adapter position to the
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

import model.GifItem;

import util.CategoryStore;
import util.NetworkHelper;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter {
    private ArrayList favourites;
    private Context context;
    private CategoryStore database;
    private OnItemClickListener listener;
    private NetworkHelper uiHelper;
    /**
     * Returned for every position, so only one holder type is ever created.
     */
    private final int itemViewType = 1;


    public FavouriteAdapter(Context context, ArrayList favourites, OnItemClickListener listener) {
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
        // The liked state is re-read on each bind because recycled holders would otherwise keep
        // the previous GIF's state.
        favouriteViewHolder.likeButton.setLiked(database.isGifFavourite(((GifItem) favourites.get(position)).getId()));
        // INVISIBLE hides the category label but keeps its space in the layout; its text is still
        // set on the next line.
        favouriteViewHolder.categoryText.setVisibility(View.INVISIBLE);
        favouriteViewHolder.categoryText.setText(((GifItem) favourites.get(position)).getCategoryName());
        Picasso.get().load(((GifItem) favourites.get(position)).getImageUrl()).placeholder(R.drawable.wall_placeholder_wall).into(favouriteViewHolder.image);
        favouriteViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void unLiked(LikeButton likeButton) {
                // The GIF is looked up by the holder's position at tap time, so it follows shifts
                // the adapter was notified of; only the stored favourite is removed, and the entry
                // stays in favourites and on screen.
                database.removeGifFavourite((((GifItem) favourites.get(holder.getAdapterPosition())).getId()));
                uiHelper.showMessage(((FavouriteViewHolder) holder).rootLayout, context.getString(R.string.removed_from_fav));
            }

            @Override
            public void liked(LikeButton likeButton) {
                // Liking again after an unlike re-adds the same GifItem object taken from the
                // list.
                database.addGifFavourite((GifItem) favourites.get(holder.getAdapterPosition()));
                uiHelper.showMessage(((FavouriteViewHolder) holder).rootLayout, context.getString(R.string.added_to_fav));
            }
        });
        favouriteViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Passes the current adapter position, which the listener resolves against its own
               // copy of the list.
               listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates the favourite card layout, whose views the holder then looks up by id.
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
