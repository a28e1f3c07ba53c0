package cn.soltetro.utils;

import android.graphics.Bitmap;

import net.tsz.afinal.bitmap.core.a_2;
import net.tsz.afinal.bitmap.core.d_2;

/**
 * LRU cache keyed by string. maxSize is measured in the units returned by b, not in entries.
 */
class BitmapLruCache extends d_2<String, Bitmap> {
	final MemoryBitmapCache cache;
	BitmapLruCache(MemoryBitmapCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	// size the cache counts for one bitmap entry
	@Override
	protected int b(String key, Bitmap bitmap) {
		return a_2.a(bitmap);
	}
}
