/*
 * Handles the outcome of a video file upload. On success it reads the file's uuid and optional
 * share secret from the server reply, then synchronously uploads the local file encrypted as the
 * thumbnail, fills the body's URLs and secrets, and sends the message. Every failure path reports
 * progress 100 and then error code -2 to the optional callback; only onError also marks the
 * message FAIL and saves that status.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.chat.core.ChatConfig;
import com.easemob.util.EMLog;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

class VideoUploadHandler implements UploadListener{

	final MessageSender uploader;

	private final String remotePath;
	private final String localPath;
	private final EMMessage message;
	private final com.easemob.EMCallback callback;
	private final VideoMessageBody body;

	VideoUploadHandler(final MessageSender uploader, final String remotePath,
			final String localPath, final EMMessage message,
			final com.easemob.EMCallback callback, final VideoMessageBody body) {

		this.uploader = uploader;
		this.remotePath = remotePath;
		this.localPath = localPath;
		this.message = message;
		this.callback = callback;
		this.body = body;
	}

	@Override
	public void onSuccess(String data) {

		String secret = "";
		String fileId = "";

        try{

            // Only the first entry of the reply's entities array is used. A reply that fails
            // before uuid is read only logs here and leaves fileId empty, which the check below
            // turns into an error.
            JSONObject object = new JSONObject(data).getJSONArray("entities").getJSONObject(0);
            fileId = object.getString("uuid");

            if(object.has("share-secret")){

                secret = object.getString("share-secret");
            }

        }catch(Exception e){

            EMLog.error("sender", "json parse exception remotefilePath:" + remotePath);
        }

		try {

			EMLog.debug("sender", "start to upload encrypted thumbnail");

			Map<String, String> ret = uploader.uploadEncryptedFile(new File(localPath), message);
			String thumbnailId = ret.get("uuid");
			String thumbSecret = ret.get("share-secret");

            String thumbnailPath = ChatConfig.getInstance().getStorageUrl() + thumbnailId;
			EMLog.debug("sender", "thumbail uploaded to:" + thumbnailPath);

			// An empty id means one of the two uploads gave nothing usable, so the message is not
			// sent.
			if(TextUtils.isEmpty(fileId)){

				if(callback != null){

					callback.onProgress(100, null);
					callback.onError(-2, "upload file fail");
				}
			}else if(TextUtils.isEmpty(thumbnailId)){

				if(callback != null){

					callback.onProgress(100, null);
					callback.onError(-2, "upload file fail");
				}
			}else{

                fileId = ChatConfig.getInstance().getStorageUrl() + fileId;
				// A literal # in a URL would start a fragment, so each one is percent-encoded as
				// %23.
				fileId = fileId.replaceAll("#", "%23");
				thumbnailId = thumbnailPath.replaceAll("#", "%23");
				body.remoteUrl = fileId;
				body.thumbnailUrl = TextUtils.isEmpty(thumbnailId)? fileId : thumbnailId;
				body.secret = secret;
				body.thumbnailSecret = thumbSecret;
				uploader.sendMediaMessage(message);
				EMLog.debug("sender", "sent msg sucessfully:" + message.toString());
			}

		} catch (Exception e) {

			e.printStackTrace();

			if(callback != null){

				callback.onProgress(100, null);
				callback.onError(-2, e.getMessage());
			}
		}
	}

	@Override
	public void onError(String errorMsg) {

		EMLog.debug("sender", "upload error:" + errorMsg);
		// The status is set and persisted before the callback runs.
		message.status = EMMessage.Status.FAIL;
		uploader.updateMessageStatus(message);
		if(callback != null){

			callback.onProgress(100, null);
			callback.onError(-2, errorMsg);
		}
	}

	@Override
	public void onProgress(int progress) {

		// Progress is kept on the message as well as forwarded, so code reading the message sees
		// it without the callback.
		message.progress = progress;

		if(this.callback != null)
			callback.onProgress(progress, null);
	}

}
