package com.zaltatia.qizhuang.util;

import android.content.SharedPreferences;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged-in user in the preferences (DisplayUtil.getPrefs): each field of UserInfo
 * under its own name as key (String or int), so MyApp.logout can clear them.
 */
public final class UserInfoStore {

	/**
	 * Fills the user in place from the saved keys; fields with no saved key stay as they are.
	 */
	public static void load(UserInfo user) {
		SharedPreferences sp = DisplayUtil.getPrefs(MyApp.getInstance());
		try {
			for (Field field : fields()) {
				String name = field.getName();
				if (!sp.contains(name)) {
					continue;
				}
				if (field.getType() == int.class) {
					// contains() was checked above, so neither default is ever returned.
					field.setInt(user, sp.getInt(name, 0));
				} else {
					// Every field that is not an int is read back as a String.
					field.set(user, sp.getString(name, null));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static void save(UserInfo user) {
		SharedPreferences.Editor editor = DisplayUtil.getPrefs(MyApp.getInstance()).edit();
		try {
			for (Field field : fields()) {
				if (field.getType() == int.class) {
					editor.putInt(field.getName(), field.getInt(user));
				} else {
					// A null String field is stored as a removal of its key, so a later load
					// leaves that field as it is.
					editor.putString(field.getName(), (String) field.get(user));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Runs even after a failed field, writing what was put before it; commit writes
		// synchronously.
		editor.commit();
	}

	/**
	 * Saves the user fields a server userInfo object holds; the other saved fields stay.
	 */
	public static void saveUserJson(JSONObject json) {
		SharedPreferences.Editor editor = DisplayUtil.getPrefs(MyApp.getInstance()).edit();
		for (Field field : fields()) {
			String name = field.getName();
			if (!json.has(name)) {
				continue;
			}
			if (field.getType() == int.class) {
				// has() was checked, so 0 only stands for a value that is not a number.
				editor.putInt(name, json.optInt(name));
			} else {
				editor.putString(name, json.optString(name));
			}
		}
		editor.commit();
	}

	/**
	 * Non-static fields only; they are made accessible here so callers can read and write private
	 * ones.
	 */
	private static List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		for (Field field : UserInfo.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}
}
