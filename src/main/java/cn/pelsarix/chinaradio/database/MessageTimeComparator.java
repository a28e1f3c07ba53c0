package cn.pelsarix.chinaradio.database;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;

import java.util.Comparator;

class MessageTimeComparator implements Comparator<SystemMsgBean> {
    final MessageManager manager;

    MessageTimeComparator(MessageManager controller) {
        this.manager = controller;
    }

    @Override
    public int compare(SystemMsgBean lhs, SystemMsgBean rhs) {
        if (CommUtils.parseTimeMillis(rhs.time) - CommUtils.parseTimeMillis(lhs.time) > 0)
            return 1;
        else if (CommUtils.parseTimeMillis(rhs.time) - CommUtils.parseTimeMillis(lhs.time) < 0)
            return -1;
        else
            return 0;
    }
}
