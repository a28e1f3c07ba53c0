/*
 * Worker thread that prepares itself through CommUtils, logs whether the receiver's context is
 * null, then encodes common params built from it.
 */
package cn.soltetro.utils;

import com.kobais.common.Tool;

class ContextCheckThread extends Thread {
    final InstallCheckTask base;
    ContextCheckThread(InstallCheckTask base) {
        this.base = base;
    }

    public void run() {
        CommUtils.initWorkerThread();
        Tool.getLogger().log("mContext:" + (base.receiver.context == null));
        CommUtils.encodeParams(CommUtils.getCommonParams(base.receiver.context));
    }
}
