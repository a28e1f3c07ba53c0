/*
 * Caches bitmaps in memory by URL through a BitmapLruCache built with the given size. put ignores
 * null keys and bitmaps and never replaces an entry that is already there; clear evicts every
 * entry.
 */
package cn.soltetro.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryBitmapCache {

    private LruCache<String, Bitmap> cache;

    public MemoryBitmapCache(int size) {
        cache = new BitmapLruCache(this, size);
    }

    public void put(String url, Bitmap bitmap){
        if (url == null || bitmap == null) {
            return;
        }
        // Keeps the first bitmap stored for a URL, so a second put for the same URL does nothing
        // while the entry is cached.
        if (cache != null && cache.get(url) == null){
            cache.put(url, bitmap);
        }
    }

    public Bitmap get(String url){
        Bitmap bitmap = null;
        if (cache != null) {
            bitmap = cache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    public void clear(){
        if (cache != null) {
            cache.evictAll();
        }
    }

}
