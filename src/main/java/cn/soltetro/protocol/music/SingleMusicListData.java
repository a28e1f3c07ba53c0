package cn.soltetro.protocol.music;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.BaseListData;

/**
 * 音乐的播放列表；music 为列表所属的专辑。
 */
public class SingleMusicListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public AlbumData music;
}
