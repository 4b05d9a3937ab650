/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served here): hands the loading on to Glide 3. An
 * ImageView gets the image; any other view gets it as its background.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Glide does the loading, bound to the given context's lifecycle; a config gives only its loading
 * and failure drawables, and a view that is not an ImageView gets the placeholder as its
 * background even when it is null.
 */
public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(View container, String uri) {
        display(container, uri, null);
    }

    public void display(View container, String uri, BitmapDisplayConfig config) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(uri);
        if (config != null) {
            if (config.getLoadingDrawable() != null) {
                request = request.placeholder(config.getLoadingDrawable());
            }
            if (config.getLoadFailedDrawable() != null) {
                request = request.error(config.getLoadFailedDrawable());
            }
        }
        if (container instanceof ImageView) {
            request.into((ImageView) container);
        } else {
            request.into(new ViewTarget<View, GlideDrawable>(container) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    view.setBackground(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    view.setBackground(errorDrawable);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    view.setBackground(resource);
                }
            });
        }
    }
}
