/*
 * Links an image load to the view that asked for it.
 */
package com.mivorio.dev623844.app737038;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, unless the view has been recycled for another file meanwhile.
 */
public class ThumbnailCallback {
    private final ImageView view;
    private final String fileName;

    public ThumbnailCallback(ImageView view, String fileName) {
        this.view = view;
        this.fileName = fileName;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // If the view was retagged, say from a.jpg to b.jpg, the late a.jpg result is dropped. A
        // tag that was already cleared also fails this check.
        if (fileName.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
