// Stand-in for the animated-image pipeline's image view (the real one needs native code the JVM
// host lacks): shows the controller's image through Picasso (a GIF's first frame), no animation.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import controllers.ImageController;

public class SimpleDraweeView extends AppCompatImageView {

    private float aspectRatio;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setController(ImageController controller) {
        if (controller != null && controller.getUri() != null) {
            Picasso.get().load(controller.getUri()).into(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (aspectRatio > 0 && width > 0) {
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
