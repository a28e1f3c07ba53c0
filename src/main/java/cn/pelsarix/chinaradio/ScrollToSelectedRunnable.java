package cn.pelsarix.chinaradio;

/**
 * Scrolls the language grid to the selected language.
 */
class ScrollToSelectedRunnable implements Runnable {

    final SelectLanguageActivity activity;

    ScrollToSelectedRunnable(SelectLanguageActivity sla) {
        this.activity = sla;
    }

    @Override
    public void run() {
        if (this.activity.selectedIndex >= 0) {
            this.activity.gridView.setSelection(this.activity.selectedIndex);
        }
    }
}
