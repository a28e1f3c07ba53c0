package cn.pelsarix.chinaradio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.UploadAlbumData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.utils.AppPreferences;
import cn.soltetro.utils.LocaleUtils;
import cn.pelsarix.chinaradio.bean.SystemMsgBean;
import cn.pelsarix.chinaradio.fragment.FileDownloadFragment;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;
import cn.zalvaza.engine.PlayerEngine;

/**
 * Opens every screen of the app and closes screens with their transitions.
 */
public class ActivityNavigator {
    private static final String KEY_LAUNCH_MODE = "launch_mode";
    private static final String USER_POLICY_URL = "file:///android_asset/user_policy.html";
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";

    private static void start(Context ctx, Intent intent) {
        // A start from the application context needs a task of its own.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    // ---------------------------------------------------------------- main screens

    /**
     * Stores which main screen runs (0 MainActivity, 1 MainSimplyUnCustomActivity,
     * 2 MainSpecialCustomActivity); alarms and download notifications open it.
     */
    public static void setLaunchMode(Context ctx, int mode) {
        AppPreferences.putInt(ctx, KEY_LAUNCH_MODE, mode);
    }

    public static Class<?> getLaunchModeClass(Context ctx) {
        return getMainClass(AppPreferences.getInt2(ctx, KEY_LAUNCH_MODE, LanguageSettings.getEditionMode(ctx)));
    }

    private static Class<?> getMainClass(int mode) {
        if (mode == LanguageSettings.MODE_ONE) {
            return MainSimplyUnCustomActivity.class;
        } else if (mode == LanguageSettings.MODE_TWO) {
            return MainSpecialCustomActivity.class;
        }
        return MainActivity.class;
    }

    /** The main screen of the stored edition. */
    public static void openMainPageByMode(Context ctx) {
        start(ctx, new Intent(ctx, getMainClass(LanguageSettings.getEditionMode(ctx))));
    }

    /** Applies the locale and starts the main screen of the stored edition as a new task. */
    public static void restartWithLocale(Context ctx, Locale locale) {
        LocaleUtils.setAppLocale(ctx.getApplicationContext(), locale);
        Intent intent = new Intent(ctx, getMainClass(LanguageSettings.getEditionMode(ctx)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    public static void openLanguageSelectPage(Context ctx) {
        start(ctx, new Intent(ctx, SelectLanguageActivity.class));
    }

    public static void openIntroducePage(Context ctx) {
        start(ctx, new Intent(ctx, IntroduceActivity.class));
    }

    // ---------------------------------------------------------------- closing

    public static void finishSlideRight(Activity activity) {
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void finishPushBottomOut(Activity activity) {
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(R.anim.no_anim, android.R.anim.fade_out);
    }

    public static void finishWithNoAnim(Activity activity) {
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    // ---------------------------------------------------------------- pages in SimpleActivity

    private static Intent simpleIntent(Context ctx, String tag) {
        Intent intent = new Intent(ctx, SimpleActivity.class);
        intent.putExtra(SimpleActivity.TAG_EXTRA, tag);
        return intent;
    }

    public static void openSimplePageWithTag(Context ctx, String tag) {
        start(ctx, simpleIntent(ctx, tag));
    }

    /** A list item's own page: the item goes as extra "data", its id as "id". */
    public static void openDataPage(Context ctx, String tag, GeneralBaseData data) {
        Intent intent = simpleIntent(ctx, tag);
        intent.putExtra("data", data);
        intent.putExtra("id", data.id);
        start(ctx, intent);
    }

    public static void openLoginPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.loginTag);
    }

    /** Login for a result (InvitePrizeManager.LOGIN_REQUEST_CODE): the caller then opens the page. */
    public static void startLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(simpleIntent(activity, SimpleActivity.loginTag), requestCode);
    }

    /** Register for a result (LoginFragment.REQUEST_CODE_REGISTER). */
    public static void startFragmentSimpleForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(simpleIntent(fragment.getActivity(), SimpleActivity.registerTag), requestCode);
    }

    /** Nickname and avatar after registration. */
    public static void openPersonalInfoPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.personalInfoTag);
    }

