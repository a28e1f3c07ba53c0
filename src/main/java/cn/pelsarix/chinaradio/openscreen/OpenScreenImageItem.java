package cn.pelsarix.chinaradio.openscreen;

import java.io.Serializable;

/**
 * One open-screen image: its url, the time window it shows in (milliseconds, 0 for no end) and
 * its id.
 */
public class OpenScreenImageItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private long startTime;
    private long endTime;
    private String id;

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
