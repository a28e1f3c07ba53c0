package cn.soltetro.protocol;

/**
 * 专辑详情：专辑 amd、页码 pno、排序 csb。
 */
public class UploadAlbumData extends UpBaseData {
	private static final long serialVersionUID = 1L;
	public String amd = "";
	public String pno = "";
	public String csb = "";
}
