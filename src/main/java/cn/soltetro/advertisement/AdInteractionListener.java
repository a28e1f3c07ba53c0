/*
 * Callbacks for an ad being shown, clicked and dismissed.
 */
package cn.soltetro.advertisement;

import android.view.View;

public interface AdInteractionListener {
    void onDismiss();

    void onShow();

    void onClick(View view);
}
