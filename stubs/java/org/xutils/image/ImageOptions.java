// Stand-in for xUtils3's org.xutils.image.ImageOptions: how x.image().bind shows a picture.
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {
    private int width;
    private int height;
    /**
     * Left null, bind keeps the view's own scale type, while xUtils3 defaults to CENTER_CROP.
     */
    private ImageView.ScaleType imageScaleType;
    private int loadingDrawableId;
    private int failureDrawableId;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        /** The corners are not rounded here. */
        public Builder setRadius(int radius) {
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
