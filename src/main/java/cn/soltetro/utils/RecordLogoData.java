/*
 * Extends RecordItemBean with public logo URL, title, time and file path fields, which default to
 * empty strings or zero. equals and hashCode both key on filePath, so hash-based collections treat
 * two records with the same path as one entry.
 */
package cn.soltetro.utils;

import cn.zalvaza.bean.RecordItemBean;

import java.io.Serializable;

/**
 * 保存记录中的logoUrl和title，重写了equals方法，以filePath判断是否相等。
 */

public class RecordLogoData extends RecordItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String logoUrl = "";
    public String title = "";
    public long time = 0;
    public String filePath = "";

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordLogoData)) {
            return false;
        }
        RecordLogoData rb = (RecordLogoData) o;
        if (rb.filePath.equals(filePath)) {
            //唯一标识是filePath
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
