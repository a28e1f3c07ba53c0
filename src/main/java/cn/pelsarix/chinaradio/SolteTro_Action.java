/*
 * Hosts a web page in an AgentWeb view and acts as its native side. Links in the configured scheme
 * carry a JSON action, and handleActionData dispatches it to sharing, picture upload, login,
 * navigation or dialogs. Results go back to the page by loading "javascript:" calls built from the
 * success or error callback names the page supplied. onCreate reads the page URL, title and extra
 * parameters from the intent, starts a share-link request whose bean feeds the share button, then
 * builds the web view in RunLoadWebView. Wait flags tie each started flow to its later
 * onActivityResult or onResume delivery.
 */
package cn.pelsarix.chinaradio;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import cn.soltetro.bean.ActionShareData;
import cn.soltetro.bean.GetShareBean;
import cn.soltetro.protocol.Action;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.CloseAndInLinkData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetLinkShareProtocol;
import cn.soltetro.protocol.LoginData;
import cn.soltetro.protocol.RecordData;
import cn.soltetro.protocol.SelPicdData;
import cn.soltetro.protocol.SharedData;
import cn.soltetro.protocol.UpFilePage;
import cn.soltetro.protocol.UpFilePageData;
import cn.soltetro.protocol.UpGetShareLinkData;
import cn.soltetro.thirdparty.ShareMode;
import cn.soltetro.thirdparty.ThirdPartyManager;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.dialog.InviteShareDialog;
import cn.pelsarix.chinaradio.dialog.ShareDialog2;
import cn.pelsarix.chinaradio.dialog.ShareInnerHandlerDialog;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kobais.common.Tool;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class SolteTro_Action extends BaseAppCmpatActivity {
	public static final String TAG = SolteTro_Action.class.getSimpleName();
	AgentWeb agentWeb;
	private View failView;


	/**
	 * The share icon builds default share data from the page title and current URL, and fields
	 * from getShareBean override those defaults once the share-link request has answered. The back
	 * arrow returns before super.onClick, so the base handler never sees that click.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_share) {
			ShareDialog2 dialog = new ShareDialog2(this);
			cn.soltetro.thirdparty.SharedData shareData = new cn.soltetro.thirdparty.SharedData();
			shareData.title = getResources().getString(R.string.app_name) + "分享";
			shareData.image_url = "";
			shareData.isPlay = false;
			shareData.longStr = tv_title.getText().toString() + "，" + getResources().getString(R.string.app_name) + "为您推荐（分享自@中华浏览器）";
			shareData.subTitle = tv_title.getText().toString();
			String url = agentWeb.getWebCreator().getWebView().getUrl();
			// Everything from the first "&verf" onward is dropped, e.g. "p?x=1&verf=9&y=2" becomes
			// "p?x=1", which also loses any parameters after it.
			if (url.contains("&verf")) {
				url = url.split("&verf")[0];
			}
			shareData.share_url = url;

			// getShareBean stays null until mHandler gets a reply, so a tap before then shares
			// only the defaults above.
			GetShareBean bean = this.getShareBean;
			if (bean != null) {
				shareData.title = bean.title;
				// Chained assignment: both subTitle and longStr receive bean.subtitle.
				shareData.subTitle = shareData.longStr = bean.subtitle;
				shareData.image_url = bean.logo;
			}
			dialog.setShareData(shareData, null);
			dialog.show();
		} else if (id == R.id.title_left_img) {
			ActivityNavigator.finishSlideRight(this);
			return;
		}
		super.onClick(v);
	}

	private GetLinkShareProtocol getLinkShareProtocol;
	/**
	 * Receives replies from getLinkShareProtocol; both listed codes copy its bean so the share
	 * icon can use it.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 460:
				case 462:
					getShareBean = getLinkShareProtocol.bean;
					break;
			}
		}
	};
	SolteTro_Action pList = this;

	/**
	 * Page address from the intent; RunLoadWebView rewrites it in place, so each call builds on
	 * the previous result unless it is reset first, as shareBFCSuccess does.
	 */
	private String actionPageURL = "";
	private String title = "";
	/**
	 * Raw query text that RunLoadWebView appends after encodeParams; when empty or null, formatUrl
	 * is applied instead.
	 */
	private String withParam = "";

	/**
	 * Callback from openFileChooser; onActivityResult hands it the picked Uri or null and then
	 * clears it so it is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private GetShareBean getShareBean = null;
	private void ListenerButton() {
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getId();
				return false;
			}
		};

	}

	/**
	 * Share configuration from the page; its presence gates every share helper and decides the
	 * share icon's visibility after each action.
	 */
	private SharedData mSharedData;
	private LoginData mLoginData;
	private SelPicdData mSelPicdData;

	private RecordData mRecordData;

	/**
	 * Checks mSharedData but shows sharedData; handleActionData always sets the two together.
	 */
	private void showSharedWindow()
	{
		if (mSharedData == null) {
			return;
		}

		ShareDialog2 dialog = new ShareDialog2(this);
		dialog.setShareData(sharedData, null);
		dialog.show();
	}

	/**
	 * Converted form of mSharedData built with init(); this is what ThirdPartyManager receives.
	 */
	private cn.soltetro.thirdparty.SharedData sharedData;

	private void doShare2WeChat() {
		if (mSharedData != null) {
			// Results from ThirdPartyManager arrive on handler, whose extra cases show
			// install-required toasts.
			ThirdPartyManager.getInstance().share(ShareMode.WECHAT, handler, this, sharedData);
		}
	}

	private void doShare2QQ() {
		if (mSharedData != null) {
			ThirdPartyManager.getInstance().share(ShareMode.QQ, handler, this, sharedData);
		}
	}

	private void doShared2Sina()
	{
		if (mSharedData != null) {
			ThirdPartyManager.getInstance().share(ShareMode.SINA, handler, this, sharedData);
		}
	}

	private void doShared2QQZ()
	{
		if (mSharedData != null) {
			ThirdPartyManager.getInstance().share(ShareMode.QQZONE, handler, this, sharedData);
		}
	}

	private void doShared2QWB() {
		if (mSharedData != null) {
			ThirdPartyManager.getInstance().share(ShareMode.QQ_WB, handler, this, sharedData);
		}
	}

	private void doShared2PYQ()
	{
		if (mSharedData != null) {
			// 朋友圈分享时交换标题与副标题
			String title = this.sharedData.title;
			this.sharedData.title = this.sharedData.subTitle;
			this.sharedData.subTitle = title;
			ThirdPartyManager.getInstance().share(ShareMode.WECHATRINF, handler, this, sharedData);
		}
	}

	/**
	 * Builds the discussion URL from the item now playing in PlayerEngine; returns null if
	 * encoding throws. The cast requires the current play data to be a BaseData.
	 */
	private String getUrl() {
		String id = ((BaseData) PlayerEngine.getInstance().getCurPlayData()).id;
		String params;
		try {
			params = CommUtils.encodeParams(CommUtils.getCommonParams() + "&chi=" + CommUtils.urlEncode(id) + "&kwd=" + CommUtils.urlEncode("") + "&plt="
					+ CommUtils.urlEncode("android") + "&log=" + CommUtils.urlEncode("1"));
		} catch (Exception e) {
			Tool.getLogger().log(e);
			return null;
		}
		String url = GetConf.getInstance().getDiscussAddress() + "?" + params;
		Tool.getLogger().log("soltetro discuss url:" + url);
		return url;
	}

	private PopupWindow sharePopupWindow;
	/**
	 * Durations in milliseconds for the share popup slide animations.
	 */
	public final int POPWINDOW_DURATION_Share = 300;
	public final int UPMENUWINDOW_DURATION_Share = 300;
	private final int Share_Show = 100;
	private final int Share_Hide = 101;
	/**
	 * Drives the share popup animation and shows toasts for two share result codes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case Share_Show:
					View contentView = sharePopupWindow.getContentView().findViewById(R.id.contentLayout);
					contentView.setVisibility(View.VISIBLE);
					// With a content height of 400px the view slides from y offset 400 to 0;
					// setFillAfter keeps it at the end position.
					final int ttt = contentView.getHeight();
					TranslateAnimation animation = new TranslateAnimation(0, 0, ttt, 0);
					animation.setDuration(POPWINDOW_DURATION_Share);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					animation.setFillAfter(true);
					contentView.startAnimation(animation);
					break;
				case Share_Hide:
					// Clears the guard so a later hideShareWindow can run again.
					hideShareWindowing = false;
					if(sharePopupWindow != null && sharePopupWindow.isShowing())
						sharePopupWindow.dismiss();
					break;
				case 608009: {
					CommUtils.showToast(getApplicationContext(), "您没有安装微信客户端，请下载后使用！");
				}
				break;
				case 6080091: {
					CommUtils.showToast(getApplicationContext(), "您没有安装新浪客户端，请下载后使用！");
				}
				break;
			}
		}
	};

	/**
	 * Stops a second hide animation from starting while one is in progress; Share_Hide clears it.
	 */
	private boolean hideShareWindowing = false;
	/**
	 * Requires sharePopupWindow to be non-null. The content slides down by its own height, and
	 * dismissal is posted after the same duration so the popup closes only when the animation
	 * ends.
	 */
	private void hideShareWindow()
	{
		if (sharePopupWindow.isShowing()) {
			if (hideShareWindowing) {
				return;
			}
			hideShareWindowing = true;
			View contentView = sharePopupWindow.getContentView().findViewById(R.id.contentLayout);
			final int gt = contentView.getHeight();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, gt);
			animation.setDuration(POPWINDOW_DURATION_Share);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setFillAfter(true);
			contentView.startAnimation(animation);
			handler.sendEmptyMessageDelayed(Share_Hide, POPWINDOW_DURATION_Share);
		}
	}

	/**
	 * Maps shareto "1" to "6" onto one share mode each; any other value, including an empty
	 * string, opens the share dialog instead.
	 */
	private void tryShared() {
		if (this.mSharedData != null) {
			if (this.mSharedData.shareto.equals("1")) {
				doShare2WeChat();
			} else if (this.mSharedData.shareto.equals("2")) {
				doShared2PYQ();
			} else if (this.mSharedData.shareto.equals("3")) {
				doShare2QQ();

			} else if (this.mSharedData.shareto.equals("4")) {
				doShared2QQZ();
			} else if (this.mSharedData.shareto.equals("5")) {
				doShared2QWB();
			} else if (this.mSharedData.shareto.equals("6")) {
				doShared2Sina();
			} else {
				showSharedWindow();
			}
		}
	}






	/**
	 * Each flag is set when a native flow starts and checked when its result arrives, so results
	 * for flows the page did not start are ignored.
	 */
	private boolean waitLoginState = false;
	private boolean waitRecord = false;
	private boolean waitShared = false;
	private boolean waitSel = false;
	/**
	 * An empty path reports cancel to the page's error callback; otherwise the file is uploaded
	 * and the page's success callback gets the uploaded URL.
	 */
	private void onSelPicResult(String path) {
		if (TextUtils.isEmpty(path)) {
			waitSel = false;
			Tool.getLogger().log("web cancel sel pic ");
			final String _success = mSelPicdData.error;
			StringBuffer sb = new StringBuffer();
			// With an error name "onErr" this builds "onErr('cancel');", which is then run as a
			// javascript: URL.
			sb.append(_success).append("('").append("cancel").append("');");
			final String url = sb.toString();
			agentWeb.getUrlLoader().loadUrl("javascript:" + url);
			return;
		}

		// A fresh UpFilePage replaces any earlier one; its handler reads the upFilePage field, so
		// that field must still point to this instance when the reply comes.
		upFilePage = new UpFilePage(new Handler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				switch (msg.what) {
					case 2011:
					case 2012:
						Tool.getLogger().log("web sel pic upload fail ");
						// Either failure code re-enters with an empty path, so the page sees an
						// upload failure as a cancel.
						onSelPicResult("");
						break;
					case 2010: {
						waitSel = false;
						Tool.getLogger().log("web sel pic upload ok , url " + upFilePage.url);
						final String _success = mSelPicdData.success;
						final String _str = upFilePage.url;

						StringBuffer sb = new StringBuffer();
						sb.append(_success).append("('").append(_str).append("');");

						final String url = sb.toString();
						agentWeb.getUrlLoader().loadUrl("javascript:" + url);
					}
					break;
				}
			}
		});
		UpFilePageData request = new UpFilePageData();
		request.phc = path;
		// The extension is fixed to jpg for both camera and gallery pictures.
		request.phe = "jpg";
		upFilePage.refresh(request);
		return;
	}

	/**
	 * Creates the chooser popup lazily and shows it at the bottom of the window unless it is
	 * already showing.
	 */
	private void selPic()
	{
		if(popupWindow == null){
			initPopuptWindow();
		}

		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * The item order must match the switch positions below: 0 starts the camera, 1 opens the
	 * gallery, 2 only dismisses.
	 */
	public void initPopuptWindow() {
		// 获取自定义布局文件的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.menu_pop, null, false);
		ListView listView = (ListView) popupWindow_view.findViewById(R.id.listView);
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.add("拍照");
		itemList.add("从手机相册中选择");
		itemList.add("取消");
		MenuListAdapter adapter = new MenuListAdapter(this, itemList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				switch (position) {
					case 0: //拍照
					{
						Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// Produces "<upload folder>/<current millis>.jpg"; the path is kept in a
						// field because the camera branch of onActivityResult reads photoPath, not
						// the result intent.
						photoPath = String.format(SolteTroApplication.gFileFolderUpImage + "/" + "%d.jpg", System.currentTimeMillis());
						Uri ImageUri = Uri.fromFile(new File(photoPath));
						intent_photo.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
						intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, ImageUri);
						startActivityForResult(intent_photo, requestCode_camera);
						popupWindow.dismiss();
					}
					break;
					case 1://从相册中选择
					{
						Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
						intent1.setType("image/*");
						startActivityForResult(intent1, requestCode_photo);
						popupWindow.dismiss();
					}
					break;
					case 2://取消
					{
						popupWindow.dismiss();
					}
					break;

				}
			}
		});

		// 监听按键，让PopupWindow消失
		listView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				return true;
			}
		});

		// new一个PopupWindow并指定它的宽和高
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		// 点击外部让它消失，需得和setFocusable使用
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);

		// A touch on the root view dismisses the popup; returning false lets the event continue.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true); // 设置PopupWindow可触摸

	}

	private PopupWindow popupWindow;
	private String photoPath;
	/**
	 * Request codes kept apart from RECORD and FILECHOOSER_RESULTCODE so onActivityResult can tell
	 * the flows apart.
	 */
	private final int requestCode_camera = 11;
	private final int requestCode_photo = 12;
	private UpFilePage upFilePage;

	@Override
    public void initTitle() {
        super.initTitle();
        setTitle(title);
		// The refresh icon reloads the current page, not the original URL.
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agentWeb.getUrlLoader().reload();
			}
		});
    }

    public void RunLoadWebView() {
		if(!TextUtils.isEmpty(this.withParam))
		{
			StringBuffer sb = new StringBuffer();
			sb.append(actionPageURL);
			if(!actionPageURL.contains("?"))
			{
				sb.append("?");
			}
			else
			{
				sb.append("&");
			}
			sb.append(CommUtils.encodeParams(this.withParam));
			actionPageURL = sb.toString();
		}
		else
		{
			actionPageURL = CommUtils.formatUrl(actionPageURL);
		}

		Tool.getLogger().log("actionPageURL loadurl " + actionPageURL);
		agentWeb = AgentWeb.with(this)
				.setAgentWebParent((ViewGroup) findViewById(R.id.ll_root), -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator(-1, 3)
				.setWebViewClient(new MyWebViewClient(this))
				.setWebChromeClient(new MyWebChromeClient())
				.setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
				.useMiddlewareWebClient(getMiddlewareWebClient())
				.createAgentWeb()
				.ready()
				.go(actionPageURL);
	}

	/**
	 * URLs containing "downRadioCount" go to an external ACTION_VIEW activity and are consumed;
	 * all others fall through to the base middleware. isInterceptor stays false, so it never
	 * decides the result.
	 */
	protected MiddlewareWebClientBase getMiddlewareWebClient() {
        mMiddleWareWebClient = new MiddlewareWebClientBase() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Tool.getLogger().log("MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
                boolean isInterceptor = false;
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return isInterceptor;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Tool.getLogger().log(TAG, "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + url);

                if (url.contains("downRadioCount")) { // 交给外部打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                boolean isInterceptor = false;
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return isInterceptor || super.shouldOverrideUrlLoading(view, request);
            }
        };
        return mMiddleWareWebClient;
    }

    private MiddlewareWebClientBase mMiddleWareWebClient;

	/**
	 * Tries the custom-scheme bridge first, then CommUtils.handleUrl, then default handling.
	 */
	final class MyWebViewClient extends WebViewClient {
		SolteTro_Action action;

		public MyWebViewClient(SolteTro_Action _activity)
		{
			action = _activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Tool.getLogger().log("web shouldOverrideUrlLoading " + url);
			boolean isHandledUrl = handleUrl(url);
			if(!isHandledUrl)
			{
				isHandledUrl = CommUtils.handleUrl(SolteTro_Action.this, view, url);
			}

			Tool.getLogger().log("web shouldOverrideUrlLoading isHandledUrl:" + isHandledUrl);

			return isHandledUrl || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(action);
			String message = "SSL Certificate error.";
			switch (error.getPrimaryError()) {
				case SslError.SSL_UNTRUSTED:
					message = "The certificate authority is not trusted.";
					break;
				case SslError.SSL_EXPIRED:
					message = "The certificate has expired.";
					break;
				case SslError.SSL_IDMISMATCH:
					message = "The certificate Hostname mismatch.";
					break;
				case SslError.SSL_NOTYETVALID:
					message = "The certificate is not yet valid.";
					break;
				case SslError.SSL_DATE_INVALID:
					message = "The date of the certificate is invalid";
					break;
				default:
					message = "A generic error occurred";
					break;
			}
			message += " Do you want to continue anyway?";
			builder.setTitle("SSL Certificate Error");
			builder.setMessage(message);
			builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.proceed();
				}
			});
			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Returns true for any URL beginning with "<scheme>://", even one that does not split into
		 * exactly two parts; such URLs are consumed without running an action. For
		 * "<scheme>://d=X" the part after "=" is URL-decoded and passed to handleActionData, while
		 * a payload holding a raw "=" splits into more parts and is skipped.
		 */
		private boolean handleUrl(String url) {
			Tool.getLogger().log("web handleUrl " + url);

			final String scheme = CommUtils.getConfigValue("scheme");

			boolean result = true;
			int idx = url.indexOf(scheme + "://");
			if (idx == 0) {
				// 形如 scheme://key=数据，取等号后的数据交给 handleActionData
				String[] array = url.split("=");
				if (array.length == 2) {
					String data = URLDecoder.decode(array[1]);
					System.out.println("data: " + data);

					action.handleActionData(data);
				}
			} else {
				result = false;
			}

			return result;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			failView.setVisibility(View.VISIBLE);
			if (Tool.isDebug()) {
				StringBuffer sbd = new StringBuffer();
				sbd.append("errorCode: ");
				sbd.append(errorCode);
				sbd.append(" description: ");
				sbd.append(description);
				sbd.append(" failingUrl: ");
				sbd.append(failingUrl);
				CommUtils.showMessageDialog(SolteTro_Action.this, "出错了", sbd.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tool.getLogger().log("Soltetro_action onActivityResult mp3 resultCode " + resultCode + "-requestCode-" + requestCode);


		if(requestCode == 1000)
		{
			if(mUploadMessage == null)
			{
				return;
			}

			// A cancelled or empty result passes null, which still completes the web view's
			// callback.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		// 录音
		else if(requestCode == RECORD && this.waitRecord)
		{
			String url = "";
			long duration = 0;

			if(data != null)
			{
				url = data.getStringExtra("url");
				duration = data.getLongExtra("duration", 0);
			}

			Tool.getLogger().log("mp3 webview result " + url);

			String _success = "";
			String _str = "";

			if(!TextUtils.isEmpty(url))
			{
				_success = mRecordData.success;
				_str = url;
			}
			else
			{
				_success = mRecordData.error;
				_str = "cancel";
			}
			StringBuffer sbr = new StringBuffer();
			sbr.append(_str);
			if(_str.contains("?"))
			{
				sbr.append("&");
			}
			else
			{
				sbr.append("?");
			}
			sbr.append("dur=").append(duration);
			_str = sbr.toString();
			StringBuffer sb = new StringBuffer();
			sb.append(_success).append("('").append(URLEncoder.encode(_str)).append("');");
			Tool.getLogger().log("mp3 resul loadUrl " + sb.toString());

			// 在 onResume 中执行
			mp3toJs = "javascript:" + sb.toString();
		}
		else if(requestCode == requestCode_photo && this.waitSel)// 选择图片 相册
		{
			if (resultCode == RESULT_OK) {
				ContentResolver resolver = getContentResolver();
				// Only a RESULT_OK result reads data; the Uri is turned into a file path by
				// CommUtils before upload.
				Uri uri = data.getData();
				String path = CommUtils.getPathFromUri(SolteTro_Action.this, uri);
				Tool.getLogger().log("web sel pic ok path " + path + " uri " + uri);
				onSelPicResult(path);
			} else {
				Tool.getLogger().log("web sel pic cancel");
				onSelPicResult("");
			}
		}
		else if(requestCode == requestCode_camera && this.waitSel)// 拍照
		{
			if (resultCode == RESULT_OK) {
				Tool.getLogger().log("web sel pic camera ok " + photoPath);
				onSelPicResult(photoPath);
			} else {
				Tool.getLogger().log("web sel pic camera cancel");
				onSelPicResult("");
			}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_action_main);
		failView = findViewById(R.id.failLayout);
        actionPageURL = getIntent().getStringExtra("cn.pelsarix.chinaradio.action_page");
        Tool.getLogger().log("actionPageURL " + actionPageURL);

        UpGetShareLinkData data = new UpGetShareLinkData();
        data.chu = actionPageURL;
        getLinkShareProtocol = new GetLinkShareProtocol(data, mHandler, this);
        getLinkShareProtocol.refresh(data);

        title = getIntent().getStringExtra("cn.pelsarix.chinaradio.action_title");
		this.withParam = getIntent().getStringExtra("cn.pelsarix.chinaradio.with_param");
        mRefreshBtn = (ImageView) findViewById(R.id.refresh_icon);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.GONE);
        initTitle();

		// Reserves 100dp on each side of the title by changing its layout params in place.
		int marginLen = CommUtils.dip2px(this, 100.0F);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
		params.setMargins(marginLen, 0, marginLen, 0);

        initTitle();
        RunLoadWebView();
        ListenerButton();
		// Reloads and hides the retry layout; onReceivedError shows it again if the reload fails
		// too.
		failView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agentWeb.getUrlLoader().reload();
				failView.setVisibility(View.GONE);
			}
		});
    }
	private ImageView iv_share, mRefreshBtn;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (agentWeb != null) {
				agentWeb.destroy();
			}
		}catch (Exception e){}
	}

	private String tmpurl = "";
	private class MyWebViewDownLoadListener implements DownloadListener {

	    @Override
	    public void onDownloadStart(String url, String userAgent,
	                                String contentDisposition, String mimetype, long contentLength) {

	        // Hands the download URL to any app that can view it.
	        Uri uri = Uri.parse(url);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(intent);
	    }
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityNavigator.finishSlideRight(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (waitLoginState) {
			String _success, _str;
			waitLoginState = false;
			if(UserManager.getInstance().isLogin())
			{
				_success = mLoginData.success;
				_str = CommUtils.getLoginResult();
			}
			else
			{
				_success = mLoginData.error;
				_str = "cancel";
			}

			StringBuffer sb = new StringBuffer();
			sb.append(_success).append("('").append(_str).append("');");

			agentWeb.getUrlLoader().loadUrl("javascript:" + sb.toString());
		}

		// 录音
		if(this.waitRecord)
		{
			this.waitRecord = false;

			if(!TextUtils.isEmpty(this.mp3toJs))
			{
				Tool.getLogger().log("mp3 resul onreume loadUrl " + this.mp3toJs);
				agentWeb.getUrlLoader().loadUrl(this.mp3toJs);
				this.mp3toJs = "";
			}
		}
	}

	String mp3toJs = "";
	/**
	 * 处理Action跳转 数据
	 */
	public void handleActionData(String data)
	{
		Action action = new Action();

		try {
			action.parse(cn.soltetro.utils.JsonUtils.getJSONObjectAt(new JSONArray(data), 0));

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (action.event.equals("click")) {
			Tool.getLogger().log("soltetro_action handleActionData " + action + "--" + data);


			if(TextUtils.equals(action.doString, "close_and_in_link"))
			{
				// With _do 29 this page is replaced: the new action page opens first, then this
				// one finishes.
				if(action._do == 29)
				{
					CloseAndInLinkData pData = (CloseAndInLinkData) action.iData;
					ActivityNavigator.openActionWebPage(this, pData.url, pData.name, "");
					ActivityNavigator.finishSlideRight(this);
				}
				else
				{
					action.iData.onClick(agentWeb.getWebCreator().getWebView());
				}
			}
			else if (action.doString.equals("shareconf"))// 分享配置
			{
				// shareconf only stores the share data so the share icon appears; share with _do
				// 27 also shares at once through tryShared.
				mSharedData = (SharedData) action.iData;
				sharedData = new cn.soltetro.thirdparty.SharedData().init(mSharedData);
				waitShared = true;
			} else if (action.doString.equals("share")) {
				if(action._do == 27)// 立即分享
				{
					mSharedData = (SharedData) action.iData;
					sharedData = new cn.soltetro.thirdparty.SharedData().init(mSharedData);
					waitShared = true;
					tryShared();
				}
				else
				{
					action.iData.onClick(agentWeb.getWebCreator().getWebView());
				}
			}
			else if (action.doString.equals("sel_pic"))// 选择图片
			{
				if(action._do == 28)
				{
					mSelPicdData = (SelPicdData) action.iData;
					waitSel = true;
					selPic();
				}
				else
				{
					action.iData.onClick(agentWeb.getWebCreator().getWebView());
				}
			}
			// 录音
			else if(action.doString.equals("record"))
			{
				// With _do 26 nothing is started here.
				if(action._do != 26)
				{
					action.iData.onClick(agentWeb.getWebCreator().getWebView());
				}
			}
			else if (action.doString.equals("back")) {
				if (agentWeb != null) {
					agentWeb.back();
				}
			} else if (action.doString.equals("close")) {
				ActivityNavigator.finishSlideRight(this);
			} else if(action.doString.equals("action_share")){
				GeneralBaseData bd = action.iData;
				if(bd != null){
					ActionShareData data1 = (ActionShareData)bd;
					switch (data1.action_share_type) {
						case 2:{

							ShareInnerHandlerDialog dialog = new ShareInnerHandlerDialog(this);
							dialog.setShareData(data1.convert2SharedData());
							dialog.show();
						}
							break;
						case 1:{
							InviteShareDialog dialog = new InviteShareDialog(this);
							dialog.show();
						}
							break;
					}

				}
			} else {
				GeneralBaseData bda = action.iData;
				if (bda != null) {
					// _do 24 opens the login page, and onResume sends the result once this
					// activity is back in front.
					if(action._do == 24)
					{
						waitLoginState = true;
						mLoginData = (LoginData) bda;
						ActivityNavigator.openLoginPage(this);
					}
					else
					{
						action.iData.onClick(agentWeb.getWebCreator().getWebView());
					}
				} else {
					CommUtils.showToast(this, "暂不支持：" + data);
				}

			}
		} else {
			CommUtils.showToast(this, "暂不支持：" + data);
		}

		// Runs after every action, so once share data is set the icon stays visible for the rest
		// of the page's life.
		if (mSharedData == null) {
			iv_share.setVisibility(View.GONE);
		} else {
			iv_share.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Request codes for the recorder and the web file chooser; 1000 matches the literal checked in
	 * onActivityResult.
	 */
	private static final int RECORD = 1001;
	private final static int FILECHOOSER_RESULTCODE=1000;
	/**
	 * Copies page titles to the activity title and routes every file chooser request to an image
	 * picker. The three openFileChooser overloads cover the different parameter lists the web view
	 * may call, and each stores the callback for onActivityResult.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			setTitle(title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
											long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 5 MB allows 10 MB.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
		}

		@Override
		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);

		}

	}

		

	// 分享回调接口
	public void shareBFCSuccess() {

		// Rebuilds the page with "shareresult=1" after a share succeeds; does nothing before the
		// web view exists.
		if (agentWeb == null) {
			return;
		}

		WebView view = agentWeb.getWebCreator().getWebView();
		String url = view.getUrl();
		this.actionPageURL = url;
		if(url.contains("?") && !url.endsWith("?"))
		{
			// Square brackets make "?" a literal, since on its own it is a regex quantifier.
			final String spl = "[?]";
			actionPageURL = url.split(spl)[0];
		}
		
		this.withParam = "shareresult=1";

		((ViewGroup) findViewById(R.id.ll_root)).removeView(agentWeb.getWebCreator().getWebParentLayout());
		agentWeb.destroy();
		this.RunLoadWebView();
	}

}
