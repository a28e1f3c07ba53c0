/*
 * Signs a user in to Twitter and opens the tweet composer for shares. The constructor initializes
 * the Twitter SDK with consumer credentials read from string resources. setHandler starts
 * authorization with a TwitterAuthClient, and onLoginResult forwards the activity result to that
 * same client. share looks for a local image file, taking it from the image loader's disk cache
 * when it can and otherwise handing loading to ShareImageListener. shareTweet turns a file path
 * into a content URI and starts the composer with COMPOSER_REQUEST_CODE.
 */
package cn.soltetro.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.soltetro.utils.FileUtils;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TwitterUtils extends ThirdPartyBase implements ShareTarget {
    public static final int COMPOSER_REQUEST_CODE = 189;
    public static final int AUTH_REQUEST_CODE = 9969;
    static final String AUTH_URL_KEY = "auth_url";
    static final String OAUTH_VERIFIER_KEY = "oauth_verifier";
    static final String OAUTH_TOKEN_KEY = "oauth_token";

    /**
     * Created in setHandler, so setHandler must run before onLoginResult forwards any result to
     * it.
     */
    private TwitterAuthClient loginManager;

    public TwitterUtils(Context context) {
        this.context = context;

        initTwitter();
    }

    private void initTwitter() {
        String consumerKey = context.getString(
                R.string.com_twitter_sdk_android_CONSUMER_KEY);
        String consumerSecret = context.getString(
                R.string.com_twitter_sdk_android_CONSUMER_SECRET);

        // Twitter.initialize must run before the TwitterAuthClient that setHandler creates. SDK
        // debug output follows Tool.isDebug().
        TwitterConfig config = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(3))
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .debug(Tool.isDebug())
                .build();
        Twitter.initialize(config);

    }

    @Override
    protected void setHandler(Handler handler) {
        super.setHandler(handler);

        loginManager = new TwitterAuthClient();
        // Casting context to Activity means this class must be constructed with an Activity. The
        // login result comes back through TwitterAccountCallback.
        loginManager.authorize((Activity) context, new TwitterAccountCallback(this));
    }

    @Override
    public void onLoginResult(Object... args) {
        super.onLoginResult(args);

        // Forwards the three arguments as (requestCode, resultCode, Intent).
        if (args != null && args.length == 3) {
            loginManager.onActivityResult((int) args[0], (int) args[1], (Intent) args[2]);
        }
    }

    @Override
    public void shareWithCallback(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data, ShareCallback callback) {
        // Storing the callback before sharing makes it available in shareCallback to whatever
        // reports the result later.
        this.shareCallback = callback;
        share(mode, loginHandler, loginActivity, data);
    }

    @Override
    public void share(ShareMode mode, Handler loginHandler, Activity loginActivity, SharedData data){
        String imageUrl = data.image_url;
        String imagePath;
        // With a bitmap present, image_url is used directly as the path. Otherwise the big URL is
        // preferred and looked up in the disk cache. For example, with no bmp, image_url "a" and
        // image_url_big "b", the cache is searched for "b".
        if (data.bmp != null) {
            imagePath = imageUrl;
        } else {
            if (!TextUtils.isEmpty(data.image_url_big)) {
                imageUrl = data.image_url_big;
            }
            File cached = ImageLoader.getInstance().getDiskCache().get(imageUrl);
            imagePath = cached != null && cached.exists() ? cached.getPath() : null;
        }

        // When there is no usable path, loading is handed to ShareImageListener with the chosen
        // URL, and no tweet is composed in this call.
        if(TextUtils.isEmpty(imagePath)) {
            ImageLoader.getInstance().loadImage(imageUrl, new ShareImageListener(this, imageUrl, data, loginActivity));
        } else {
            shareTweet(data.longStr, imagePath, data.share_url, loginActivity);
        }
    }

    void shareTweet(String text, String imagePath, String link, Activity loginActivity) {
        // If the converted file does not exist, the method returns without opening the composer or
        // calling shareCallback.
        imagePath = toJpgPath(imagePath);
        if(!new File(imagePath).exists()) {
            return;
        }
        // The authority must name a FileProvider that the app declares, or getUriForFile throws
        // IllegalArgumentException.
        final Uri fileUri = FileProvider.getUriForFile(loginActivity,
                "cn.pelsarix.chinaradio.file_provider",
                new File(imagePath));
        URL url = null;

        // A malformed link leaves url null, and the tweet is composed without a link.
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        final TwitterSession session = (TwitterSession)
                TwitterCore.getInstance().getSessionManager().getActiveSession();

        TweetComposer.Builder builder = new TweetComposer.Builder(loginActivity)
                .text(text).image(fileUri);

        if(url != null) {
            builder = builder.url(url);
        }
        final Intent intent = builder.createIntent();
        // The composer's result returns to loginActivity with COMPOSER_REQUEST_CODE.
        loginActivity.startActivityForResult(intent, COMPOSER_REQUEST_CODE);
    }

    /**
     * The check is on the file name only. For example, "/cache/abc" or "/cache/a.jpeg" is copied
     * to "/cache/share.jpg", while "/cache/a.png" is returned unchanged.
     */
    private String toJpgPath(@NonNull String path) {
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            return path;
        }
        // The name share.jpg is fixed, so each copy in the same folder overwrites the previous
        // one.
        String destPath = new File(path).getParent() + File.separator + "share.jpg";
        FileUtils.copyFile(path, destPath);
        return destPath;
    }
}
