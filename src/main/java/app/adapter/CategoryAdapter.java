/*
 * Binds a list of Category objects into a RecyclerView, one inflated card per entry showing the
 * name, an item count and a remotely loaded image. onCreateViewHolder inflates the card and caches
 * its three views in the holder, and onBindViewHolder fills them from the Category at the bound
 * position. getCategoryId lets the caller map a tapped position back to that category's id.
 */
package app.adapter;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to Category on every read; it is the caller's own instance,
     * so the caller's changes show once the adapter is notified.
     */
    private ArrayList categories;
    Context context;
    private ArrayList categoryCopy;

    public CategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
        // categoryCopy points at the same list object as categories, not at a separate copy.
        categoryCopy = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they do not follow an item when the list is reordered.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.titleText.setText(((Category) categories.get(position)).getName());
        // For example a count of 12 shows as "Items (12)".
        categoryViewHolder.countText.setText("Items (" + ((Category) categories.get(position)).getCount() + ")");
        // The placeholder shows until Picasso finishes loading the URL into the rounded image.
        Picasso.get().load(((Category) categories.get(position)).getImageUrl()).placeholder(R.drawable.wall_placeholder_cat).into(categoryViewHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_layout_categories, viewGroup, false);
        return new CategoryViewHolder(itemView);
    }


    public String getCategoryId(int position) {
        return ((Category) categories.get(position)).getId();
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView titleText;
        private TextView countText;

        private CategoryViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.iv_cat);
            titleText = (TextView) view.findViewById(R.id.tv_cat_title);
            countText = (TextView) view.findViewById(R.id.tv_cat_number);
        }
    }
}
