/*
 * Loads the activity's background bitmap once, treating OutOfMemoryError as no bitmap. It then
 * posts DefaultPlayRunnable to playHandler, which caches whatever was loaded.
 */
package cn.pelsarix.chinaradio;

class PlayLoadRunnable implements Runnable {
    final PlayActivity activity;

    PlayLoadRunnable(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.defaultBitmap == null) {
                this.activity.defaultBitmap = this.activity.getBackgroundBitmap();
            }
        } catch (OutOfMemoryError e) {
        }
        this.activity.playHandler.post(new DefaultPlayRunnable(this));
    }
}
