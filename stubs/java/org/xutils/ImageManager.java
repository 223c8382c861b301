// Stand-in for xUtils3's org.xutils.ImageManager (x.image()): loads a picture from a URL (rewritten like every
// request, see RequestParams.rewriteUrl) or a local file path on a worker thread, decodes it with BitmapFactory
// and shows it on the main thread with the options' scale type, size and loading/failure drawables.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A final class here, while xUtils3's ImageManager is an interface.
 */
public final class ImageManager {

    /**
     * Every call reads and decodes the picture again, with no memory or disk cache as xUtils3
     * keeps. A load that ends late still replaces what a later bind on the same view has shown.
     */
    public Callback.Cancelable bind(ImageView view, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        ImageOptions opts = options != null ? options : new ImageOptions.Builder().build();
        if (opts.getImageScaleType() != null) view.setScaleType(opts.getImageScaleType());
        if (opts.getLoadingDrawableId() != 0) view.setImageResource(opts.getLoadingDrawableId());
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<Drawable>) callback).onWaiting();
            ((Callback.ProgressCallback<Drawable>) callback).onStarted();
        }
        HttpManager.Task task = new HttpManager.Task();
        HttpManager.EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                byte[] data;
                if (url != null && url.contains("://") && !url.startsWith("file://")) {
                    RequestParams params = new RequestParams();
                    params.setUri(url);
                    data = HttpManager.send("GET", params);
                } else {
                    data = Files.readAllBytes(Paths.get(url.startsWith("file://") ? url.substring(7) : url));
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) throw new IOException("cannot decode image: " + url);
                if (opts.getWidth() > 0 && opts.getHeight() > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, opts.getWidth(), opts.getHeight(), true);
                }
            } catch (Throwable e) {
                error = e;
            }
            Bitmap b = bitmap;
            Throwable ex = error;
            HttpManager.MAIN.post(() -> {
                Drawable drawable = null;
                if (!task.isCancelled()) {
                    if (ex == null) {
                        drawable = new BitmapDrawable(view.getResources(), b);
                        view.setImageDrawable(drawable);
                        if (callback instanceof Callback.ProgressCallback) {
                            ((Callback.ProgressCallback<Drawable>) callback).onLoading(b.getByteCount(), b.getByteCount(), true);
                        }
                    } else if (opts.getFailureDrawableId() != 0) {
                        view.setImageResource(opts.getFailureDrawableId());
                    }
                }
                HttpManager.deliver(task, callback, drawable, ex);
            });
        });
        return task;
    }
}
