/*
 * Serializable holder for an image value with start and end times, which welcome1_2_openscreen
 * turns into an OpenScreenImageItem whose URL is that value.
 */
package cn.pelsarix.chinaradio.openscreen;

import java.io.Serializable;

public class Welcome1Data implements Serializable{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    private String value;
    private long start_time;
    private long end_time;

    public long getEnd_time() {
        return end_time;
    }
    public long getStart_time() {
        return start_time;
    }
    public  String getValue() {
        return value;
    }
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public OpenScreenImageItem welcome1_2_openscreen(int i){
        OpenScreenImageItem osIt = new OpenScreenImageItem();
        osIt.setUrl(this.getValue());
        osIt.setStartTime(this.getStart_time());
        osIt.setEndTime(this.getEnd_time());
        // The index becomes the id as a decimal string, e.g. 3 gives "3"; downloadImages passes
        // this id to DownloadImageTask, which logs it.
        osIt.setId(i+"");
        return  osIt;
    }
}
