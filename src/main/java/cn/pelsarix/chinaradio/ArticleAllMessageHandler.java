package cn.pelsarix.chinaradio;

import android.os.Handler;
import android.os.Message;

/**
 * 创建的自定义"消息"功能内部类
 *
 *
 */
class ArticleAllMessageHandler extends Handler {
    final ArticleAllActivity owner;

    ArticleAllMessageHandler(ArticleAllActivity activity) {
        owner = activity;
    }

    /**
     * 按加载结果刷新页面或提示失败。
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 10050:
            case 10052:
                owner.showDetails(owner.detailsPage.datas);
                break;
            case 10051:
                owner.getMsgDialog().showMessageRes(R.string.load_fail);
                break;
        }
    }
}
