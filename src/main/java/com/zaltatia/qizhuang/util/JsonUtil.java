package com.zaltatia.qizhuang.util;

import com.zaltatia.qizhuang.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills beans from JSON by reflection: each field takes the value of the key of the same name;
 * keys that are missing leave the field as it is. String, int and nested bean fields.
 */
public final class JsonUtil {

	public static void fillUserInfo(JSONObject json, UserInfo user) {
		fill(json, user);
	}

	/**
	 * Returns null, with the error only printed, when the class cannot be built through a
	 * no-argument constructor.
	 */
	public static <T> T parse(JSONObject json, Class<T> cls) {
		try {
			T bean = cls.newInstance();
			fill(json, bean);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Entries that are not objects are skipped; a bean that fails to build goes into the list as
	 * null.
	 */
	public static <T> List<T> parseList(JSONArray array, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json != null) {
				list.add(parse(json, cls));
			}
		}
		return list;
	}

	private static void fill(JSONObject json, Object bean) {
		for (Field field : bean.getClass().getDeclaredFields()) {
			String name = field.getName();
			// Static fields never take JSON values.
			if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			try {
				if (type == String.class) {
					field.set(bean, json.optString(name));
				} else if (type == int.class) {
					field.setInt(bean, json.optInt(name));
				} else if (json.optJSONObject(name) != null) {
					field.set(bean, parse(json.optJSONObject(name), type));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
