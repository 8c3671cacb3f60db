package com.dorrolor.sichuan_publish.utils;

import com.dorrolor.app.base.utils.SPUtils;

/**
 * 登录状态与密码规则
 */
public class LoginUtils {

    /**
     * 密码规则：8-16位，须同时包含字母和数字，可含英文符号，不含空格
     */
    private static final String PASSWORD_RULE = "^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{8,16}$";

    /**
     * 退出登录：clears the login flag and the user data that login stored in SPUtils.
     */
    public static void logout() {
        SPUtils sp = SPUtils.getInstance();
        sp.put("isLogin", false);
        sp.remove(SPUtils.USER_ID);
        sp.remove(SPUtils.NICKNAME);
        sp.remove(SPUtils.HEAD_PIC);
        sp.remove(SPUtils.HEAD_PIC_TIME);
        sp.remove("sex");
        sp.remove("mobile");
        sp.commit();
    }

    /**
     * @return true when the password follows the rule
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches(PASSWORD_RULE);
    }
}
