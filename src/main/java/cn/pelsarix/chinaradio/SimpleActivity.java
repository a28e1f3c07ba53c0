package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import cn.soltetro.protocol.AlbumTypeSbData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.UploadAlbumData;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;
import cn.pelsarix.chinaradio.fragment.AboutFragment;
import cn.pelsarix.chinaradio.fragment.AlbumDetailFragment;
import cn.pelsarix.chinaradio.fragment.AlbumDownloadFragment;
import cn.pelsarix.chinaradio.fragment.AlbumTypeSbFragment;
import cn.pelsarix.chinaradio.fragment.ArticleListFragment;
import cn.pelsarix.chinaradio.fragment.ArticleShowFragment;
import cn.pelsarix.chinaradio.fragment.ClassifyFragment;
import cn.pelsarix.chinaradio.fragment.CollectionTabFragment;
import cn.pelsarix.chinaradio.fragment.DjDetailFragment;
import cn.pelsarix.chinaradio.fragment.DownloadTabsFragment;
import cn.pelsarix.chinaradio.fragment.FeedbackFragment;
import cn.pelsarix.chinaradio.fragment.FileDownloadFragment;
import cn.pelsarix.chinaradio.fragment.ForgotPwdFragment;
import cn.pelsarix.chinaradio.fragment.ImageShowFragment;
import cn.pelsarix.chinaradio.fragment.LanguageListFragment;
import cn.pelsarix.chinaradio.fragment.LoginFragment;
import cn.pelsarix.chinaradio.fragment.MusicPlayFragment;
import cn.pelsarix.chinaradio.fragment.PersonalInfoFragment;
import cn.pelsarix.chinaradio.fragment.RadioDetailFragment;
import cn.pelsarix.chinaradio.fragment.RecordListFragment;
import cn.pelsarix.chinaradio.fragment.RegisterFragment;
import cn.pelsarix.chinaradio.fragment.RelatedAppFragment;
import cn.pelsarix.chinaradio.fragment.SettingFragment;
import cn.pelsarix.chinaradio.fragment.SpecialDetailFragment;
import cn.pelsarix.chinaradio.fragment.SystemMsgDetailFragment;
import cn.pelsarix.chinaradio.fragment.SystemMsgFragment;
import cn.pelsarix.chinaradio.gps.CitySelectFragment;

/**
 * Shows one fragment page, chosen by the tag the navigator puts into the intent. Pages without a
 * title bar of their own get the activity's title bar.
 */
public class SimpleActivity extends BaseAppCmpatActivity {
    public static final String TAG_EXTRA = "tag";

    public static final String languageSettingTag = "languageSettingTag";
    public static final String loginTag = "loginTag";
    public static final String registerTag = "registerTag";
    public static final String forgotPwdTag = "forgotPwdTag";
    public static final String aboutTag = "aboutTag";
    public static final String feedbackTag = "feedbackTag";
    public static final String settingTag = "settingTag";
    public static final String personalInfoTag = "personalInfoTag";
    public static final String recordTag = "recordTag";
    public static final String collectionTag = "collectionTag";
    public static final String downloadTag = "downloadTag";
    public static final String foldTag = "foldTag";
    public static final String albumDownloadTag = "albumDownloadTag";
    public static final String messageTag = "messageTag";
    public static final String messageDetailTag = "messageDetailTag";
    public static final String relatedAppTag = "relatedAppTag";
    public static final String citySelectTag = "citySelectTag";
    public static final String articleListTag = "articleListTag";
    public static final String articleShowTag = "articleShowTag";
    public static final String imageShowTag = "imageShowTag";
    public static final String musicPlayTag = "musicPlayTag";
    public static final String albumDetailTag = "albumDetailTag";
    public static final String djDetailTag = "djDetailTag";
    public static final String radioDetailTag = "radioDetailTag";
    public static final String classifyTag = "classifyTag";
    public static final String albumTypeSbTag = "albumTypeSbTag";
    public static final String specialDetailTag = "specialDetailTag";

