/*
 * Activity that implements OnFinishListener; its onFinish callback has an empty body and takes no
 * action.
 */
package cn.pelsarix.chinaradio.alarm;

import android.annotation.SuppressLint;

import cn.soltetro.utils.OnFinishListener;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

@SuppressLint("HandlerLeak")
public class SelectRadio extends BaseAppCmpatActivity implements
        OnFinishListener
{
    @Override
    public void onFinish() {
    }
}
