/*
 * Checks login and profile form fields. Each check shows a toast naming the first problem found
 * and returns false, or returns true with no toast.
 */
package com.zaltatia.qizhuang.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class ValidateUtils {

    /**
     * Only emptiness and an exact length of 11 are checked, so any 11 characters pass.
     */
    public static boolean validatePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() != 11) {
                ToastUtil.show("手机号码长度不正确");
                return false;
            }
        } else {
            ToastUtil.show("手机号码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Length is checked before the pattern, so the pattern's own 6 to 18 bound always holds by
     * then, and it fails only on a character outside ASCII letters and digits. "abc12" gets the
     * too-short toast, "abc12!" the illegal-character one.
     */
    public static boolean validatePassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            if (password.length() <= 5) {
                ToastUtil.show("密码长度不能少于6位");
                return false;
            } else if (password.length() >= 19) {
                ToastUtil.show("密码长度不能多于18位");
                return false;
            } else if (!Pattern.matches("^[0-9a-zA-Z]{6,18}", password)) {
                ToastUtil.show("密码包含非法字符 ");
                return false;
            }
        } else {
            ToastUtil.show("密码不能为空");
            return false;
        }
        return true;
    }

    public static boolean validateCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (code.length() != 6) {
                ToastUtil.show("验证码长度错误");
                return false;
            } else if (!Pattern.matches("[0-9]{6}", code)) {
                ToastUtil.show("验证码包含非法字符 ");
                return false;
            }
        } else {
            ToastUtil.show("验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Nickname: 2 to 20 letters, digits or Han characters; each failure shows a toast.
     */
    public static boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("昵称不能为空");
            return false;
        } else if (name.length() < 2) {
            ToastUtil.show("昵称不能过短");
            return false;
        } else if (!Pattern.matches("^[\u0391-\uffe5A-Za-z0-9]{2,20}$", name)) {
            ToastUtil.show("昵称包含非法字符 ");
            return false;
        }
        return true;
    }
}