    /** The tag of the page shown; AppLifecycleCallbacks reads it. */
    public String tag;
    private Fragment fragment;
    private int titleRes = 0;
    private String titleText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        initTitle();
        tag = getIntent().getStringExtra(TAG_EXTRA);
        fragment = createFragment(getIntent());
        if (fragment == null) {
            finish();
            return;
        }
        if (titleRes != 0) {
            setTitle(titleRes);
        } else if (titleText != null) {
            setTitle(titleText);
        } else {
            // The page brings its own title bar.
            findViewById(R.id.simple_title_bar).setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_content, fragment).commitNow();
        bindTitleViews();
    }

    private Fragment createFragment(Intent intent) {
        Serializable data = intent.getSerializableExtra("data");
        if (data instanceof GeneralBaseData) {
            titleText = ((GeneralBaseData) data).getTitle();
        }
        if (loginTag.equals(tag)) {
            titleRes = R.string.login;
            return new LoginFragment();
        } else if (registerTag.equals(tag)) {
            titleRes = R.string.register;
            return new RegisterFragment();
        } else if (forgotPwdTag.equals(tag)) {
            titleRes = R.string.forgot_pwd;
            return new ForgotPwdFragment();
        } else if (aboutTag.equals(tag)) {
            titleRes = R.string.about;
            return new AboutFragment();
        } else if (feedbackTag.equals(tag)) {
            titleRes = R.string.feedback;
            return new FeedbackFragment();
        } else if (settingTag.equals(tag)) {
            titleRes = R.string.setting;
            return new SettingFragment();
        } else if (personalInfoTag.equals(tag)) {
            titleRes = R.string.personal_info;
            return new PersonalInfoFragment();
        } else if (recordTag.equals(tag)) {
            titleRes = R.string.my_record;
            return new RecordListFragment();
        } else if (collectionTag.equals(tag)) {
            titleRes = R.string.my_collection;
            return new CollectionTabFragment();
        } else if (downloadTag.equals(tag)) {
            titleText = "";
            return new DownloadTabsFragment();
        } else if (citySelectTag.equals(tag)) {
            titleRes = R.string.city_select;
            return CitySelectFragment.newInstance();
        } else if (foldTag.equals(tag)) {
            titleText = intent.getStringExtra(FileDownloadFragment.TITLE_KEY);
            Fragment f = new FileDownloadFragment();
            f.setArguments(intent.getExtras());
            return f;
        } else if (articleListTag.equals(tag)) {
            titleText = "";
            return ArticleListFragment.newInstance(intent.getIntExtra("tid", 0));
        } else if (classifyTag.equals(tag)) {
            return ClassifyFragment.newInstance((GeneralBaseData) data);
        } else if (albumTypeSbTag.equals(tag)) {
            return AlbumTypeSbFragment.newInstance((AlbumTypeSbData) data);
        }
        // The pages below have a title bar of their own.
        titleText = null;
        if (languageSettingTag.equals(tag)) {
            return new LanguageListFragment();
        } else if (albumDownloadTag.equals(tag)) {
            return AlbumDownloadFragment.newInstance((UploadAlbumData) data);
        } else if (messageTag.equals(tag)) {
            return new SystemMsgFragment();
        } else if (messageDetailTag.equals(tag)) {
            return SystemMsgDetailFragment.newInstance((SystemMsgBean) data);
        } else if (relatedAppTag.equals(tag)) {
            return new RelatedAppFragment();
        } else if (articleShowTag.equals(tag)) {
            return ArticleShowFragment.newInstance(intent);
        } else if (imageShowTag.equals(tag)) {
            return new ImageShowFragment();
        } else if (musicPlayTag.equals(tag)) {
            return MusicPlayFragment.newInstance();
        } else if (albumDetailTag.equals(tag)) {
            return AlbumDetailFragment.newInstance((GeneralBaseData) data);
        } else if (djDetailTag.equals(tag)) {
            return DjDetailFragment.newInstance((GeneralBaseData) data);
        } else if (radioDetailTag.equals(tag)) {
            return RadioDetailFragment.newInstance((GeneralBaseData) data);
        } else if (specialDetailTag.equals(tag)) {
            return new SpecialDetailFragment();
        }
        return null;
    }

    /**
     * Pages that edit a list use the title bar's buttons: the right one switches edit mode, the
     * left one selects all and stands where the back arrow was.
     */
    private void bindTitleViews() {
        if (fragment instanceof RecordListFragment) {
            ((RecordListFragment) fragment).bindViews(getRightView(), getLeftView(), getBackView());
        } else if (fragment instanceof FileDownloadFragment) {
            ((FileDownloadFragment) fragment).bindViews(getRightView(), getLeftView(), getBackView());
        } else if (fragment instanceof DownloadTabsFragment) {
            ((DownloadTabsFragment) fragment).bindHeader(getRightView(), getSelectView());
        }
    }
}
