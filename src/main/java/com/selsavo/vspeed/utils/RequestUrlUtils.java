/*
 * Holds request addresses as public static strings that are built once when the class loads. The
 * main API addresses derive from BASEURL and the online education pages from OE_BASE_URL;
 * ENCLOSURE_PATH stands alone, and UPDATE_APP_URL is fixed and ignores the server property.
 */
package com.selsavo.vspeed.utils;

/**
 * BASEURL, ENCLOSURE_PATH and OE_BASE_URL read the same vspeed.server property, so when it is set
 * all three hold that address and only their defaults differ. The derived addresses are
 * concatenated at class initialization and the fields are not final, so reassigning BASEURL later
 * leaves LOGIN_URL and the others unchanged. Addresses ending in "?debug=0" already carry a query,
 * so further parameters must be joined with "&". NEWS_DETAIL and APPVESION end with "=", so the
 * value is appended directly.
 */
public class RequestUrlUtils {
    //地址
    public static String BASEURL = System.getProperty("vspeed.server", "http://192.168.10.14:9630");

    //登录
    public static String LOGIN_URL = BASEURL + "/login";
    //监控视频列表
    public static String VIDEO_PATH = BASEURL + "/bus/app/video/getList";
    //附件地址
    public static String ENCLOSURE_PATH = System.getProperty("vspeed.server", "http://192.168.10.14:8086");
    //注册
    public static String REGISTER = BASEURL + "/bus/app/user/register";

    /* 账号管理接口 */
    //账号列表
    public static String USER_ACCOUNT_LIST = BASEURL + "/bus/app/account/getList";
    //账号添加
    public static String ADD_ACCOUNT = BASEURL + "/bus/app/account/add";
    /*线上教育接口*/
    public static String OE_BASE_URL = System.getProperty("vspeed.server", "https://www.training-portal.example");
    //1-验证登录
    public static String OE_LOGIN_URL = OE_BASE_URL + "/WEB/WebPublic/UserAuthentication.phtml?debug=0";
    // 2.注册接口
    public static String OE_REGISTER_URL = OE_BASE_URL + "/WEB/WebPublic/UserRegister_mobil.phtml?debug=0";
    //3.1-课程视频列表
    public static String OE_VIDEIO_LIST_URL = OE_BASE_URL + "/WEB/WebPublic/VideoList.phtml?debug=0";
    //3.2-课程视频详情与播放
    public static String OE_VIDEO_DETAIL_PLAY_URL = OE_BASE_URL + "/WEB/WebPublic/VideoDetail.phtml";
    //3.3-课程播放完成获取课时
    public static String OE_PLAY_OVER_GET_SCHOOLMANAGEMENT = OE_BASE_URL + "/WEB/WebPublic/GenerateClassHour.phtml";
    //3.4-课程播放进度保存
    public static String OE_PLAY_PROGRESS_SAVE = OE_BASE_URL + "/WEB/WebPublic/savePlayRecords.phtml?debug=0";
    //4-支付金额接口
    public static String OE_PAY_MONEY = OE_BASE_URL + "/WEB/WebPublic/Order_CourseDetail.phtml?debug=0";
    //版本升级
    public static String UPDATE_APP_URL = "http://www.app-update.example/APPupc/";
    /* 用户个人中心接口 */
    //2-购买记录
    public static String OE_BUY_RECORD = OE_BASE_URL + "/WEB/WebPublic/OrdersList.phtml?debug=0";
    //3-课程管理获取课时
    public static String OE_SCHOOL_MANAGEMENT = OE_BASE_URL + "/WEB/WebPublic/MyClassHourFile.phtml?debug=0";
    //4-播放记录
    public static String OE_PLAY_RECORD = OE_BASE_URL + "/WEB/WebPublic/MyPlayRecords.phtml?debug=0";
    //5-文章信息列表
    public static String NEWS_LIST = OE_BASE_URL + "/WEB/WebPublic/newsList.phtml";
    //6-详情
    public static String NEWS_DETAIL = OE_BASE_URL + "/web/WebPublic/newsread.phtml?Action=";
    //7-发送验证码
    public static String CODEMOBILE = OE_BASE_URL + "/WEB/webPublic/getCheckCodeMobile.phtml";
    //8-修改密码
    public static String UPDATEPASSWORD = OE_BASE_URL + "/WEB/webPublic/updatePasswordMobile.phtml";
    //9-APP版本检测
    public static String APPVESION = OE_BASE_URL + "/WEB/webPublic/getAppVersion.phtml?version=";

}
