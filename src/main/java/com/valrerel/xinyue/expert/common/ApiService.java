package com.valrerel.xinyue.expert.common;

import com.valrerel.xinyue.expert.common.ApiServiceImpl.HttpResponseInterface;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Client for the endpoints in Api. Every method returns void, so results arrive only through the
 * HttpResponseInterface. The trailing Type is what the JSON reply is parsed into, for example new
 * TypeToken<ResultDO<MobiExpertResult>>(){}.getType() as used in BaseApplication.
 */
public interface ApiService {
    /**
     * 注册方法
     *
     * @param listener
     */
    void register(String mobile, String password, String verifyCode, String name,
                  String logo, String introduction, String background, String sign, String sex,
                  String birthDate, String jobTitle, String education, String title,
                  String identityCard, String qualificationCode, String qualificationImage, String jobTitleImage, HttpResponseInterface listener, Type typeToken);

    //忘记密码
    void forgetPwd(String mobile, String verifyCode, String password, String confirmpassword, HttpResponseInterface listener, Type typeToken);

    // 验证验证码
    void validateCode(String mobile, String verifyCode,  HttpResponseInterface listener, Type typeToken);

    // 设置不需要评论
    void resetOrderStatus(String orderId, String expertId,  HttpResponseInterface httpResponseInterface, Type type);

    // 获取验证码
    void setCode(String mobile, String type, HttpResponseInterface listener, Type typeToken);

    // 登陆验证
    void login(String username, String password, HttpResponseInterface httpResponseInterface, Type httpResultModelType);

    // 获取专家信息
    void getExpert(String expertId, HttpResponseInterface httpResponseInterface, Type httpResultModelType);

    // 多图上传
    void upload(List<String> files, HttpResponseInterface httpResponseInterface, Type type);

    // 修改专家信息
    void updateExpert(String expertId, String logo, String sign, String introduction, String background,
                      String crowd, String oldPassword, String newPassword, HttpResponseInterface httpResponseInterface, Type type);

    //设置同步时间
    void setSixTime(String expertId, String date, String times, String counts, HttpResponseInterface httpResponseInterface, Type type);
    //获取专家时间
    void expertTime( String expertId, HttpResponseInterface httpResponseInterface, Type type);
    /**
     * The same first three fields as setSixTime; the fourth is the booking type here and the counts
     * there.
     */
    void editTime( String expertId, String date,String times, String type, HttpResponseInterface httpResponseInterface, Type resultType);

    //申请退款
    void refundApply(String orderId, String reason, HttpResponseInterface httpResponseInterface, Type type);

    // 获取订单详情
    void getOrderAirClinic(String orderId, String airClinicId, HttpResponseInterface httpResponseInterface, Type type);

    // 获取专家问诊列表
    void orderList(int expertId, int status, int page, HttpResponseInterface httpResponseInterface, Type type);

    // 医生回复问诊（文字）
    void replyWord(String orderId, String parentId, String content, HttpResponseInterface httpResponseInterface, Type type);

    // 视频问诊成功回调接口
    void vedio(String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 设置不需要评论
    void setComment(String orderId, String expertId, HttpResponseInterface httpResponseInterface, Type type);

    // 设置需要评论
    void setWaitComment(String orderId, String expertId, HttpResponseInterface httpResponseInterface, Type type);

    /**
     * Takes only an expert id and a category id. By contrast, expertPatients also takes a keyword
     * and page/size paging.
     */
    void expertPatients2(String expertId, String categoryId, HttpResponseInterface listener, Type type);

    // 设置患者的分类
    void setClassify(String expertId, String patientId, String categoryId, HttpResponseInterface listener, Type type);

    // 获取动态列表
    void dynamics(int page, String catId, String type, String memberId, int size, String sortfield, HttpResponseInterface listener, Type resultType);

    /**
     * All four identifiers are Strings, so callers must keep the declared order: dynamicId,
     * commentId, content, memberId. The compiler will not catch a mix-up.
     */
    void doComment(String dynamicId, String commentId, String content, String memberId, HttpResponseInterface listener, Type type);

    // 点赞/取消点赞
    void doGood(String dynamicId, String memberId, HttpResponseInterface listener, Type type);

    // 获取一级树状分类
    void categoryList(String memberId, String userType, HttpResponseInterface listener, Type type);

    // 发布动态
    void publishDynamic(String memberId, String content, String catId, String images, HttpResponseInterface listener, Type type);

    //关注回访接口
    void addFollows(String expertId, List<String> memberIds, List<String> categoryIds, String content, List<String> evaluationIds, HttpResponseInterface listener, Type type);

    // 患者跟进记录
    void memberFollows(String expertId, String page, HttpResponseInterface listener, Type type);

    // 获取所有评估(eg:罗马Ⅲ评估)
    void getEvaluation(String memberId, HttpResponseInterface listener, Type type);

    // 第一次分类
    void categoryIndex(HttpResponseInterface listener, Type type);

    // 第二次通过categoryId查找
    void secondCategory(String categoryId, HttpResponseInterface listener, Type type);

    // 发布话语
    void publicUtterance(String expertId, String title, String content, String image, HttpResponseInterface listener, Type type);
    // 话语详情
    void utteranceDetail(String uttranceId, HttpResponseInterface listener, Type type);

    // 展示 我的话语
    void expertUtterance(String expertId, int page, int size, HttpResponseInterface listener, Type type);

    // 我的患者
    void expertPatients(String expertId, String categoryId, String keyword, int page, int size, HttpResponseInterface listener, Type type);

    // 图文记录
    void wordRecord(String orderId, HttpResponseInterface listener, Type type);

    // 患者自定义分类列表
    void patientClassify(String expertId, HttpResponseInterface listener, Type typeToken);

    /**
     * This overload takes no expert id, unlike the patientClassify above it. Both keep the listener
     * and the Type as their last two arguments.
     */
    void patientClassify( HttpResponseInterface listener, Type typeToken);

    // 充值接口
    void prePay( String expertId, String userType, String amount, HttpResponseInterface httpResponseInterface, Type typeToken);
}
