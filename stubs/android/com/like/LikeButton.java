// Stand-in for the LikeButton library's widget: a tap toggles the state and tells the listener;
// the state shows as a red (liked) or light grey (unliked) dot.
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LikeButton extends AppCompatImageView {

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        show();
    }

    public void setLiked(Boolean liked) {
        this.liked = Boolean.TRUE.equals(liked);
        show();
    }

    public Boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        liked = !liked;
        show();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        super.performClick();
        return true;
    }

    private void show() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(liked ? 0xFFE53935 : 0xFFBDBDBD);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        setImageDrawable(dot);
    }
}