    public static void openSettingPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.settingTag);
    }

    public static void openRecordPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.recordTag);
    }

    /** Favourites and play history. */
    public static void openSimpleSearchHistoryPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.collectionTag);
    }

    public static void openDownloadPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.downloadTag);
    }

    public static void openCitySelectPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.citySelectTag);
    }

    public static void openRelatedAppPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.relatedAppTag);
    }

    public static void openMessagePage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.messageTag);
    }

    public static void openSimpleMessagePage(Context ctx, SystemMsgBean bean) {
        Intent intent = simpleIntent(ctx, SimpleActivity.messageDetailTag);
        intent.putExtra("data", bean);
        start(ctx, intent);
    }

    /** Chapters of an album to download. */
    public static void openSimpleUploadPage(Context ctx, UploadAlbumData data) {
        Intent intent = simpleIntent(ctx, SimpleActivity.albumDownloadTag);
        intent.putExtra("data", data);
        start(ctx, intent);
    }

    /** The files of one download folder. */
    public static void openFoldPage(Context ctx, String title, String path) {
        Intent intent = simpleIntent(ctx, SimpleActivity.foldTag);
        intent.putExtra(FileDownloadFragment.TITLE_KEY, title);
        intent.putExtra(FileDownloadFragment.FOLD_PATH_KEY, path);
        start(ctx, intent);
    }

    public static void openArticleListPage(Context ctx, int tid) {
        Intent intent = simpleIntent(ctx, SimpleActivity.articleListTag);
        intent.putExtra("tid", tid);
        start(ctx, intent);
    }

    public static void openRadio(Context ctx, GeneralBaseData radio) {
        openDataPage(ctx, SimpleActivity.radioDetailTag, radio);
    }

    /** The intro of the chapter that plays, pushed in from the bottom. */
    public static void openArticle(Activity activity, GeneralBaseData data) {
        Intent intent = simpleIntent(activity, SimpleActivity.articleShowTag);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    /** The shared image of ShareDialog3. */
    public static void openEmptyPage(Context ctx) {
        openSimplePageWithTag(ctx, SimpleActivity.imageShowTag);
    }

    /** The music player; a given list starts playing at index first. */
    public static void openEmptyPageMusic(Context ctx, SingleMusicListData data, int index) {
        if (data != null) {
            PlayerEngine.getInstance().play(data, index, ctx);
        }
        start(ctx, simpleIntent(ctx, SimpleActivity.musicPlayTag));
    }

    /** The play bar in music mode opens the music player. */
    public static void startActivityForResultSlide(Activity activity, BaseListData data, int index) {
        activity.startActivity(simpleIntent(activity, SimpleActivity.musicPlayTag));
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    // ---------------------------------------------------------------- other screens

    public static void openDetailPage(Context ctx, String tag, GeneralBaseData data, String id) {
        Intent intent = new Intent(ctx, DetailActivity.class);
        intent.putExtra(DetailActivity.TAG_EXTRA, tag);
        intent.putExtra("data", data);
        intent.putExtra("id", id);
        start(ctx, intent);
    }

    public static void openArticlePage(Context ctx, ActionArticleDetailData data) {
        Intent intent = new Intent(ctx, ArticleAllActivity.class);
        intent.putExtra("data", data);
        start(ctx, intent);
    }

    public static void openSearchPage(Context ctx) {
        start(ctx, new Intent(ctx, SearchActivity.class));
    }

    public static void openSearchResultPage(Context ctx, String keyword) {
        Intent intent = new Intent(ctx, SearchResultActivity.class);
        intent.putExtra("kwd", keyword);
        start(ctx, intent);
    }

    /** The play screen; a list starts at index, no list resumes what plays. */
    public static void startPlayActivity(Context ctx, BaseListData data, int index, View v) {
        Intent intent = new Intent(ctx, PlayActivity.class);
        if (data != null) {
            intent.putExtra(PlayActivity.PLAY_DATA, data);
            intent.putExtra(PlayActivity.PLAY_INDEX, index);
        }
        start(ctx, intent);
    }

    /** As startPlayActivity; with singleTop set, a play screen already open takes the list. */
    public static void startPlayActivityWithFlag(Context ctx, BaseListData data, int index, View v, boolean singleTop) {
        Intent intent = new Intent(ctx, PlayActivity.class);
        intent.putExtra(PlayActivity.PLAY_DATA, data);
        intent.putExtra(PlayActivity.PLAY_INDEX, index);
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(ctx, intent);
    }

    /** The schedule of the station that plays. */
    public static void openProgramList(Activity activity) {
        activity.startActivity(new Intent(activity, PlayRaidoListActivity.class));
    }

    public static void openComment(Activity activity, String id) {
        Intent intent = new Intent(activity, PlayCommentActivity.class);
        intent.putExtra(PlayCommentActivity.COMMENT_ID_EXTRA, id);
        activity.startActivity(intent);
    }

    /** A web page in SolteTro_Action; withParam is added to the page's own parameters. */
    public static void openActionWebPage(Context ctx, String url, String title, String withParam) {
        Intent intent = new Intent(ctx, SolteTro_Action.class);
        intent.putExtra("cn.pelsarix.chinaradio.action_page", url);
        intent.putExtra("cn.pelsarix.chinaradio.action_title", title);
        intent.putExtra("cn.pelsarix.chinaradio.with_param", withParam);
        start(ctx, intent);
    }

    /** The invite-prize page. */
    public static void openActionPage(Activity activity) {
        openActionWebPage(activity, InvitePrizeManager.getInstance().getInviteUrl(), InvitePrizeManager.PRIZE_TITLE, "");
    }

    public static void openUserPolicyPage(Context ctx) {
        openActionWebPage(ctx, USER_POLICY_URL, "", "");
    }

    public static void openPrivacyPolicyPage(Context ctx) {
        openActionWebPage(ctx, PRIVACY_POLICY_URL, "", "");
    }

    public static void openUrlInBrowser(Context ctx, String url) {
        start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openUrlInBrowserNewTask(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
