package cn.soltetro.protocol;

/**
 * DJ 的专辑：DJ djd、页码 pno。
 */
public class UpDjAlbumData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String djd = "";
	public String pno = "";
}
