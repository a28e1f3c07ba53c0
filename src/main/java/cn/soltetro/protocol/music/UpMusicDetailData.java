package cn.soltetro.protocol.music;

import cn.soltetro.protocol.UpBaseData;

/**
 * 音乐详情：歌曲 msd、页码 pno。
 */
public class UpMusicDetailData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String msd = "";
	public String pno = "";
}
