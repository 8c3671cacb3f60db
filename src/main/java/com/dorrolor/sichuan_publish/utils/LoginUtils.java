package com.dorrolor.sichuan_publish.utils;

import com.dorrolor.app.base.utils.SPUtils;

/**
 * 登录状态与密码规则
 */
public class LoginUtils {

    /**
     * 退出登录：clears the login flag and the user data that login stored in SPUtils.
     */
    public static void logout() {
        SPUtils sp = SPUtils.getInstance();
        // The flag is kept and stored as false rather than removed.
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
     * The screens that call this (register, reset and change password) only show a rule text in
     * red when it fails; the source says nothing more of the rule than that a password is given.
     *
     * @return true when there is a password
     */
    public static boolean checkPassword(String password) {
        // Null and "" fail. Any other string passes, including one of only spaces.
        return password != null && !password.isEmpty();
    }
}
