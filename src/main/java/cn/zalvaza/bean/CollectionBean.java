package cn.zalvaza.bean;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.DjData;
import cn.soltetro.protocol.RadioData;

import java.io.Serializable;

/**
 * 一条收藏：收藏的对象（type 为 "radio"、"album"、"dj"）与收藏它的用户。
 */
public class CollectionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userId = "";
	public String type = "";
	public String id = "";
	public String name = "";
	public String logo = "";
	public String url = "";
	public String intro = "";

	private static CollectionBean convert(BaseData data, String type) {
		CollectionBean bean = new CollectionBean();
		bean.type = type;
		bean.id = data.id;
		bean.name = data.name;
		bean.logo = data.logo;
		bean.url = data.url;
		bean.intro = data.intro;
		return bean;
	}

	public static CollectionBean convertAlbum2CollectionBean(AlbumData album) {
		return convert(album, "album");
	}

	public static CollectionBean convertRadio2CollectionBean(RadioData radio) {
		return convert(radio, "radio");
	}

	public static CollectionBean convertDjData2CollectionBean(DjData dj) {
		return convert(dj, "dj");
	}

	public static AlbumData convert2Album(CollectionBean bean) {
		AlbumData album = new AlbumData();
		album.type = 6;
		album.id = bean.id;
		album.name = bean.name;
		album.logo = bean.logo;
		album.url = bean.url;
		album.intro = bean.intro;
		return album;
	}
}
