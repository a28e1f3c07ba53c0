package cn.soltetro.bean;

import java.io.Serializable;

/**
 * 最近一次定位的结果（LocationManager2 写入）。
 */
public class LocationItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private static LocationItem instance;
	private String time = "";
	private int locType;
	private double latitude;
	private double longitude;
	private float radius;
	private String province = "";
	private String city = "";
	private String district = "";
	private String addrStr = "";

	public static synchronized LocationItem getInstance() {
		if (instance == null) {
			instance = new LocationItem();
		}
		return instance;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}
