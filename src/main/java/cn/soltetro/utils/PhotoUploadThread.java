package cn.soltetro.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.UpUserPhotoData;
import cn.soltetro.protocol.upUserPhotoPage;

import java.io.File;
import java.io.FileOutputStream;

import lib.net.http.download.core.HttpDownloader;

/**
 * Downloads the photo to filePath, then uploads it as jpg through upUserPhotoPage. Results go to
 * userManager.uiHandler.
 */
class PhotoUploadThread extends Thread{
	final UserManager userManager;
	final String photoUrl;
	final String filePath;
	PhotoUploadThread(UserManager userManager,String filePath,String photoUrl) {
		super();
		this.userManager = userManager;
		this.filePath = filePath;
		this.photoUrl = photoUrl;
	}
	
	@Override
	public void run(){
		try
		{
			File file = new File(filePath);
			// Runs only when nothing exists at filePath. An existing file skips both the download
			// and the upload.
			if (!file.exists()) {
				CommUtils.createFileDirs(filePath);
				FileOutputStream out = new FileOutputStream(filePath);
				HttpDownloader downLoad = new HttpDownloader();
				boolean result = downLoad.download(photoUrl, out);
				if(result){
					Bitmap bitmap = CommUtils.decodeBitmapFile(filePath);
					byte[] byteArray = CommUtils.bitmapToBytes(bitmap);
					bitmap.recycle();
					// The downloaded file is removed once its bytes are read, so a later run
					// downloads again.
					file.delete();
					String str = Base64.encodeToString(byteArray, Base64.NO_WRAP);
					UpUserPhotoData data = new UpUserPhotoData();
					data.phc = str;
					data.phe = "jpg";
					BaseProtocolPage page = new upUserPhotoPage(data, userManager.uiHandler, null);
					// The upload shows no wait dialog.
					page.setShowWaitDialogState(false);
					page.refresh(null, data, null, null);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
