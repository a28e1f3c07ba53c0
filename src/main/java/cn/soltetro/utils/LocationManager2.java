/*
 * Wraps the Baidu LocationClient to get a single position fix and hand it to a caller's Handler.
 * The constructor creates the listener and registers it on a client bound to the application
 * context. start applies the options and starts the client. For each result, the listener copies
 * it into a LocationItem and posts a MSG_WHAT message whose arg1 is RESULT_OK or RESULT_ERROR,
 * then stops the client after the first non-null fix.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.bean.LocationItem;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.kobais.common.Tool;

public class LocationManager2 {
	public static final int MSG_WHAT = 800;
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = -1;
	private LocationClient client = null;
	private LocationReceiver receiver;
	private Handler handler;
	
	@SuppressWarnings("unused")
	private Context context;
	
	public LocationManager2(Context context, Handler handler){
		// The receiver must exist before initClient, because initClient registers it on the new
		// client.
		receiver = new LocationReceiver();
		initClient(context);
		
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * Requests positioning without GPS, with full address data and bd09ll coordinates. The options
	 * are applied each time start finds the client stopped.
	 */
	private void setLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
        option.setScanSpan(500);//500毫秒
        client.setLocOption(option);
	}
		
	public void stop(){
		Tool.logger().log("Location.stopLocation");
		client.stop();
	}
	
	public void start(){
		Tool.logger().log("Location.startLocation");
		// A repeated start while the client is running returns early, so the options are not reset
		// in the middle of a request.
		if(client.isStarted()){
			Tool.logger().log("Location.startLocation isStarted");
			return;
		}
		setLocationOption();
		client.start();
	}

	private void initClient(Context context) {
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(receiver);
	}
	
	private class LocationReceiver implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			Tool.logger().log("loc onReceiveLocation location"+location);
			// A null result posts RESULT_ERROR with an empty bundle and returns before stop(), so
			// the client keeps running and later results can still arrive.
			if(location==null){
				if(handler!=null){
					Message m = new Message();
					m.what = MSG_WHAT;
					Bundle data = new Bundle();
					m.arg1=RESULT_ERROR;
					m.setData(data);
					handler.sendMessage(m);
				}
				return;
			}
			
			// Province, city, district and address are set only for type 161. For any other type,
			// the item keeps whatever those fields already hold.
			LocationItem item = LocationItem.getInstance();
			item.setTime(location.getTime());
			item.setLocType(location.getLocType());
			item.setLatitude(location.getLatitude());
			item.setLongitude(location.getLongitude());
			item.setRadius(location.getRadius());
			if(location.getLocType()==161){//只有161 才有地址
				item.setProvince(location.getProvince());
				item.setCity(location.getCity());
				item.setDistrict(location.getDistrict());
				item.setAddrStr(location.getAddrStr());
				Tool.logger().log("MyLocationListenner "+location.getProvince()+" "+location.getCity()+" "+ location.getAddrStr());
			}
			
			
			if(handler!=null){
				Message m = new Message();
				m.what = MSG_WHAT;
				Bundle data = new Bundle();
				m.arg1=RESULT_OK;
				// Receivers read the result from the bundle under the key "locationitem".
				data.putSerializable("locationitem", item);
				m.setData(data);
				handler.sendMessage(m);
			}
						
			stop();//收到一个就停了吧。
			
		}
		
		/**
		 * Builds a multi-line text of a fix and writes it to the log. The text includes the
		 * address for network fixes and each POI's id, name and rank.
		 */
		public void logPoi(BDLocation location){
			Tool.logger().log("loc onReceivePoi location"+location);
			if(location == null)
				return;
            StringBuffer sb = new StringBuffer(256);
            sb.append("Poi time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
            if(location.getPoiList().size()>0){
                sb.append("\nPoi:\n");
                for(int i = 0; i < location.getPoiList().size(); i++){
                	Poi poi = (Poi)location.getPoiList().get(i);
                	sb.append(poi.getId());
                	sb.append(poi.getName());
                	sb.append(poi.getRank());
                	sb.append("\n");
                }
	            }
            else{
                sb.append("noPoi information");
            }
            Tool.logger().log("loc2="+sb.toString());
            Tool.logger().log("loc2="+sb.toString());
		}
		
		
	}
	
}
