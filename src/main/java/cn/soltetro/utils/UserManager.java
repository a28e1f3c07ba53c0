/*
 * Holds the app's single user session: login state, login mode, the server's UserInfoData, and
 * cached nickname, sex and avatar. The constructor restores that state from userKeeper.dat and, if
 * logged in, fetches fresh info on the main looper. Password, third-party and server login pages
 * report back on uiHandler. setLogin records the previous state, tells StateListeners and saves to
 * disk. Registered Handlers get copies of messages through sendMsgToObserver. logout clears
 * memory, the saved file, stored login info and the chat session.
 */
package cn.soltetro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.protocol.UpLoginByThirdPartyData;
import cn.soltetro.protocol.UpUserInfoPage;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.UserInfoData;
import cn.soltetro.protocol.UserInfoPage;
import cn.soltetro.protocol.UserLoginByThirdPartyPage;
import cn.soltetro.protocol.UserLoginData;
import cn.soltetro.protocol.UserLoginPage;
import cn.soltetro.thirdparty.LoginMode;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.pelsarix.chinaradio.BaseAppCmpatActivity;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.pelsarix.chinaradio.media.InvitePrizeManager;

import com.facebook.login.LoginManager;
import com.kobais.common.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class UserManager {
    public static final String KEY_LOGIN_COUNT = "logincount";

    public static final int CODE_FAILED = -1;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERR_SERVER = -3;
    public static final int CODE_ERR_TIMEOUT = -4;
    public static final int CODE_ERR_AUTH = -5;
    public static final int CODE_ERR_PARAM = -6;
    public static final int CODE_ERR_CANCEL = -7;

    public static final int CODE_NEED_BIND = 6010001;
    public static final int CODE_NEED_REGISTER = 6010002;

    public UserInfoPage userInfoPage;
    UserLoginPage loginPage;
    private boolean pendingLogin = false;
    public int loginState = 0;
    private static UserManager instance;
    private boolean isLogin = false;
    /**
     * Holds the login state from before the latest setLogin or logout, for hasLoginChanged. It
     * starts equal to isLogin, which is false at construction.
     */
    private boolean wasLoggedIn = isLogin;
    private boolean infoLoaded = false;
    /**
     * notifyListeners iterates a cloned snapshot, so a listener may add or remove listeners during
     * its callback without disturbing the loop.
     */
    private Vector<StateListener> listeners = new Vector<StateListener>();
    LoginMode loginMode = LoginMode.NONE;
    /**
     * Handlers that each get their own copy of every message sent through sendMsgToObserver.
     * addHandler keeps the list free of nulls and duplicates.
     */
    private ArrayList<Handler> handlers = new ArrayList<Handler>();
    UserInfoData infoData;
    /**
     * nickName, headPhoto and sex are cached display values. Their getters fill them from infoData
     * when empty, and for YOUTING logins they prefer infoData.
     */
    String nickName;
    String headPhoto;
    String sex;
    /**
     * Main-looper handler passed as the reply target to the login, user-info and upload pages.
     */
    Handler uiHandler;
    private UpUserInfoPage upUserInfoPage;
    /**
     * Created on the first third-party login and reused for every later one.
     */
    UserLoginByThirdPartyPage thirdPartyLoginPage;

    /**
     * uiHandler must exist before loadUserData and refreshUserInfo, because getUserInfo registers
     * it on the page. The refresh runs only when the restored session was saved as logged in.
     */
    private UserManager() {
        Tool.getLogger().log("UserManager new " + "");
        if (uiHandler == null) {
            uiHandler = new UserManagerHandler(this, Looper.getMainLooper());
        }
        loadUserData();
        if (isLogin) {
            Tool.getLogger().log("UserManager new " + " islogin refreshData_server");
            refreshUserInfo();
        }
    }

    /**
     * Reads the serialized UserKeeper. An empty user folder falls back to the app base folder on
     * external storage. When readFile returns null no field is touched, so reloadUserData then
     * keeps the in-memory state.
     */
    private void loadUserData() {
        String folder = FileUtils.getUserDataFolder();
        if (TextUtils.isEmpty(folder)) {
            folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SolteTroApplication.getAppBaseFolder() + "/";
        }
        String path = folder + "userKeeper.dat";

        Tool.getLogger().log("UserManager readUserData" + "  " + path + " -- " + new File(path).exists());
        Object bean = SerializationUtils.readFile(path);
        if (bean != null) {
            // The cast throws ClassCastException if the file holds any other type.
            UserKeeper keeper = (UserKeeper) bean;
            isLogin = keeper.isLogin;
            loginMode = keeper.mode;
            infoData = keeper.infoData;
            nickName = keeper.nickName;
            sex = keeper.sex;
            headPhoto = keeper.headPhoto;
            Tool.getLogger().log("UserManager readUserData" + "  obj ok");
        } else {
            Tool.getLogger().log("UserManager readUserData" + "  obj null");
        }
    }

    /**
     * Writes a snapshot of the session fields to userKeeper.dat in the user data folder.
     * loadUserData reads the same six fields back.
     */
    final void saveUserData() {
        String path = FileUtils.getUserDataFolder() + "userKeeper.dat";
        UserKeeper keeper = new UserKeeper();
        keeper.isLogin = isLogin;
        keeper.mode = loginMode;
        keeper.infoData = this.infoData;
        keeper.nickName = nickName;
        keeper.sex = sex;
        keeper.headPhoto = headPhoto;
        SerializationUtils.writeFile(keeper, path);
        Tool.getLogger().log("UserManager saveUserData" + "  islogin " + keeper.isLogin);
    }

    /**
     * Lazily creates the single instance while holding the CollectionManager class lock. The inner
     * block takes the same lock again, which Java monitors allow. After release(), the next call
     * builds a fresh instance that reloads from disk.
     */
    public static UserManager getInstance() {
        synchronized (CollectionManager.class) {
            if (instance == null) {
                synchronized (CollectionManager.class) {
                    instance = new UserManager();
                    Tool.getLogger().log("UserManager create instance " + "");
                }
            }
        }
        return instance;
    }

    public boolean isLoginByYouTing() {
        boolean ret = loginMode == LoginMode.YOUTING;
        Tool.getLogger().log("usermanager " + "isLoginByYouTing " + ret);
        return ret;
    }

    /**
     * Returns true right after a setLogin call that flipped the state. logout sets wasLoggedIn to
     * the new state, so this reads false after logout.
     */
    public boolean hasLoginChanged() {
        return wasLoggedIn != isLogin;
    }

    /**
     * setLogin(false) runs first, so listeners are told and a logged-out keeper is saved while the
     * profile fields still hold old values; deleteUserData then clears the file. The Facebook
     * session is closed only for FACEBOOKE, which must be checked before the mode is reset to
     * NONE.
     */
    public void logout() {
        setLogin(false);
        headPhoto = "";
        sex = "";
        nickName = "";
        infoData = null;
        if (loginMode == LoginMode.FACEBOOKE) {
            LoginManager.getInstance().logOut();
        }
        loginMode = LoginMode.NONE;
        wasLoggedIn = isLogin;
        upUserInfoPage = new UpUserInfoPage(null, null);
        infoLoaded = false;
        deleteUserData();
        CommUtils.clearLoginInfo("", "", "", "", "");
        logoutChat();
    }

    public void logoutChat() {
        if (com.easemob.chat.EMChatManager.getInstance().isConnected()) {
            com.easemob.chat.EMChatManager.getInstance().logout();
        }
    }

    /**
     * Returns an enumeration over a clone, so later changes to listeners do not affect it.
     */
    public Enumeration<StateListener> getListeners() {
        return ((Vector<StateListener>) listeners.clone()).elements();
    }

    public void reloadUserData() {
        loadUserData();
    }

    /**
     * Each call makes a new main-looper UserInfoRefreshHandler as the reply target. getUserInfo
     * also adds uiHandler to the same page.
     */
    public void refreshUserInfo() {
        UserInfoRefreshHandler handler = new UserInfoRefreshHandler(this, Looper.getMainLooper());
        getUserInfo(handler, null);
    }

    /**
     * Nickname and sex are read through their getters, so they may be filled from infoData before
     * upload. Replies go to uiHandler.
     */
    protected void uploadUserInfo() {
        Tool.getLogger().log("usermanager " + "tryUpUserInfo " + getNickname());
        UploadUserInfoData userInfoData = new UploadUserInfoData();
        userInfoData.unk = getNickname();
        userInfoData.usx = getSex();
        uploadUserInfoData(uiHandler, userInfoData, null);
    }

    public String getChatroomUsername() {
        String username = "";
        if (infoData != null) {
            username = infoData.chatroom_username;
        }
        return username;
    }

    public String getChatroomPassword() {
        String password = "";
        if (infoData != null) {
            password = infoData.chatroom_password;
        }
        return password;
    }

    /**
     * Defaults to "1" without info; once infoData exists, its value replaces the default even when
     * null.
     */
    public String getChatroomStatus() {
        String status = "1";

        if (infoData != null) {
            status = infoData.chatroom_status;
        }
        return status;
    }

    /**
     * For YOUTING logins, a non-empty infoData.photo overrides and rewrites the cached headPhoto.
     * For other modes the cached value wins and infoData only fills it when empty. Either way the
     * cache keeps the result for later calls.
     */
    public String getPhoto() {
        if (loginMode == LoginMode.YOUTING) {
            if (infoData != null) {
                if (!TextUtils.isEmpty(infoData.photo))
                    headPhoto = infoData.photo;
            }
            return headPhoto;
        } else {
            if (TextUtils.isEmpty(headPhoto)) {
                if (infoData != null) {
                    headPhoto = infoData.photo;
                }
            }
            return headPhoto;
        }
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    /**
     * Follows the same rule as getPhoto, applied to nickName and infoData.nickname.
     */
    public String getNickname() {
        if (loginMode == LoginMode.YOUTING) {
            if (infoData != null) {
                if (!TextUtils.isEmpty(infoData.nickname))
                    nickName = infoData.nickname;
            }
            return nickName;
        } else {
            if (TextUtils.isEmpty(nickName)) {
                if (infoData != null) {
                    nickName = infoData.nickname;
                }
            }
            return nickName;
        }
    }

    public String getRegisterPassword() {
        String registerPassword = "";
        if (infoData != null) {
            registerPassword = infoData.resister_password;
        }
        return registerPassword;
    }

    public String getQqId() {
        String qqId = "";
        if (infoData != null) {
            qqId = infoData.qq_id;
        }
        return qqId;
    }

    public String getQqToken() {
        String qqToken = "";
        if (infoData != null) {
            qqToken = infoData.qq_token;
        }
        return qqToken;
    }

    public String getRegisterName() {
        String registerName = "";
        if (infoData != null) {
            registerName = infoData.register_name;
        }
        return registerName;
    }

    /**
     * sex may still be null after the fallback. Any value other than "male", including empty or
     * null, shows the female label.
     */
    public String getSexText() {
        if (TextUtils.isEmpty(sex)) {
            if (infoData != null) {
                sex = infoData.sex;
            }
        }
        if ("male".equals(sex)) {
            return SolteTroApplication.smAppContext.getString(R.string.male);
        } else {
            return SolteTroApplication.smAppContext.getString(R.string.female);
        }
    }

    /**
     * Unlike getPhoto and getNickname, a YOUTING login copies infoData.sex even when that value is
     * empty or null. Other modes fill sex only when it is empty.
     */
    public String getSex() {
        if (loginMode == LoginMode.YOUTING){
            if (infoData != null) {
                    sex = infoData.sex;
            }
            return sex;
        } else {
            if (TextUtils.isEmpty(sex)) {
                if (infoData != null) {
                    sex = infoData.sex;
                }
            }
            return sex;
        }
    }

    public String getSinaWeiboToken() {
        String sinaWeiboToken = "";
        if (infoData != null) {
            sinaWeiboToken = infoData.sina_weibo_token;
        }
        return sinaWeiboToken;
    }

    public String getSinaWeiboId() {
        String sinaWeiboId = "";
        if (infoData != null) {
            sinaWeiboId = infoData.sina_weibo_id;
        }
        return sinaWeiboId;
    }

    /**
     * Picks the stored id for QQ, SINA or WECHAT. Any other mode, including FACEBOOKE and TWITTER,
     * gives an empty string.
     */
    public String getThirdPartyId() {
        String id = "";
        if (loginMode == LoginMode.QQ) {
            id = getQqId();
        } else if (loginMode == LoginMode.SINA) {
            id = getSinaWeiboId();
        } else if (loginMode == LoginMode.WECHAT) {
            id = getWechatId();
        }
        return id;
    }

    public String getLoginName() {
        String loginName = "";
        if (infoData != null) {
            loginName = infoData.register_name;
        }
        return loginName;
    }

    public String getWechatId() {
        String wechatId = "";
        if (infoData != null) {
            wechatId = infoData.wechat_id;
        }
        return wechatId;

    }

    public String getWechatToken() {
        String wechatToken = "";
        if (infoData != null) {
            wechatToken = infoData.wechat_token;
        }
        return wechatToken;
    }

    /**
     * Maps the mode to "qq", "sina_weibo" or "wechat", for the same three cases as
     * getThirdPartyId. Any other mode gives an empty string.
     */
    public String getThirdPartyName() {
        String name = "";
        if (loginMode == LoginMode.QQ) {
            name = "qq";
        } else if (loginMode == LoginMode.SINA) {
            name = "sina_weibo";
        } else if (loginMode == LoginMode.WECHAT) {
            name = "wechat";
        }
        return name;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns the raw sex value, filled from infoData only when empty and in any mode. It never
     * overrides a stored value the way getSex does for YOUTING.
     */
    public String getSexValue() {
        if (TextUtils.isEmpty(sex)) {
            if (infoData != null) {
                sex = infoData.sex;
            }
        }
        return sex;
    }

    /**
     * Drops the singleton without saving or clearing any state. The next getInstance rebuilds it
     * from userKeeper.dat.
     */
    public static void release() {
        instance = null;
        Tool.getLogger().log("UserManager release ");
    }

    public String getDisplayName() {
        return getNickname();
    }

    public String getAvatar() {
        return getPhoto();
    }

    public void removeHandler(Handler handler) {
        if (handler == null) {
            return;
        }
        if (handlers.contains(handler)) {
            handlers.remove(handler);
        }
    }

    /**
     * Logs in to the Easemob chat server only when neither chat-room credential is the empty
     * string. The outcome goes to an EmCallbackAdapter bound to this manager.
     */
    public void loginChat(Context appContext) {
        String username = getChatroomUsername();
        String password = getChatroomPassword();
        if (!"".equals(username) && !"".equals(password)) {
            // 调用sdk登陆方法登陆聊天服务器
            com.easemob.chat.EMChatManager.getInstance().login(getChatroomUsername(), getChatroomPassword(), new EmCallbackAdapter(this));
        }
    }

    /**
     * Each call replaces userInfoPage with a new page that replies to readH and also to uiHandler.
     * It then starts the request without a wait dialog.
     */
    private void getUserInfo(Handler readH, BaseAppCmpatActivity context) {
        Tool.getLogger().log("UserManager " + "getUserInfo================");
        userInfoPage = new UserInfoPage(null, readH, context);
        userInfoPage.addHandler(uiHandler);
        userInfoPage.setShowWaitDialogState(false);
        userInfoPage.refresh(null);
    }

    public void addListener(StateListener Listener) {
        listeners.addElement(Listener);
    }

    /**
     * The mode is kept only on login; a logout forces NONE. infoData is set before setLogin, so
     * listeners and the saved file both see the new info.
     */
    public void setLoginInfo(boolean isLogin, LoginMode mode, UserInfoData ui) {
        if (isLogin) {
            this.loginMode = mode;
        } else {
            this.loginMode = LoginMode.NONE;
        }
        this.infoData = ui;
        setLogin(isLogin);
    }

    /**
     * Hands null to writeFile for userKeeper.dat so that no saved session remains for the next
     * load.
     */
    public void deleteUserData() {
        SerializationUtils.writeFile(null, FileUtils.getUserDataFolder() + "userKeeper.dat");
    }

    /**
     * Records the old state for hasLoginChanged and refreshes invite-prize info on login. It then
     * notifies listeners on the calling thread and saves, so listeners run before the file is
     * written. It notifies and saves even when the state does not change.
     */
    public void setLogin(boolean login) {
        Tool.getLogger().log("UserManager " + "setLogin " + login);
        wasLoggedIn = isLogin;
        isLogin = login;
        if(login) {
            InvitePrizeManager.getInstance().refreshPrizeInfo();
        }
        notifyListeners(login);
        saveUserData();
    }

    public void removeListener(StateListener Listener) {
        listeners.removeElement(Listener);
    }

    private void notifyListeners(boolean login) {
        Enumeration<StateListener> listenerEnumeration = getListeners();
        while (listenerEnumeration.hasMoreElements()) {
            StateListener listener = listenerEnumeration.nextElement();
            listener.onStateChanged(login);
        }
    }

    /**
     * Does nothing when already logged in. Third-party modes hand off to ThirdPartyManager with
     * uiHandler as the reply target; other modes start nothing here.
     */
    public void loginByMode(LoginMode mode, Activity context) {
        if (isLogin()) {
            return;
        }
        if (mode == LoginMode.QQ || mode == LoginMode.SINA
                || mode == LoginMode.WECHAT || mode == LoginMode.FACEBOOKE || mode == LoginMode.TWITTER) {
            ThirdPartyManager manager = ThirdPartyManager.getInstance();
            manager.login(uiHandler, mode, context);
        } else if (mode == LoginMode.YOUTING) {
        }
    }

    /**
     * Sets isLogin directly instead of calling setLogin, so listeners are not told, wasLoggedIn is
     * not updated and nothing is saved here. It then requests user info with uiHandler. A
     * non-empty bind_weixin switches the mode to WECHAT and replaces register_name.
     */
    protected void handleLoginData(UserLoginData data) {
        if (infoData == null)
            infoData = new UserInfoData();
        infoData.register_name = data.register_name;
        isLogin = true;
        if (!TextUtils.isEmpty(data.bind_weixin)) {
            loginMode = LoginMode.WECHAT;
            infoData.register_name = data.bind_weixin;
        } else
            loginMode = LoginMode.YOUTING;
        getUserInfo(uiHandler, null);
    }

    /**
     * Each call builds a fresh UserLoginPage that replies to uiHandler, with no wait dialog.
     */
    public void loginWithPassword(final String name, final String password) {
        loginPage = new UserLoginPage(uiHandler);
        loginPage.setShowWaitDialogState(false);
        loginPage.refresh(name, password);
    }

    void sendMsgToObserver(int what) {
        Message msg = new Message();
        msg.what = what;
        sendMsgToObserver(msg);
    }

    /**
     * Gives each registered handler its own copy through copyFrom, because one Message cannot sit
     * in several queues at once.
     */
    void sendMsgToObserver(Message msg) {
        for (int i = 0; i < handlers.size(); i++) {
            Handler handler = handlers.get(i);
            if (handler != null) {
                Tool.getLogger().log("UserManager out msg what " + msg.what + " msg " + msg);
                Message message = new Message();
                message.copyFrom(msg);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * tpf, ats and uid carry the platform type, the access token and the user id. The page is
     * reused, so only the first call sets its wait-dialog state.
     */
    void loginByThirdParty(String type, String access_token, String id) {
        if (thirdPartyLoginPage == null) {
            thirdPartyLoginPage = new UserLoginByThirdPartyPage(null, uiHandler, null);
            thirdPartyLoginPage.setShowWaitDialogState(true);
        }
        UpLoginByThirdPartyData data = new UpLoginByThirdPartyData();
        data.tpf = type;
        data.ats = access_token;
        data.uid = id;
        thirdPartyLoginPage.refresh(data);
    }

    public void uploadUserInfoData(Handler handler, UploadUserInfoData userInfoData, BaseAppCmpatActivity context) {
        upUserInfoPage = new UpUserInfoPage(handler, context);
        upUserInfoPage.setShowWaitDialogState(false);
        upUserInfoPage.refresh(userInfoData);
    }

    /**
     * Saves to a new .jpg in the image download folder, named by the current millisecond, through
     * a PhotoUploadThread that starts at once.
     */
    void downloadImage(final String url) {
        String fileName = SolteTroApplication.gFileFolderDownImage + File.separator + System.currentTimeMillis() + ".jpg";
        PhotoUploadThread upload = new PhotoUploadThread(this, fileName, url);
        upload.start();
    }

    /**
     * Ignores null and duplicates, so each handler gets every observer message only once.
     */
    public void addHandler(Handler handler) {
        if (handler == null) {
            return;
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }
}
