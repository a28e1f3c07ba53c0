/*
 * Carries the resource type, resource id and share platforms of a share request. toParamString
 * turns them into a parameter string through CommUtils.addParam.
 */
package cn.soltetro.protocol;

import cn.soltetro.utils.CommUtils;

import com.kobais.common.Tool;

public class ShareParams {
    private static final long serialVersionUID = 1L;
    //资源类型
    public String resourceType = "";
    //资源id
    public String resourceId = "";
    //分享平台
    public String sharePlatforms = "sina_weibo|qq_zone";
    
    private void printMe() {
        Tool.getLogger().log("printMe " + ShareParams.class.getName());
        Tool.getLogger().log("printMe rtp: " + resourceType);
        Tool.getLogger().log("printMe rid: " + resourceId);
        Tool.getLogger().log("printMe stp: " + sharePlatforms);
        
    }
    
    /**
     * Appends in a fixed order: rtp, then rid, then stp. Separators and encoding come from
     * CommUtils.addParam. Empty type and id values are still handed to addParam, and stp defaults
     * to the pipe-separated pair above.
     */
    public String toParamString() {
        StringBuffer paramStr = new StringBuffer();
        CommUtils.addParam(paramStr, "rtp", resourceType);
        CommUtils.addParam(paramStr, "rid", resourceId);
        CommUtils.addParam(paramStr, "stp", sharePlatforms);
        
        return paramStr.toString();
    }

}
