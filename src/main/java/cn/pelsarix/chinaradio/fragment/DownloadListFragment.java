/*
 * Placeholder page for one download tab: it has no list of its own and only shows a load-error
 * state chosen by its type.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;

import cn.pelsarix.chinaradio.R;

public class DownloadListFragment  extends LayoutFragment{


    /**
     * 工厂方法
     */
    public static DownloadListFragment newInstance(int type){
        DownloadListFragment fragment = new DownloadListFragment();
        fragment.setType(type);
        return fragment;
    }


    public DownloadListFragment() {

    }


    private void setType(int type){
        // The field is set as well, so the value is right even before loadData reads the
        // arguments.
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Kept in the arguments as well, so a fragment the system recreates through the no-arg
     * constructor reads it back in loadData.
     */
    int type = TYPE_DOWNLOADED;

    /**
     * 已下载
     */
    public static final int TYPE_DOWNLOADED=0;
    /**
     * 下载中
     */
    public static final int TYPE_DOWNLOADING=1;

    @Override
    public void loadData() {
        if (getArguments() != null) {
            // Falls back to the current field value when no type was stored.
            type = getArguments().getInt("type", type);
        }
        // Type 0 shows error state 4 and type 1 state 5; any other value leaves the page as
        // inflated.
        if(type == TYPE_DOWNLOADED){
            showLoadError(4);
        }else if(type==TYPE_DOWNLOADING){
            showLoadError(5);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initViews() {

    }
}
