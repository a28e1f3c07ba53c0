/*
 * Builds the titles, text, links and images used to share one content item by filling this
 * object's public fields from one of several protocol data types. A caller creates an instance and
 * calls one of the two init overloads. Each branches on the runtime type of the data and sets the
 * title, subtitle, long text, play and share URLs, plus an upload record for the share count. Each
 * then appends common query parameters to share_url, keeping any fragment at the end. The
 * two-argument init also fills the img_* fields and contentType for a share page. The
 * getSharedUrl_* methods build radio links from a configured base address; init uses the _ext
 * variant as a fallback. init never resets fields, so reusing an instance keeps values that a
 * later branch does not overwrite.
 */
package cn.soltetro.thirdparty;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.soltetro.bean.ShareInfoData;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.GetArticleDetailsPageData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.UpObjectCountData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.GetConf;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享用的相关数据
 */
public class SharedData implements Serializable {
	public static final String HEAD_DEFAULT_INVITE_PRIZE = "1";
	public String title = "";// 标题
	public String subTitle = "";// 副标题
	public String longStr;
	public String play_url = "";// 播放的
	public String share_url = "";// 分享的链接地址
	public String image_url = "";// 分享用的图
	public String img_title = "";//分享页面的标题
	public String img_subTitle = "";//分享页面的副标题
	public String img_image_url = "";//分享页面的图
	/**
	 * Only the two-argument init assigns this; the one-argument init leaves whatever value was
	 * already here, NONE on a fresh object.
	 */
	public ContentType contentType = ContentType.NONE;//标记分享的内容类型
	public String image_url_big = "";//分享页面大图
	/**
	 * Set to false by the DJ, article and protocol SharedData branches and never set back to true
	 * here, so a reused instance stays non-playable.
	 */
	public boolean isPlay = true;// 是否能播放
	public boolean supportLinkCard = false;// 是否支持连接卡片
	public boolean isOnlyWechatPic = false;//是否只是显示微信分享图片
	/**
	 * Holds the last non-null input given to either init.
	 */
	public GeneralBaseData baseData;
	/**
	 * Recreated on every non-null init with cot "share_count" and rid set to the data id. rtp
	 * stays unset for radios, articles and protocol SharedData, and for a live album with no
	 * current program.
	 */
	public UpObjectCountData upObjectCountData;// 上传相关信息
	public Bitmap bmp = null;
	/**
	 * Only the two-argument init picks a value: chapters give ALBUM_CHAPTER, albums ALBUM_DETAIL,
	 * and radios RADIO_LIVE or RADIO_DETAIL depending on isLive.
	 */
	public enum ContentType {
		RADIO_LIVE,//直播
		RADIO_PROGRAM,//节目单
		RADIO_DETAIL,//详情
		ALBUM_CHAPTER,//畅听
		ALBUM_DETAIL,//畅听
		SPECIAL,//专题
		DJ,//DJ专辑
		NONE
	}


