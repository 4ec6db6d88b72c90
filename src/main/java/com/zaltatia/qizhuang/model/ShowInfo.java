/*
 * Serializable post record whose pictures field holds a JSON array of picture objects; getPic
 * reads the first object's pic value.
 */
package com.zaltatia.qizhuang.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowInfo implements Serializable {

	private static final long serialVersionUID = -2954995855700570393L;
	public String id;
	public String content;
	public String pictures;
	public String coltime;

	public UserInfo userInfo;

	/**
	 * Returns null when pictures is empty, unparseable or an empty array; with "[]",
	 * getJSONObject(0) throws, and that exception is caught.
	 */
	public String getPic() {
		String pic = null;
		if (!TextUtils.isEmpty(pictures)) {
			try {
				JSONArray array = new JSONArray(pictures);
				pic = array.getJSONObject(0).getString("pic");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pic;
	}
}
