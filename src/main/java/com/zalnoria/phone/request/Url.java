/*
 * Holds the request addresses as constants, each built by appending a script path to one base
 * address, so changing BASE_URL moves every endpoint at once.
 */
package com.zalnoria.phone.request;

public abstract class Url {

    /**
     * 基本地址
     */
    public static final String BASE_URL = "https://api.example:443";

    /**
     * 登陆地址
     */
    public static final String LOG_IN_URL = BASE_URL + "/appuser.php";

    /**
     * 游戏列表地址
     */
    public static final String APP_LIST_URL = BASE_URL + "/game.php";

    /**
     * Address that is queried for the phone list.
     */
    public static final String PHONE_LIST_URL = BASE_URL + "/appquery.php";

    /**
     * 上传游戏记录默认地址
     */
    public static final String APP_UPLOAD_URL = BASE_URL + "/gameinst.php";

    /**
     * 获取时间
     */
    public static final String GET_TIME_URL = BASE_URL + "/freetime.php";

}
