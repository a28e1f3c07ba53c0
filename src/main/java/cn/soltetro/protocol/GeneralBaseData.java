package cn.soltetro.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.soltetro.bean.ActionArticleDetailData;
import cn.soltetro.bean.ActionImageTextData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.utils.JsonUtils;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.SimpleActivity;
import cn.pelsarix.chinaradio.dialog.ConfirmDialogWithIcon;
import cn.pelsarix.chinaradio.language.LanguageSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有数据节点的基类。JSON 的键与字段同名；type 是数据的类型码（GeneralListPage 与 Action
 * 用的码），点击时按它打开对应的页面或开始播放。
 */
public abstract class GeneralBaseData implements Serializable, View.OnClickListener {
	private static final long serialVersionUID = 1L;
	/** "type" 的名称，依次为类型码 1 到 7 */
	private static final List<String> TYPE_NAMES = Arrays.asList("category", "radio", "program", "dj", "aod", "album", "chapter");
	/** 样式名前缀，下标为样式码的十位："STYLE_ALBUM_3" 为 23 */
	private static final List<String> STYLE_KINDS = Arrays.asList("STYLE", "STYLE_RADIO", "STYLE_ALBUM", "STYLE_CHAPTER");

	public String id = "";
	public String name = "";
	public String logo = "";
	public String url = "";
	public String intro = "";
	public String icon = "";
	public String details_url = "";
	public String share_play_url = "";
	public String resource_type = "";
	/** "type" 的原文 */
	public String typeStr = "";
	public int type = 0;
	public boolean hasRank = false;
	public ArrayList<GeneralBaseData> childrenList = new ArrayList<GeneralBaseData>();
	public AlbumChaptersListData albumChaptersListData;
	private int showtype = 0;
	private int styleType = 0;

