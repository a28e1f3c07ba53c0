/*
 * Stores the activity's default bitmap in its image cache under "play_defalut", but only when a
 * bitmap was actually loaded.
 */
package cn.pelsarix.chinaradio;

class DefaultPlayRunnable implements Runnable {
    final PlayLoadRunnable owner;

    DefaultPlayRunnable(PlayLoadRunnable playLoadRunnable) {
        this.owner = playLoadRunnable;
    }

    @Override
    public void run() {
        if (this.owner.activity.defaultBitmap != null) {
            this.owner.activity.imageCache.put("play_defalut", this.owner.activity.defaultBitmap);
        }
    }
}
