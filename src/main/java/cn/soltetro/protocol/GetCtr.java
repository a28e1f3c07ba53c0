/*
 * Sends a "getCTR" request with the upload string of an UploadgetCTR. It passes no handler and
 * turns off the wait dialog, does not parse the response, and ignores setData. It declares message
 * codes 297, 298 and 299 and supports a cache file.
 */
package cn.soltetro.protocol;

import cn.pelsarix.chinaradio.BaseAppCmpatActivity;

public class GetCtr extends BaseProtocolPage {


    private static final long serialVersionUID = 1L;

    public GetCtr(UploadgetCTR upHotData, BaseAppCmpatActivity activity) {
        // The handler passed is null, so the message codes below have no handler given here.
        super(null, upHotData, null,activity);
        setShowWaitDialogState(false);
    }

    @Override
    void setData(Object data) {
        
    }

    @Override
    public Object parserJson(byte[] jsonStr) {
        // Always returns null, so no response data reaches setData from this page.
        return null;
    }

    @Override
    public int getMsgWhatOk() {
        return MSG_WHAT_OK;
    }

    public static final int MSG_WHAT_OK = 297;

    @Override
    public int getMsgWhatError() {
        return MSG_WHAT_FAIL;
    }

    public static final int MSG_WHAT_FAIL = 298;

    @Override
    public String getActionName() {
        return "getCTR";
    }

    @Override
    public boolean supportCacheFile() {
        return true;
    }

    @Override
    public String getExtParam(Object arg) {
        // Any non-null argument that is not an UploadgetCTR throws ClassCastException; null gives
        // "".
        UploadgetCTR nparam = (UploadgetCTR)arg;
        if(nparam!=null){
            return nparam.getUploadString();
        }
        return "";
    }

	@Override
	public int getMsgWhatDataNotChange()
	{
		return MSG_WHAT_DATA_NOT_CHANGE;
	}
	
	public static final int MSG_WHAT_DATA_NOT_CHANGE = 299;
}
