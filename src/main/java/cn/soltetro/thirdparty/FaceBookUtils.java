/*
 * Drives Facebook login, profile queries and link sharing through the Facebook SDK. The
 * constructor initializes the SDK and registers a login callback on a single CallbackManager. That
 * manager also receives the share dialog's callback. setHandler starts a read-permission login.
 * Activity results must then be fed to onLoginResult, which passes them to the CallbackManager so
 * the registered callbacks fire. getFaceBookUserInfo and getUserPic issue asynchronous Graph
 * requests whose results arrive on separate callback objects that receive this instance.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.kobais.common.Tool;
import com.tencent.tauth.IUiListener;

@SuppressWarnings("deprecation")
public class FaceBookUtils extends ThirdPartyBase implements ShareTarget
{
    /**
     * context must be assigned before init, because init reads its application context.
     */
    public FaceBookUtils(Context context)
    {
        this.context = context;
        init();
    }

    private CallbackManager callbackManager;
    private IUiListener listener;
    private ProfileTracker profileTracker;

    /**
     * Request code used when registering the share dialog's callback. Results carrying it reach
     * that callback only through onLoginResult.
     */
    public static final int REQUEST_CODE = 0x2202;

    void getFaceBookUserInfo()
    {
        Tool.getLogger().log("FacebookUtils " + "getFaceBookUserInfo");
        // executeAsync returns at once, so the second log only marks that the request was sent;
        // the fields arrive in FaceBookUserInfoCallback.
        GraphRequest   request  = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FaceBookUserInfoCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture");
        request.setParameters(parameters);
        request.executeAsync();
        Tool.getLogger().log("FacebookUtils " + "getFaceBookUserInfo start");
    }

    private void init()
    {
        // The SDK is initialized before the CallbackManager and LoginManager are used.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FaceBookLoginCallback(this));
    }

    void getUserPic(String userID){
        Bundle parameters = new Bundle();
        // With redirect false the Graph API answers with JSON describing the 200x200 picture
        // instead of the image bytes.
        parameters.putBoolean("redirect", false);
        parameters.putString("height", "200");
        parameters.putString("type", "normal");
        parameters.putString("width", "200");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + userID + "/picture",
                parameters,
                HttpMethod.GET,
                new FaceBookPictureCallback(this)
        );
        request.executeAsync();
    }

    @Override
    protected void setHandler(Handler handler) {
        super.setHandler(handler);
        // Login needs an Activity; with any other context, including null, nothing starts.
        if(context != null && context instanceof Activity){
            LoginManager.getInstance().logInWithReadPermissions((Activity)context, null);
        }
    }

    @Override
    public void onLoginResult(Object... values) {
        super.onLoginResult(values);
        // values must be [requestCode, resultCode, Intent]; any other length is ignored, and wrong
        // element types throw ClassCastException on the casts.
        if(callbackManager != null && values.length == 3){
            callbackManager.onActivityResult((int)values[0], (int)values[1], (Intent)values[2]);
        }

    }

    @Override
    public void shareWithCallback(ShareMode shareMode, Handler handler, Activity activity, SharedData sharedData, ShareCallback shareCallback){
        // The callback is stored before share runs. share never sets it, so a plain share call
        // keeps whatever callback was stored last.
        this.shareCallback = shareCallback;
        share(shareMode, handler, activity, sharedData);
    }

    @Override
    public void share(ShareMode shareMode, Handler handler, Activity activity, SharedData dataContent) {
        // longStr becomes the description, title the title, image_url the image and share_url the
        // link.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentDescription(dataContent.longStr) // 显示在Facebook上的描述文字
                .setContentTitle(dataContent.title).setImageUrl(Uri.parse(dataContent.image_url))//分享描述标题，显示在内容的第一行
                .setContentUrl(Uri.parse(dataContent.share_url)) // 分享的内容打开的网址
                .build();
        // The dialog is built on the constructor's context, not the activity argument, which only
        // goes to the share callback. No dialog is shown if that context isn't an Activity.
        if(context != null && context instanceof Activity) {
            ShareDialog shareDialog = new ShareDialog((Activity)context);
            shareDialog.registerCallback(callbackManager, new FaceBookShareCallback(this, activity), REQUEST_CODE);
            shareDialog.show(content);
        }
    }

}
