/*
 * Keeps the user's chosen city and province in app preferences, a recent-city history of three
 * entries, and a lookup from city name to province over the built-in provinceCities table. setCity
 * is the main entry point. It stores the city, pushes it into the history, reads the stored city
 * back to find its province, saves that province and then broadcasts ACTION_LOCATION_CHANGE. The
 * setters and the city and province getters use the application context from SolteTroApplication,
 * while the history methods take a Context argument.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

public class CityLocationUtils {
	public static final String ACTION_LOCATION_CHANGE = "action.location_change";
	/**
	 * Used only as the fallback for slot 0 in getLocationHistory, so a fresh install shows this
	 * city first.
	 */
	private static String defaultCity = "北京";
	private static String defaultProvince = "北京";
	/**
	 * 将一级地域跟二级地域存起来（用来跟返回城市对应,用于自动选取城市）
	 */
	@SuppressWarnings("unused")
	public static String provinceCities = "北京-北京-天津-天津-上海-上海-重庆-重庆-香港-香港-澳门-澳门 -"
			+ "河北-石家庄、唐山、秦皇岛、邯郸、邢台、保定、张家口、承德、沧州、廊坊、衡水"
			+ "-内蒙古-呼和浩特、包头、乌海、赤峰、通辽、鄂尔多斯、呼伦贝尔、巴彦淖尔、乌兰察布、锡林郭勒、兴安、阿拉善"
			+ "-辽宁-沈阳、大连、鞍山、抚顺、本溪、丹东、锦州、营口、阜新、辽阳、盘锦、铁岭、朝阳、葫芦岛"
			+ "-吉林-长春、吉林、四平、辽源、通化、白山、松原、白城、延边朝鲜族"
			+ "-黑龙江-哈尔滨、齐齐哈尔、鹤岗、双鸭山、鸡西、大庆、伊春、牡丹江、佳木斯、七台河、黑河、绥化、大兴安岭"
			+ "-江苏-南京、无锡、徐州、常州、苏州、南通、连云港、淮安、盐城、扬州、镇江、泰州、宿迁"
			+ "-浙江-杭州、宁波、温州、嘉兴、湖州、绍兴、金华、衢州、舟山、台州、丽水"
			+ "-安徽-合肥、芜湖、蚌埠、淮南、马鞍山、淮北、铜陵、安庆、黄山、滁州、阜阳、宿州、巢湖、六安、亳州、池州、宣城"
			+ "-福建-福州、厦门、莆田、三明、泉州、漳州、南平、龙岩、宁德"
			+ "-江西-南昌、景德镇、萍乡、九江、新余、鹰潭、赣州、吉安、宜春、抚州、上饶"
			+ "-山东-济南、青岛、淄博、枣庄、东营、烟台、潍坊、济宁、泰安、威海、日照、莱芜、临沂、德州、聊城、滨州、菏泽"
			+ "-河南-郑州、开封、洛阳、平顶山、安阳、鹤壁、新乡、焦作、濮阳、许昌、漯河、三门峡、南阳、商丘、信阳、周口、驻马店"
			+ "-湖北-武汉、黄石、十堰、荆州、宜昌、襄樊、鄂州、荆门、孝感、黄冈、咸宁、随州、恩施"
			+ "-湖南-长沙、株洲、湘潭、衡阳、邵阳、岳阳、常德、张家界、益阳、郴州、永州、怀化、娄底、湘西土家族苗族"
			+ "-广东-广州、深圳、珠海、汕头、韶关、佛山、江门、湛江、茂名、肇庆、惠州、梅州、汕尾、河源、阳江、清远、东莞、中山、潮州、揭阳、云浮"
			+ "-广西-南宁、柳州、桂林、梧州、北海、防城港、钦州、贵港、玉林、百色、贺州、河池、来宾、崇左"
			+ "-海南-海口、三亚"
			+ "-四川-成都、自贡、攀枝花、泸州、德阳、绵阳、广元、遂宁、内江、乐山、南充、眉山、宜宾、广安、达州、雅安、巴中、资阳、阿坝藏族羌族、甘孜藏族、凉山彝族"
			+ "-贵州-贵阳、六盘水、遵义、安顺、铜仁、毕节、黔西南布依族苗族、黔东南苗族侗族、黔南布依族苗族"
			+ "-云南-昆明、曲靖、玉溪、保山、昭通、丽江、普洱、临沧、文山壮族苗族、红河哈尼族彝族、西双版纳傣族、楚雄彝族、大理白族、德宏傣族景颇族、怒江僳僳族、迪庆藏族"
			+ "-西藏-拉萨、那曲、昌都、山南、日喀则、阿里、林芝"
			+ "-陕西-西安、铜川、宝鸡、咸阳、渭南、延安、汉中、榆林、安康、商洛"
			+ "-甘肃-兰州、金昌、白银、天水、嘉峪关、武威、张掖、平凉、酒泉、庆阳、定西、陇南、临夏回族、甘南藏族"
			+ "-青海-西宁、海东地区、海北藏族、黄南藏族、海南藏族、果洛藏族、玉树藏族、海西蒙古族藏族"
			+ "-宁夏-银川、石嘴山、吴忠、固原、中卫"
			+ "-新疆-乌鲁木齐、克拉玛依、吐鲁番、哈密、和田、阿克苏、喀什、塔城、阿勒泰、克孜勒苏柯尔克孜、巴音郭楞蒙古、昌吉回族、博尔塔拉蒙古、伊犁哈萨克"
			+ "-台湾省-台北、高雄、基隆、台中、台南、新竹、嘉义";

	/**
	 * Returns the history most recent first. Slots 1 and 2 come back as empty strings until enough
	 * distinct cities have been added.
	 */
	public static String[] getLocationHistory(Context context) {
		String location[] = new String[3];
		location[0] = AppPreferences.getString2(context,
				"location_his_0", defaultCity);;
		location[1] = AppPreferences.getString2(context,"location_his_1", "");
		location[2] = AppPreferences.getString2(context,"location_his_2", "");
		return location;
	}
	
	public static void setCity(String city) {
		AppPreferences.putString(SolteTroApplication.mContext, "city", city);
		CityLocationUtils.addLocationHistory(SolteTroApplication.mContext, city);
		// The province comes from CityLocationUtils.getCity(), not from the argument. The broadcast
		// goes out only after the city and province are written.
		CityLocationUtils.setProvince(CityLocationUtils
				.getProvinceOf(CityLocationUtils.getCity()));// get province by City
		SolteTroApplication.mContext.sendBroadcast(new Intent(
				ACTION_LOCATION_CHANGE));
	}

	public static void setProvince(String province) {
		AppPreferences.putString(SolteTroApplication.mContext,
				"province", province);
	}

	/**
	 * Maintains a most-recent-first list of three cities, and ignores an empty or null city.
	 * Example with history [A, B, C]: adding A changes nothing, adding B gives [B, A, C], and
	 * adding D gives [D, A, B], so C drops off.
	 */
	public static void addLocationHistory(Context context, String city) {
		if (TextUtils.isEmpty(city)) {
			return;
		}
		String history[] = new String[2];
		history[0] = AppPreferences.getString2(context,
				"location_his_0", "");
		history[1] = AppPreferences.getString2(context,
				"location_his_1", "");
		if (TextUtils.equals(city, history[0])) {
			// 一样就不动
			return;
		} else if (TextUtils.equals(city, history[1])) {
			// 跟二个一样
			AppPreferences.putString(context,
					"location_his_1", history[0]);
			AppPreferences.putString(context,
					"location_his_0", city);
		} else {
			// A new city shifts each slot down by one before slot 0 is written, which overwrites
			// the old third entry. Both values were read into the history array first, so the
			// write order cannot lose data.
			AppPreferences.putString(context,
					"location_his_2", history[1]);
			AppPreferences.putString(context,
					"location_his_1", history[0]);
			AppPreferences.putString(context,
					"location_his_0", city);
		}

	}

	/**
	 * Returns the empty string when no province has been saved yet.
	 */
	public static String getProvince() {
		String province = AppPreferences.getString2(
				SolteTroApplication.mContext,
				"province", "");
		return province;
	}

	public static String getCity() {
		String city = AppPreferences.getString2(SolteTroApplication.mContext,
				"city", "");
		return city;
	}

	/**
	 * Splitting provinceCities on '-' gives alternating entries: a province at each even index and
	 * its list of cities, separated by '、', at the next odd index. The loop therefore checks only
	 * odd indexes and returns the entry just before the first match. Matching is a substring test,
	 * so a partial name also matches and the first province in table order wins. For example, "大连"
	 * is found in the list after "辽宁", so the result is "辽宁". An empty or null city, or no match,
	 * gives the empty string.
	 */
	public static String getProvinceOf(String city) {
		String province = "";
		if (!TextUtils.isEmpty(city)) {
			String cities[] = provinceCities.split("-");
			for (int index = 1; index < cities.length; index = index + 2) {
				if (cities[index].indexOf(city) >= 0) {
					province = cities[index - 1];
					break;
				}
			}
		}
		return province;
	}
}
