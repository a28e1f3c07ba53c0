/*
 * Shows the app version and build date on the about page, and attaches click listeners to the logo
 * and both policy links. initViews finds the views and sets the listeners. loadData then reads the
 * package info and the manifest meta-data and writes them into those views, so it relies on
 * initViews having run first.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

public class AboutFragment extends LayoutFragment {
    TextView privacyPolicyView;
    TextView userPolicyView;
    TextView versionView;

    TextView buildVersionView;
    TextView pubDateView;
    /**
     * One instance is shared by both policy links in initViews.
     */
    private View.OnClickListener policyClickListener = new PolicyClickListener(this);
    private int clickCount = 0;

    @Override
    public void loadData() {
        // Any failure here is caught and printed, such as a failed package lookup or a null
        // metaData bundle. Views set before the failure keep their new text; later ones keep their
        // layout text.
        try {
            String versionName = SolteTroApplication.mContext.getPackageManager().getPackageInfo(SolteTroApplication.mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            versionView.setText("V" + versionName);
            // Both version views show the same string: a versionName of x.y appears as "Vx.y".
            buildVersionView.setText("V" + versionName);
            // 从清单文件application中自定义的meta-data节点获取打包时间
            ApplicationInfo applicationInfo = SolteTroApplication.mContext.getPackageManager().getApplicationInfo(
                    SolteTroApplication.mContext.getPackageName(), PackageManager.GET_META_DATA);
            String buildDate = (String) applicationInfo.metaData.get("BUILD_DATE");
            pubDateView.setText(buildDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.about_iv_1).setOnClickListener(new EmptyClickListener(this));
        versionView = (TextView)rootView.findViewById(R.id.tv_version0);
        buildVersionView = (TextView)rootView.findViewById(R.id.tv_version1);
        pubDateView = (TextView)rootView.findViewById(R.id.tv_pubdate);
        privacyPolicyView = (TextView)rootView.findViewById(R.id.show_private_policy);
        userPolicyView = (TextView)rootView.findViewById(R.id.show_user_policy);
        userPolicyView.setOnClickListener(policyClickListener);
        privacyPolicyView.setOnClickListener(policyClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }
}
