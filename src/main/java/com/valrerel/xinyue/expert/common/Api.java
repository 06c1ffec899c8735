/*
 * Constants holding the relative server paths for every remote call the app makes, from login and
 * registration to orders, time slots, dynamics, follow-ups and payments. Each value starts with a
 * slash and carries no scheme or host, so whatever builds a request must add the server address in
 * front. BaseApplication.autoLogin posts to API_LOGIN, and the method names in ApiService mirror
 * many of the other constants. Several paths sit under /mobi/test/ while the rest use feature
 * prefixes such as /mobi/order/ or /mobi/dynamic/.
 */
package com.valrerel.xinyue.expert.common;

/**
 * Holds only static final String fields and no behaviour. API_CALL_RESET and API_SET_COMMENT hold
 * the same path, so either name reaches the same endpoint, and changing one string does not change
 * the other.
 */
public class Api {

    // 获取专家信息
    public static final String API_GET_EXPERT = "/mobi/expert/getExpert";
    // 用户注册
    public static final String API_REGISTER = "/mobi/expert/reg";

    /**
     * BaseApplication.autoLogin posts to this path with form fields "mobile" and "password". The
     * password field holds the MD5 of the password, as LoginActivity stored it.
     */
    public static final String API_LOGIN = "/mobi/expert/login";


    // 图片上传
    public static final String API_MUCH_PICTURE = "/core/mobi/imageUpload/saveImages";

    // 忘记密码接口
    public final static String API_FORGET_PWD = "/mobi/member/forgetPwd";
    //设置同步时间
    public final static String API_SET_SIXTIME = "/mobi/test/setSixTime";

    // 修改专家信息
    public final static String API_UPDATE_EXPERT = "/mobi/test/updateExpert";
    //验证验证码
    public final static String API_VALIDATE_CODE = "/mobi/test/validateCode";
    //申请退款
    public final static String API_REFUND_APPLY = "/mobi/test/refundApply";
    //还原订单状态
    public static final String API_CALL_RESET = "/mobi/order/resetOrderStatus";
    // 专家时间
    public static final String API_EXPERTTIME = "/mobi/expertTime/expertTime";
    /**
     * Shares the /mobi/expertTime/ prefix with API_EXPERTTIME above. ApiService pairs the two
     * paths as expertTime and editTime, and its editTime takes an expertId, a date, times and a
     * type.
     */
    public static final String API_EDITTIME = "/mobi/expertTime/editTime";
    // 订单详情
    public static final String API_ORDER_DETAIL = "/mobi/order/getOrderAirClinic";

    // 获取验证码
    public final static String API_SET_CODE = "/mobi/member/sendActiveCode";

    // 获取专家问诊列表
    public static final String API_ORDER_LIST = "/mobi/order/expertOrders";

    // 回复图文问诊
    public static final String API_ORDER_REPLY = "/mobi/order/submitRecord";

    // 视频问诊成功回调接口
    public static final String API_VEDIO_SUCCESS = "/mobi/order/updateStatusToWaitComment";

    // 设置不需要评论
    public static final String API_SET_COMMENT = "/mobi/order/resetOrderStatus";

    // 设置需要评论
    public static final String API_SETWAIT_COMMENT = "/mobi/order/setWaitComment";

    // 设置患者的分类
    public static final String API_SET_CLASSIFY = "/mobi/patientCategory/setCat";
    // 保存cid
    public static final String API_SAVE_CID = "/mobi/cid/saveCid";

    // 获取动态列表
    public static final String API_DYNAMICS = "/mobi/dynamic/dynamics";

    // 点赞操作
    public static final String API_DO_GOOD = "/mobi/dynamic/doGood";
    // 评论回复
    public static final String API_DO_COMMENT = "/mobi/dynamic/doComment";
    // 一级树状分类
    public static final String API_CATEGORYLIST = "/mobi/dynamic/categoryList";
    // 发布动态
    public static final String API_PUBLISH_DYNAMIC = "/mobi/dynamic/publishDynamic";

    // 关注回访接口
    public static final String API_ADD_FOLLOWS = "/mobi/followVisit/publishFollowVisit";

    // 患者关注回访记录,
    public static final String API_MEMBER_FOLLOWS = "/mobi/followVisit/expertFollows";

    // 获取所有评估(eg:罗马Ⅲ评估)
    public static final String API_EVALUATIONS = "/mobi/member/evaluations";
    // 第一次分类
    public static final String API_CATEGORY_INDEX = "/mobi/evaluation/categoryIndex";
    // 第二次通过categoryId查找
    public static final String API_SECOND_CATEGORY = "/mobi/evaluation/secondCategory";

    // 发布话语
    public static final String API_PUBLISH_UTTERANCE = "/mobi/utterance/publishUtterance";
    // 话语列表
    public static final String API_EXPERT_UTTERANCES = "/mobi/utterance/expertUtterances";
    // 我的患者
    public static final String API_EXPERT_PATIENTS = "/mobi/expert/patients";

    // 获取图文问诊记录
    public static final String API_WORD_RECORD = "/mobi/order/contextRecord";

    // 获取患者分类
    public static final String API_PATIENT_CLASSIFY = "/mobi/patientCategory/getAll";

    // 充值接口
    public static final String API_RECHARGE = "/mobi/currency/prePay";

    // 退出登陆,清空cid
    public static final String API_CLEAR_CID = "/mobi/test/logout";
}
