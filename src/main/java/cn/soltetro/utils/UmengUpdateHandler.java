/*
 * Handler on uMengShow events that reacts to three message codes. Code 100 starts an upload of
 * collected data through CommUtils using the application context. Codes 620 and 621 log the upload
 * outcome as success or failure, and all other codes are ignored.
 */
package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

class UmengUpdateHandler extends Handler {
    final uMengShow umengShow;

    UmengUpdateHandler(uMengShow umengShow) {
        this.umengShow = umengShow;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                CommUtils.uploadUmengData(SolteTroApplication.mContext);
                break;
            case 620:
                Tool.logger().log("Umeng Up OK");
                break;
            case 621:
                Tool.logger().log("Umeng Up failed");
                break;
            default:
                break;
        }
    }
}
