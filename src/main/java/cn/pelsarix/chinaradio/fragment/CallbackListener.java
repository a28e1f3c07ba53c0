/*
 * Finish callback tied to a collection tab fragment: when the awaited operation finishes, it
 * reloads that fragment's collections.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.soltetro.utils.OnFinishListener;

class CallbackListener implements OnFinishListener {
    final CollectionTabFragment owner;

    CallbackListener(CollectionTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.loadCollections();
    }
}
