package com.valrerel.xinyue.expert.common;

import com.valrerel.xinyue.expert.common.ApiServiceImpl.HttpResponseInterface;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Client for the endpoints in Api. Every method returns void, so results arrive only through the
 * HttpResponseInterface. The trailing Type is what the JSON reply is parsed into, for example new
 * TypeToken<ResultDO<MobiExpertResult>>(){}.getType() as used in BaseApplication. In prePay, the
 * String named type is a request field, separate from that trailing Type.
 */
public interface ApiService {
    /**
     * 注册方法
     *
     * @param listener
     */
    void register(String mobile, String password, String verifyCode, String nickName,
                  String clinicName, String hospitalName, String address, String sex, String level,
                  String categoryCodes, String intro, String email, String title,
                  String identityCard, String workCard, String idCardPhoto1, String idCardPhoto2, HttpResponseInterface listener, Type typeToken);

    //忘记密码
    void forgetPwd(String mobile, String verifyCode, String password, String confirmpassword, HttpResponseInterface listener, Type typeToken);

    // 验证验证码
    void validateCode(String mobile, String verifyCode,  HttpResponseInterface listener, Type typeToken);

    // 设置不需要评论
    void resetOrderStatus(String token, String orderId,  HttpResponseInterface httpResponseInterface, Type type);

    // 获取验证码
    void setCode(String token, String mobile, HttpResponseInterface listener, Type typeToken);

    // 登陆验证
    void login(String username, String password, HttpResponseInterface httpResponseInterface, Type httpResultModelType);

    // 获取专家信息
    void getExpert(String token, HttpResponseInterface httpResponseInterface, Type httpResultModelType);

    // 多图上传
    void upload(List<String> files, HttpResponseInterface httpResponseInterface, Type type);

    // 修改专家信息
    void updateExpert(String password, String mobile, String nickName, String clinicName, String hospitalName,
                      String photo, String intro, String token, HttpResponseInterface httpResponseInterface, Type type);

    //设置同步时间
    void setSixTime(String mobile, String dates, String token, String timeZoon, HttpResponseInterface httpResponseInterface, Type type);
    //获取专家时间
    void expertTime( String token, HttpResponseInterface httpResponseInterface, Type type);
    /**
     * The argument order differs from setSixTime. Here it is mobile, dates, timeZoon, token, while
     * setSixTime takes mobile, dates, token, timeZoon. All four are Strings, so a call with the
     * two swapped still compiles.
     */
    void editTime( String mobile, String dates,String timeZoon, String token, HttpResponseInterface httpResponseInterface, Type type);

    //申请退款
    void refundApply(String token, String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 获取订单详情
    void getOrderAirClinic(String token, String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 获取专家问诊列表
    void orderList(int page, int pageSize, int status, HttpResponseInterface httpResponseInterface, Type type);

    // 医生回复问诊（文字）
    void replyWord(String token, String content, String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 视频问诊成功回调接口
    void vedio(String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 设置不需要评论
    void setComment(String token, String orderId, HttpResponseInterface httpResponseInterface, Type type);

    // 设置需要评论
    void setWaitComment(String token, String orderId, HttpResponseInterface httpResponseInterface, Type type);

    /**
     * Takes only a token and a keyword. By contrast, expertPatients takes a mobile, a classifyId
     * and page/size paging.
     */
    void expertPatients2(String token, String keyword, HttpResponseInterface listener, Type type);

    // 设置患者的分类
    void setClassify(String patientId, String classifyId, String token, HttpResponseInterface listener, Type type);

    // 获取动态列表
    void dynamics(int category, String desc, String keyword, String page, int size, String sortfield, HttpResponseInterface listener, Type type);

    /**
     * All four identifiers are Strings, so callers must keep the declared order: token, content,
     * dynamicId, replyId. The compiler will not catch a mix-up.
     */
    void doComment(String token, String content, String dynamicId, String replyId, HttpResponseInterface listener, Type type);

    // 点赞/取消点赞
    void doGood(String dynamicId, String memberId, HttpResponseInterface listener, Type type);

    // 获取一级树状分类
    void categoryList(String keyword, String token, HttpResponseInterface listener, Type type);

    // 发布动态
    void publishDynamic(String categoryId, String content, String mobile, String token, HttpResponseInterface listener, Type type);

    //关注回访接口
    void addFollows(String token, List<String> evaluationIds, List<String> evaluationResultIds, String orderId, List<String> files, HttpResponseInterface listener, Type type);

    // 患者跟进记录
    void memberFollows(String expertId, String token, HttpResponseInterface listener, Type type);

    // 获取所有评估(eg:罗马Ⅲ评估)
    void getEvaluation(String token, HttpResponseInterface listener, Type type);

    // 第一次分类
    void categoryIndex(HttpResponseInterface listener, Type type);

    // 第二次通过categoryId查找
    void secondCategory(String categoryId, HttpResponseInterface listener, Type type);

    // 发布话语
    void publicUtterance(String content, String duration, String mobile, String token, HttpResponseInterface listener, Type type);
    // 话语详情
    void utteranceDetail(String uttranceId, HttpResponseInterface listener, Type type);

    // 展示 我的话语
    void expertUtterance(String mobile, int page, int size, HttpResponseInterface listener, Type type);

    // 我的患者
    void expertPatients(String keyword, String mobile, String classifyId, int page, int size, HttpResponseInterface listener, Type type);

    // 图文记录
    void wordRecord(String token, HttpResponseInterface listener, Type type);

    // 患者自定义分类列表
    void patientClassify(String mobile, HttpResponseInterface listener, Type typeToken);

    /**
     * This overload takes no mobile, unlike the patientClassify above it. Both keep the listener
     * and the Type as their last two arguments.
     */
    void patientClassify( HttpResponseInterface listener, Type typeToken);

    // 充值接口
    void prePay( String amount, String token, String type, HttpResponseInterface httpResponseInterface, Type typeToken);
}
