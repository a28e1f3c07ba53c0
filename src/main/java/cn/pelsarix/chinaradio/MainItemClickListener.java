package cn.pelsarix.chinaradio;

import android.view.View;
import android.widget.AdapterView;

import cn.soltetro.protocol.GeneralBaseData;

/**
 * 侧边栏分类子菜单的点击：切换到该分类的页面并关闭抽屉
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectTab((GeneralBaseData) parent.getItemAtPosition(position));
        activity.closeDrawer();
    }
}