	public abstract String getKey();

	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		id = JsonUtils.getString(obj, "id");
		name = JsonUtils.getString(obj, "name");
		logo = JsonUtils.getString(obj, "logo");
		url = JsonUtils.getString(obj, "url");
		intro = JsonUtils.getString(obj, "intro");
		icon = JsonUtils.getString(obj, "icon");
		details_url = JsonUtils.getString(obj, "details_url");
		share_play_url = JsonUtils.getString(obj, "share_play_url");
		resource_type = JsonUtils.getString(obj, "resource_type");
		typeStr = JsonUtils.getString(obj, "type");
		type = getType(obj);
		hasRank = obj.optInt("has_rank") == 1;
		showtype = getShowType(obj);
		styleType = obj.optInt("style_type");
		if (obj.has("children")) {
			JSONArray children = JsonUtils.getJSONArray(obj, "children");
			childrenList.clear();
			for (int i = 0; i < children.length(); i++) {
				GeneralListPage.parserGeneralListPageData(JsonUtils.getJSONObjectAt(children, i), childrenList);
			}
		}
	}

	/** "type" 为名称（radio、album…）或数字；不认识的为 0。 */
	public static int getType(JSONObject obj) {
		String s = JsonUtils.getString(obj, "type");
		if (TYPE_NAMES.contains(s)) {
			return TYPE_NAMES.indexOf(s) + 1;
		} else if ("more".equals(s)) {
			return 46;
		} else if ("song".equals(s)) {
			return 115;
		}
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getShowType(JSONObject obj) {
		return obj == null ? 0 : obj.optInt("show_type");
	}

	public String getTitle() {
		return name;
	}

	public String getSubLine1() {
		return intro;
	}

	public String getSubLine2() {
		return "";
	}

	public String getLogo() {
		return logo;
	}

	public int getshowtype() {
		return showtype;
	}

	public void setshowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getStyleType() {
		return styleType;
	}

	public void setStyleType(String style) {
		int i = style.lastIndexOf('_');
		styleType = STYLE_KINDS.indexOf(style.substring(0, i)) * 10 + Integer.parseInt(style.substring(i + 1));
	}

	/** 开机加载事件与点击相同 */
	public void onLoad(View v) {
		onClick(v);
	}

	/** 按类型打开详情页、列表页、网页，或开始播放。 */
	@Override
	public void onClick(View v) {
		Context ctx = v.getContext();
		switch (type) {
			case 1: // 分类
			case 24: // DJ列表
			case 26: // 分类专辑
			case 30: // 回顾节目点播
			case 34: // 排行
				ActivityNavigator.openDataPage(ctx, SimpleActivity.classifyTag, this);
				break;
			case 2: // 电台介绍页
				ActivityNavigator.openRadio(ctx, this);
				break;
			case 3: // 节目：打开它的电台
				ActivityNavigator.openRadio(ctx, ((ProgramData) this).radio);
				break;
			case 4:
				ActivityNavigator.openDataPage(ctx, SimpleActivity.djDetailTag, this);
				break;
			case 6:
				ActivityNavigator.openDataPage(ctx, SimpleActivity.albumDetailTag, this);
				break;
			case 9: // 直播
			case 54:
				ActivityNavigator.startPlayActivity(ctx, RadioListData.createListData((RadioData) this), 0, v);
				break;
			case 5: // 点播节目
			case 10: {
				AodListData list = new AodListData();
				list.mList.add(this);
				ActivityNavigator.startPlayActivity(ctx, list, 0, v);
				break;
			}
			case 7: // 章节
			case 8: {
				AlbumChaptersListData list = new AlbumChaptersListData();
				list.album = ((ChaptersData) this).album;
				list.mList.add(this);
				if (albumChaptersListData != null && albumChaptersListData.mList.contains(this)) { // 专辑页里的章节：从它播放整张专辑
					list = albumChaptersListData;
				}
				ActivityNavigator.startPlayActivity(ctx, list, list.mList.indexOf(this), v);
				break;
			}
			case 11:
				ActivityNavigator.startPlayActivity(ctx, ((AlbumDetailsPageData) this).mData, 0, v);
				break;
			case 12:
				ActivityNavigator.openUrlInBrowser(ctx, url);
				break;
			case 13:
			case 44:
				ActivityNavigator.openActionWebPage(ctx, url, name, "");
				break;
			case 38:
				ActivityNavigator.openLoginPage(ctx);
				break;
			case 49: // 直播、新闻详情
				ActivityNavigator.openDetailPage(ctx, "TAG_NEWS_TEXT_IMAGE", this, id);
				break;
			case 53:
				ActivityNavigator.openDetailPage(ctx, ((CNMostReadPageData) this).getFragmentType(), this, id);
				break;
			case 61:
				ActivityNavigator.openArticlePage(ctx, this instanceof ActionImageTextData
						? ((ActionImageTextData) this).convert2ActionArticleDetailData() : (ActionArticleDetailData) this);
				break;
			case 62:
				ActivityNavigator.openSimplePageWithTag(ctx, SimpleActivity.languageSettingTag);
				break;
			case 63:
				ActivityNavigator.openArticleListPage(ctx, ((ActionImageTextData) this).tid);
				break;
			case 115: {
				SingleMusicListData list = new SingleMusicListData();
				list.mList.add(this);
				list.music = ((SongData) this).music;
				ActivityNavigator.openEmptyPageMusic(ctx, list, 0);
				break;
			}
			case 116: { // 切换语言版本
				CNGetLanguageListPageData language = (CNGetLanguageListPageData) this;
				ConfirmDialogWithIcon dialog = new ConfirmDialogWithIcon(ctx);
				dialog.setLayoutBackground(LanguageSettings.getFlagResId(ctx, language.getLan_id()));
				dialog.setFirstText("是否进入" + language.getZ_lan_name() + "版？");
				dialog.setSecondText(LanguageSettings.getPrompt(ctx, language.getLan_id()));
				dialog.setLeftListener(new GeneralDataClickListener(this));
				dialog.setRightListener(new LanguageSelectClickListener(this, language, (Activity) ctx));
				dialog.show();
				break;
			}
			default:
				break;
		}
	}
}
