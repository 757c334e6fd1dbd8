/*
 * showThumbByAsynctack serves a cached frame at once or starts a ThumbTask. The task decodes on a
 * worker thread and stores the frame in the shared cache. Back on the main thread, it sets the
 * frame only when the view's tag still equals the path. The loader never sets that tag, so callers
 * must tag the view with the path first.
 */
package com.nordeza.bijiben;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads the first frame of a local video as its thumbnail off the main thread and keeps the
 * frames in a memory cache. The ImageView's tag names the path it currently shows, so a late
 * frame for a recycled row is not set.
 */
public class MyVideoThumbLoader {

    /**
     * Size counts bytes on both sides. With a 256 MB heap limit, the cache holds up to 32 MB of
     * frames and evicts the least recently used.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public void showThumbByAsynctack(String path, ImageView imgView) {
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imgView.setImageBitmap(cached);
        } else {
            new ThumbTask(imgView, path).execute(path);
        }
    }

    private class ThumbTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imgView;
        private final String path;

        ThumbTask(ImageView imgView, String path) {
            this.imgView = imgView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(params[0]);
                Bitmap bitmap = retriever.getFrameAtTime();
                // Stored before onPostExecute runs, so a frame decoded for a view that has moved
                // on still serves the next call for that path.
                if (bitmap != null) cache.put(params[0], bitmap);
                return bitmap;
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && path.equals(imgView.getTag())) imgView.setImageBitmap(bitmap);
        }
    }
}
