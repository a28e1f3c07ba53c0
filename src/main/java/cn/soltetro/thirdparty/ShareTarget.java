/*
 * A platform that can post SharedData. In SinaUtils and TwitterUtils, shareWithCallback stores the
 * callback in shareCallback and then calls share.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.os.Handler;

public interface ShareTarget {
    void shareWithCallback(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data, ShareCallback callback);
    void share(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data);
}
