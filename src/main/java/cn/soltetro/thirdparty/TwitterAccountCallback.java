package cn.soltetro.thirdparty;

import android.os.Message;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Handles the Twitter authorization result: success ends the sign-in, a failure (the SDK reports
 * a cancelled authorization as one too) reports 609002 with its text.
 */
class TwitterAccountCallback extends Callback<TwitterSession> {
    final TwitterUtils utils;

    TwitterAccountCallback(TwitterUtils utils) {
        this.utils = utils;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        TwitterSession session = result.data;
        utils.nickName = session.getUserName();
        utils.sendLoginResult("twitter", session.getAuthToken().token, String.valueOf(session.getUserId()));
    }

    @Override
    public void failure(TwitterException e) {
        Message msg = new Message();
        msg.what = 609002;
        msg.obj = e.getMessage();
        utils.sendMessage(msg);
    }
}
