/*
 * Shared constants: the page size of 10, string codes for user sex and follow status, numeric
 * refresh-layout action codes, and a request code and result code pair named for submitting.
 */
package com.dorrolor.sichuan_publish.constants;

public class Constants {
    public static final int PAGE_SIZE = 10;
    /**
     * 用户性别
     */
    public interface UserSex {
        String MALE = "1";
        String FEMALE = "2";
        String UNKNOW = "0";
    }

    /**
     * 用户关注状态
     */
    public interface UserFollowStatus {
        String FOLLOW = "1";
        String UNFOLLOW = "0";
    }

    /**
     * Same 0, 1 and 2 values as the private action constants in MatrixListFragment.
     */
    public interface RefreshLayoutAction {
        int ACTION_NORMAL = 0; //普通
        int ACTION_REFRESH = 1; //下拉刷新
        int ACTION_LOAD = 2; //上拉加载更多
    }

    public static final int SUBMIT_REQUEST_CODE = 1001;
    public static final int SUBMIT_RESULT_CODE = 2001;
}
