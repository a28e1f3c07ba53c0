/*
 * Base for fragments built from a layout id. onCreateView inflates the layout once and calls
 * initViews, and the following onStart calls loadData once. The root view is kept across view
 * destruction and removed from its old parent so it can be returned again. Share dialogs use
 * ShareDialog3 on Chinese systems and ShareDialog2 otherwise. A failure layout is looked up
 * lazily, and its retry calls onReload.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.thirdparty.SharedData;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.layout.LayoutLoadFail;

import com.kobais.common.Tool;

public abstract class LayoutFragment extends BaseFragment {
    /**
     * Kept across onDestroyView; subclasses find their views in it.
     */
    public View rootView;

    /**
     * Set when the root is first inflated and cleared after loadData runs in onStart, so data
     * loads once per root view.
     */
    private boolean needLoadData = false;

    public LayoutInflater layoutInflater;

    /**
     * 用于Fragment加载数据(方法体）
     */
    public abstract void loadData();

    /**
     * 初始化页面/设置监听(方法体）
     */
    public abstract void initViews();

    private LayoutLoadFail loadFailLayout;

    public abstract int getLayoutId();

    //显示分享Dialog
    public void showDataDialog(GeneralBaseData data, Handler mHandler) {
        // SongData always goes to ShareDialog2, even on a Chinese system.
        if (LanguageSettings.isChinese(getActivity()) && !(data instanceof SongData)) {
            //中文系统
            ShareDialog3 dialog = new ShareDialog3(getActivity());
            dialog.shareGeneral(data, mHandler, -1);
            dialog.show();
        } else {
            //其他语言
            ShareDialog2 dialog = new ShareDialog2(getActivity());
            dialog.setShareDataFromProtocol(data, mHandler);
            dialog.show();
        }

    }

    /**
     * 设置失败类型
     *
     * @param err 错误类型
     */
    public void showLoadError(int err) {
        // getLoadFailLayout needs rootView to contain a view with id layout_err; the retry
        // listener is attached once, on the first lookup.
        if (getLoadFailLayout() != null) {
            getLoadFailLayout().showError(err);
        }
    }


    /**
     * Does nothing by default; subclasses override it to retry after a failure.
     */
    public void onReload() {

    }

    public LayoutLoadFail getLoadFailLayout() {
        if (loadFailLayout == null) {
            loadFailLayout = rootView.findViewById(R.id.layout_err);
            loadFailLayout.setReloadListener(new ReloadListener(this));
        }
        return loadFailLayout;
    }

    public void showLoadFail() {
        if (getLoadFailLayout() != null) {
            getLoadFailLayout().showFail();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Tool.getLogger().log("fragment " + "onActivityCreated " + getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.layoutInflater = inflater;
        // When the view is destroyed and recreated, the same rootView is reused and neither
        // initViews nor loadData runs again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews();
            needLoadData = true;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tool.getLogger().log("fragment onDestroyView");
        // The kept root must leave its old parent, because Android refuses to add a view that
        // already has a parent to the new container.
        if (rootView != null) {
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if(vp != null) {
                vp.removeView(rootView);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needLoadData) {
            loadData();
            needLoadData = false;
        }
    }

    //显示分享Dialog
    public void showDataDialogAt(GeneralBaseData data, Handler mHandler, int FT_Type) {
        if (LanguageSettings.isChinese(getActivity()) && !(data instanceof SongData)) {
            //中文系统
            ShareDialog3 dialog = new ShareDialog3(getActivity());
            dialog.shareGeneral(data, mHandler, FT_Type);
            dialog.show();
        } else {
            //其他语言
            ShareDialog2 dialog = new ShareDialog2(getActivity());
            dialog.setShareDataFromProtocol(data, mHandler);
            dialog.show();
        }

    }

    //显示分享Dialog
    public void showShareDialog(SharedData data, Handler mHandler) {
        if (LanguageSettings.isChinese(getActivity())) {
            //中文系统
            ShareDialog3 dialog = new ShareDialog3(getActivity());
            // Copies title, subtitle and image into the img_ fields of the caller's object, only
            // on the ShareDialog3 path.
            data.img_title = data.title;
            data.img_subTitle = data.subTitle;
            data.img_image_url = data.image_url;
            dialog.share(data, mHandler);
            dialog.show();
        } else {
            //其他语言
            ShareDialog2 dialog = new ShareDialog2(getActivity());
            dialog.setShareData(data, mHandler);
            dialog.show();
        }
    }
}
