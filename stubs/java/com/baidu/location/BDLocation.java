// Stand-in for the Baidu location SDK's BDLocation: one fix (its type code and city), as made by
// the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final String city;

	BDLocation(int locType, String city) {
		this.locType = locType;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	/** The city with its trailing 市, e.g. "杭州市"; null when the address was not asked for. */
	public String getCity() {
		return city;
	}
}
