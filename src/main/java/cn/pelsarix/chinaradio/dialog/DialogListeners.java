/*
 * One callback type per button position, so left, right and neutral listeners cannot be swapped by
 * mistake.
 */
package cn.pelsarix.chinaradio.dialog;

import android.view.View;

public class DialogListeners {

    public interface LeftClickListener {
        void onClick(View view);
    }

    public interface NeutralClickListener {
        void onClick(View view);
    }

    public interface RightClickListener {
        void onClick(View view);
    }
}
