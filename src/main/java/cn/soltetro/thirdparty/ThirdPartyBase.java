package cn.soltetro.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * What the sign-in and share utils share. Sign-in results go to the handler given to setHandler:
 * 609001 signed in (Bundle mode, token, oid, nickName, sex, headPhoto), 609002 failed (obj tells
 * why), 609003 cancelled.
 */
public class ThirdPartyBase {
    protected Context context;
    protected Handler handler;
    public ShareCallback shareCallback;
    String headPhoto, nickName, sex;

    protected void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * (requestCode, resultCode, Intent) of a sign-in page; each platform hands it to its SDK.
     */
    public void onLoginResult(Object... values) {
    }

    /**
     * A share result that comes back to the activity as a new Intent (Weibo).
     */
    public void handleActivityResult(Intent data, Activity activity) {
    }

    /**
     * The callback address of a sign-in web page. The SDKs used here sign in through their own
     * screens, so no platform needs it.
     */
    public void handleLoginCallback(Uri uri) {
    }

    void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    void sendMessageCode(int what) {
        Message msg = new Message();
        msg.what = what;
        sendMessage(msg);
    }

    void sendLoginResult(String mode, String token, String oid) {
        Message msg = new Message();
        msg.what = 609001;
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putString("token", token);
        bundle.putString("oid", oid);
        bundle.putString("nickName", nickName);
        bundle.putString("sex", sex);
        bundle.putString("headPhoto", headPhoto);
        msg.setData(bundle);
        sendMessage(msg);
    }
}