	// 电台节目分享链接的组装
	public String getSharedUrl_Pro(ProgramData data) {
		String url = "";
		if (data != null && data.radio != null) {
			String radio_share = GetConf.getInstance().getRadio_shared();
			if (TextUtils.isEmpty(radio_share)) {
				Tool.logger().log("shareddata getSharedUrl_Pro radio_share null");
				return url;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(radio_share);
			sb.append("?id=");
			sb.append(data.radio.id);
			sb.append("&program=");
			JSONObject json = new JSONObject();
            // On a JSONException the keys put so far are kept, and the partly filled JSON is still
            // encoded and returned.
            try {
				json.put("id", data.id);
				json.put("name", data.name);
				json.put("playback_url", data.url);
				json.put("start_time", data.start_time);
				json.put("end_time", data.end_time);
				json.put("playback_aac", data.playback_aac);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            sb.append(CommUtils.urlEncode(json.toString()));
			return sb.toString();
		} else {
			Tool.logger().log("shareddata getSharedUrl_Pro data null");
		}
		return url;
	}

	/**
	 * Like getSharedUrl_Pro, but it uses the ext parameter and adds the radio name and logo while
	 * omitting the AAC field. Each value is URL-encoded before being put and the whole JSON string
	 * is encoded again, so values end up encoded twice.
	 */
	public String getSharedUrl_ext(ProgramData data) {
		String url = "";
		if (data != null && data.radio != null) {
			String radio_share = GetConf.getInstance().getRadio_shared();
			if (TextUtils.isEmpty(radio_share)) {
				Tool.logger().log("shareddata getSharedUrl_ext radio_share null");
				return url;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(radio_share);
			sb.append("?id=");
			sb.append(data.radio.id);
			sb.append("&ext=");
			JSONObject json = new JSONObject();
            try {
				json.put("id", CommUtils.urlEncode(data.id));
				json.put("radioname", CommUtils.urlEncode(data.radio.name));
				json.put("progname", CommUtils.urlEncode(data.name));
				json.put("playurl", CommUtils.urlEncode(data.url));
				json.put("logourl", CommUtils.urlEncode(data.radio.logo));
				json.put("starttime", CommUtils.urlEncode(data.start_time));
				json.put("endtime", CommUtils.urlEncode(data.end_time));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sb.append(CommUtils.urlEncode(json.toString()));
			Tool.logger().log("shareddata getSharedUrl_ext url == " + sb.toString());
			return sb.toString();
		} else {
			Tool.logger().log("shareddata getSharedUrl_ext data null");
		}
		return url;
	}

    /**
     * Returns this for chaining; null data changes nothing and only logs. Branches are tested in
     * order, so an object matching several listed types takes the first match. Input of any other
     * type gets only baseData and the upload record.
     */
    public SharedData init(GeneralBaseData data) {
        if (data != null) {
			this.baseData = data;
			upObjectCountData = new UpObjectCountData();
			upObjectCountData.cot = "share_count";
			upObjectCountData.rid = data.id;
			if (data instanceof SongData) { // 音乐
				SongData sData = (SongData) data;
				upObjectCountData.rtp = "song";
				title = sData.name;
				// The album name, when present, goes into both the subtitle and the long text;
				// otherwise a fixed label is used as the subtitle.
				if (sData.music != null && !TextUtils.isEmpty(sData.music.name)) {
					subTitle = "专辑《" + sData.music.name + "》";
					longStr = title + "《" + sData.music.name + "》"
							+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
							+ "为您推荐,点击查看更多（来自@示例账号） ";
				} else {
					subTitle = "咪咕音乐";

					longStr = title + "," + subTitle + "。"
							+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
							+ "为您推荐,点击查看更多（来自@示例账号） ";
				}

				play_url = sData.url;
				image_url = sData.getLogo();
				// The share link is a fixed address that does not depend on the song.
				share_url = "http://wm.12530.com/view/html5/musicindex.do?cType=sst_client&nodeId=7638&cid=014002C&ucid=";
			} else if (data instanceof ChaptersData) {
				ChaptersData chaptersData = (ChaptersData) data;
				upObjectCountData.rtp = "chapter";
				title = chaptersData.name;
				// Requires chaptersData.album to be non-null, since it supplies the subtitle, the
				// image and the fallback share link.
				subTitle = "栏目《" + chaptersData.album.name + "》";
				play_url = chaptersData.url;
				// A chapter without its own share link falls back to its album's link.
				share_url = chaptersData.share_play_url;
				if (TextUtils.isEmpty(share_url)) {
					share_url = chaptersData.album.share_play_url;
				}
				image_url = chaptersData.album.logo;
				longStr = title + "《" + chaptersData.album.name + "》"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号） ";
			} else if (data instanceof AlbumData) {
				AlbumData albumData = (AlbumData) data;
				// For a live album the share is counted against the current program's id as type
				// "radio"; with no current program, rid stays the album id.
				if (albumData.isLive()) {// 现在有节目正在播放 补充上传相关信息
					BaseData pData = albumData.getCurProgramData();
					if (pData != null) {
						upObjectCountData.rid = pData.id;
						upObjectCountData.rtp = "radio";
					}
				} else {
					upObjectCountData.rtp = "album";
				}
				title = "《" + albumData.name + "》";
				subTitle = albumData.intro;
				play_url = albumData.url;
				share_url = albumData.share_play_url;
				image_url = albumData.logo;
				longStr = "栏目" + title + SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐 :" + albumData.intro + ",点击查看更多（来自@示例账号）";
			} else if (data instanceof RadioData) {
				RadioData radioData = (RadioData) data;
				title = "《" + radioData.name + "》";
				subTitle = "我正在使用"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name) + "收听电台哦，一起来听听吧！";
				// An Icecast stream address, when present, is preferred over the plain url.
				if (!TextUtils.isEmpty(radioData.icecast_play_url)) {
					play_url = radioData.icecast_play_url;
				} else {
					play_url = radioData.url;
				}
				// A radio without a share link gets one from getSharedUrl_ext, using a ProgramData
				// that carries only the radio and its url. The result is written back into
				// radioData, so later shares of the same object reuse it. If no base is configured
				// the link is "" and this runs again next time.
				if (TextUtils.isEmpty(radioData.share_play_url)) {
					Tool.logger().log("shared data programdata share play url null ");
					ProgramData programdata = new ProgramData();// 凑一个programdata用于填充分享url
					programdata.radio = radioData;
					programdata.url = radioData.url;
					radioData.share_play_url = getSharedUrl_ext(programdata);
				}
				// 直播电台的分享
				image_url = radioData.logo;
				share_url = radioData.share_play_url;
				longStr = title + " "
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号）";
				supportLinkCard = false;
				Tool.logger().log("sharedata", "play_url=" + play_url + ":share_url=" + share_url);
			} else if (data instanceof ProgramData) {
				ProgramData programdata = (ProgramData) data;
				upObjectCountData.rtp = "radio";
				// Requires programdata.radio to be non-null; it supplies the title, the image and
				// the fallback share link.
				title = "《" + programdata.radio.name + "》" + programdata.name;
				subTitle = "我正在使用"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name) + "收听电台哦，一起来听听吧！";
				play_url = programdata.url;
				share_url = programdata.share_play_url;

				// A program without its own share link falls back to its radio's link.
				if (TextUtils.isEmpty(share_url)) {
					share_url = programdata.radio.share_play_url;
				}
				// 直播电台节目单分享时，图用电台的
				image_url = programdata.radio.logo;
				longStr = title + " "
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号）";
				supportLinkCard = false;
			} else if (data instanceof DjData) {
				// The subtitle falls back from intro to introduction and the share link from
				// share_play_url to url. longStr still uses intro even when it is empty.
				isPlay = false;
				DjData djData = (DjData) data;
				upObjectCountData.rtp = "dj";
				title = SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "主播：" + djData.name;
				subTitle = djData.intro;
				if (TextUtils.isEmpty(subTitle)) {
					subTitle = djData.introduction;
				}
				play_url = djData.url;
				share_url = djData.share_play_url;
				if (TextUtils.isEmpty(share_url)) {
					share_url = djData.url;
				}
				image_url = djData.logo;
				longStr = title + "，" + djData.intro + ",点击查看更多（来自@示例账号）";
				supportLinkCard = false;
			} else if (data instanceof cn.soltetro.protocol.SharedData) {
				cn.soltetro.protocol.SharedData sharedData = (cn.soltetro.protocol.SharedData) data;
				title = sharedData.title;
				subTitle = sharedData.subtitle;
				play_url = "";
				image_url = sharedData.logo;
				share_url = sharedData.url;
				longStr = title + "，" + subTitle
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐 ,点击查看更多（来自@示例账号）";
				isPlay = false;
				supportLinkCard = false;
			}

			// Appends the common parameters while keeping the fragment last. For example,
			// "p?x=1#top" is cut at the last '#' into "p?x=1" and "#top", then becomes "p?x=1&" +
			// params + "#top". A URL with no '?' gets '?' instead, e.g. "p" becomes "p?" + params.
			if (share_url != null && !TextUtils.isEmpty(share_url)) {
				String tmp = "";
				if (share_url.contains("#")) {
					tmp = share_url.substring(share_url.lastIndexOf("#"), share_url.length());
					share_url = share_url.substring(0, share_url.lastIndexOf("#"));
				}
				if (!share_url.contains("?")) {
					share_url += "?";
				} else {
					share_url += "&";
				}
				String threeStr = CommUtils.getCommonParams("", 1);
				share_url += threeStr;
				share_url += tmp;
			}
		}
		// Logs data.share_play_url, the source value, not the adjusted share_url field.
		Tool.logger().log("sharewechat", "shareurl=" + (data != null ? data.share_play_url : null));
        return this;
    }

	/**
	 * Same flow as init(data) for the shared types, plus the img_* fields and contentType, an
	 * article branch, and no song branch. isLive is read only for radios, where 0 means live.
	 */
	public SharedData init(GeneralBaseData data, int isLive) {
		if (data != null) {
			this.baseData = data;
			upObjectCountData = new UpObjectCountData();
			upObjectCountData.cot = "share_count";
			upObjectCountData.rid = data.id;
			if (data instanceof ChaptersData) {
				ChaptersData chaptersData = (ChaptersData) data;
				upObjectCountData.rtp = "chapter";
				title = chaptersData.name;
				subTitle = "栏目《" + chaptersData.album.name + "》";
				play_url = chaptersData.url;
				share_url = chaptersData.share_play_url;
				if (TextUtils.isEmpty(share_url)) {
					share_url = chaptersData.album.share_play_url;
				}
				// The chapter's album logo serves as both the share image and the share-page
				// image.
				image_url = img_image_url = chaptersData.album.logo;
				img_title = chaptersData.album.name;
				img_subTitle = chaptersData.name;
				contentType = ContentType.ALBUM_CHAPTER;
				longStr = title + "《" + chaptersData.album.name + "》"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号） ";
			} else if (data instanceof AlbumData) {
				AlbumData albumData = (AlbumData) data;
				if (albumData.isLive()) {// 现在有节目正在播放 补充上传相关信息
					BaseData pData = albumData.getCurProgramData();
					if (pData != null) {
						upObjectCountData.rid = pData.id;
						upObjectCountData.rtp = "radio";
					}
				} else {
					upObjectCountData.rtp = "album";
				}
				title = "《" + albumData.name + "》";
				subTitle = albumData.intro;
				play_url = albumData.url;
				share_url = albumData.share_play_url;
				image_url = albumData.logo;
				longStr = "栏目" + title + SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐 :" + albumData.intro + ",点击查看更多（来自@示例账号）";

				img_title = albumData.name;
				// The share-page subtitle prefers introduction and falls back to intro, while
				// subTitle always uses intro.
				if (TextUtils.isEmpty(albumData.introduction)) {
					img_subTitle = albumData.intro;
				} else {
					img_subTitle = albumData.introduction;
				}
				img_image_url = albumData.logo;
				contentType = ContentType.ALBUM_DETAIL;
			} else if (data instanceof RadioData) {
				RadioData radioData = (RadioData) data;
				title = "《" + radioData.name + "》";
				subTitle = "我正在使用"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name) + "收听电台哦，一起来听听吧！";
				if (!TextUtils.isEmpty(radioData.icecast_play_url)) {
					play_url = radioData.icecast_play_url;
				} else {
					play_url = radioData.url;
				}

				img_title = radioData.name;
				img_subTitle = radioData.intro;

				if (TextUtils.isEmpty(radioData.share_play_url)) {
					Tool.logger().log("shared data programdata share play url null ");
					ProgramData programdata = new ProgramData();// 凑一个programdata用于填充分享url
					programdata.radio = radioData;
					programdata.url = radioData.url;
					radioData.share_play_url = getSharedUrl_ext(programdata);
					if (!TextUtils.isEmpty(programdata.name)) {
						img_subTitle = programdata.name;
					}
				}
				// 直播电台的分享
				img_image_url = radioData.logo;
				image_url = radioData.logo;
				share_url = radioData.share_play_url;
				longStr = title + " "
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号）";
				supportLinkCard = false;

				// With isLive 0 the page subtitle is replaced by the radio's current program name,
				// overriding the intro set earlier; any other value keeps it and marks the share
				// as a radio detail.
				if (isLive == 0) {
					contentType = ContentType.RADIO_LIVE;
					img_subTitle = radioData.getProgramName();
				} else {
					contentType = ContentType.RADIO_DETAIL;
				}
				Tool.logger().log("sharedata", "play_url=" + play_url + ":share_url=" + share_url);
			} else if (data instanceof ProgramData) {
				ProgramData programdata = (ProgramData) data;
				upObjectCountData.rtp = "radio";
				title = "《" + programdata.radio.name + "》" + programdata.name;
				subTitle = "我正在使用"
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name) + "收听电台哦，一起来听听吧！";
				play_url = programdata.url;
				share_url = programdata.share_play_url;


				// The share page shows the radio's name and logo with the program name as
				// subtitle.
				img_title = programdata.radio.name;
				img_subTitle = programdata.name;
				img_image_url = programdata.radio.logo;


				if (TextUtils.isEmpty(share_url)) {
					share_url = programdata.radio.share_play_url;
				}
				// 直播电台节目单分享时，图用电台的
				image_url = programdata.radio.logo;
				longStr = title + " "
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐,点击查看更多（来自@示例账号）";
				supportLinkCard = false;
				contentType = ContentType.RADIO_PROGRAM;
			} else if (data instanceof DjData) {
				isPlay = false;
				DjData djData = (DjData) data;
				upObjectCountData.rtp = "dj";
				title = SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "主播：" + djData.name;
				subTitle = djData.intro;
				if (TextUtils.isEmpty(subTitle)) {
					subTitle = djData.introduction;
				}
				play_url = djData.url;
				share_url = djData.share_play_url;
				if (TextUtils.isEmpty(share_url)) {
					share_url = djData.url;
				}
				image_url = djData.logo;


				img_title = djData.name;
				// The page subtitle prefers introduction, the reverse of the subTitle order above.
				if (TextUtils.isEmpty(djData.introduction)) {
					img_subTitle = djData.intro;
				} else {
					img_subTitle = djData.introduction;
				}
				img_image_url = djData.logo;
				contentType = ContentType.DJ;

				longStr = title + "，" + djData.intro + ",点击查看更多（来自@示例账号）";
				supportLinkCard = false;
			} else if (data instanceof GetArticleDetailsPageData) {
				GetArticleDetailsPageData articleDetailsPageData = (GetArticleDetailsPageData) data;
				// Requires shareInfoData to be non-null. All text and images come from it, the
				// img_* fields mirror the main ones, and image_url_big is set only in this branch.
				ShareInfoData shareInfoData = articleDetailsPageData.shareInfoData;
				title = shareInfoData.share_title;
				subTitle = "";
				play_url = "";
				image_url = shareInfoData.share_pic;

				share_url = shareInfoData.share_url;
				longStr = shareInfoData.share_content;

				img_title = title;
				img_subTitle = longStr;
				img_image_url = image_url;
				image_url_big = shareInfoData.share_pic_big;
				contentType = ContentType.SPECIAL;
				isPlay = false;
				supportLinkCard = false;
			} else if (data instanceof cn.soltetro.protocol.SharedData) {
				cn.soltetro.protocol.SharedData sharedData = (cn.soltetro.protocol.SharedData) data;
				title = sharedData.title;
				subTitle = sharedData.subtitle;
				play_url = "";
				image_url = sharedData.logo;
				share_url = sharedData.url;
				longStr = title + "，" + subTitle
						+ SolteTroApplication.mContext.getResources().getString(R.string.app_name)
						+ "为您推荐 ,点击查看更多（来自@示例账号）";
				isPlay = false;
				supportLinkCard = false;
			}

			// Same parameter-appending step as in init(data): the fragment is split off, '?' or
			// '&' is added, then the common parameters, then the fragment.
			if (share_url != null && !TextUtils.isEmpty(share_url)) {
				String tmp = "";
				if (share_url.contains("#")) {
					tmp = share_url.substring(share_url.lastIndexOf("#"), share_url.length());
					share_url = share_url.substring(0, share_url.lastIndexOf("#"));
				}
				if (!share_url.contains("?")) {
					share_url += "?";
				} else {
					share_url += "&";
				}
				String threeStr = CommUtils.getCommonParams("", 1);
				share_url += threeStr;
				share_url += tmp;
			}
		}
		// As in init(data), this logs the source share_play_url rather than the final share_url.
		Tool.logger().log("sharewechat", "shareurl=" + (data != null ? data.share_play_url : null));
		return this;
	}


}
