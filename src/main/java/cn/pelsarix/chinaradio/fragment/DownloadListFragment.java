package cn.pelsarix.chinaradio.fragment;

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
        this.type = type;
    }

    /**
     * The type is a plain field, not a fragment argument. A fragment recreated through the no-arg
     * constructor falls back to this default.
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

    /**
     * A type other than the two constants leaves the page unchanged.
     */
    @Override
    public void loadData() {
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
