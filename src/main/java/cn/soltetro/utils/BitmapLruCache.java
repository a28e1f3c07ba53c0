package cn.soltetro.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU cache keyed by string. maxSize is measured in the units returned by sizeOf, not in entries.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	final MemoryBitmapCache cache;
	BitmapLruCache(MemoryBitmapCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	// size the cache counts for one bitmap entry
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
