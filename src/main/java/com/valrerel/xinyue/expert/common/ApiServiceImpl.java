/*
 * Sends every server call as a form POST. Each public method lays out its fields as name, value
 * pairs. post() copies them into an ordered map, wraps them in a StringRequest whose getParams
 * returns that map, and adds the request to the application's queue. Replies go through reply(),
 * which converts the body to the caller's Type with Gson and then calls onResponce or onFailure,
 * while error() routes network errors to onFailure. upload() differs: it sends local files as one
 * multipart request with a long timeout. The only state shared between calls is the Gson instance.
 */
package com.valrerel.xinyue.expert.common;

import android.content.Context;

import com.google.gson.Gson;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.utils.MD5andKL;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ApiService over the app's request queue: each method POSTs its Api path with form fields named
 * after what the callers pass (parameter names below), parses the reply with Gson into the given
 * Type and calls onResponce(path, result) on the main thread; a network error or an unreadable
 * reply calls onFailure(). Passwords go out as MD5andKL.MD5 (lowercase hex), like the auto-login.
 * Lists go out joined with ",".
 */
public class ApiServiceImpl implements ApiService {

    /**
     * onResponce gets the key passed by the request's listener together with the parsed object,
     * which must be cast to the Type asked for. onFailure carries no detail.
     */
    public interface HttpResponseInterface {
        void onResponce(String key, Object result);

        void onFailure();
    }

    /**
     * A single Gson instance serves every reply. It holds no per-call state.
     */
    private final Gson gson = new Gson();

    public ApiServiceImpl(Context context) {
        // 不保存 Context：请求队列每次从 BaseApplication.getInstance() 取
    }

    /**
     * Builds the success listener for one call. The Type is captured here, so each call parses its
     * own reply shape.
     */
    private Response.Listener<String> reply(final HttpResponseInterface listener, final Type type) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String key, String body) {
                Object result;
                try {
                    // Gson throws a RuntimeException subclass on malformed JSON. That is caught
                    // and treated like an empty reply.
                    result = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    result = null;
                }
                // An empty body, or the literal null, makes fromJson return null, so that reply
                // also ends in onFailure instead of onResponce(key, null).
                if (result == null) {
                    listener.onFailure();
                } else {
                    listener.onResponce(key, result);
                }
            }
        };
    }

    /**
     * Every transport error, whatever its kind, reaches the caller as a bare onFailure.
     */
    private Response.ErrorListener error(final HttpResponseInterface listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(String key, VolleyError error) {
                listener.onFailure();
            }
        };
    }

    /**
     * POSTs the form fields given as name, value pairs (null values are not sent).
     */
    private void post(String path, HttpResponseInterface listener, Type type, String... fields) {
        // The LinkedHashMap keeps the fields in the order the pairs were given. A repeated name
        // keeps its first position but takes the later value.
        final Map<String, String> params = new LinkedHashMap<>();
        // Fields must come in pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // fields[i + 1]. With no fields the loop does not run and an empty form is sent.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // The anonymous subclass overrides getParams so the map is sent as the form body. The map
        // is final so the inner class can capture it.
        StringRequest request = new StringRequest(Request.Method.POST, path, reply(listener, type), error(listener)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The request is only queued, so the method returns at once and the listener is called
        // later.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Hashes a password field only when there is one.
     */
    private static String md5(String password) {
        // Null and "" pass through unhashed, so an optional password field that was left out stays
        // null or empty instead of becoming a hash.
        return password == null || password.isEmpty() ? password : MD5andKL.MD5(password);
    }

    @Override
    public void register(String mobile, String password, String verifyCode, String name, String logo,
                         String introduction, String background, String sign, String sex, String birthDate,
                         String jobTitle, String education, String title, String identityCard,
                         String qualificationCode, String qualificationImage, String jobTitleImage,
                         HttpResponseInterface listener, Type typeToken) {
        // Both password and every profile field go in one form; only the password is hashed.
        post(Api.API_REGISTER, listener, typeToken, "mobile", mobile, "password", md5(password),
                "verifyCode", verifyCode, "name", name, "logo", logo, "introduction", introduction,
                "background", background, "sign", sign, "sex", sex, "birthDate", birthDate,
                "jobTitle", jobTitle, "education", education, "title", title, "identityCard", identityCard,
                "qualificationCode", qualificationCode, "qualificationImage", qualificationImage,
                "jobTitleImage", jobTitleImage);
    }

    @Override
    public void forgetPwd(String mobile, String verifyCode, String password, String confirmPassword,
                          HttpResponseInterface listener, Type typeToken) {
        // Both password fields are hashed the same way, so a server comparing them still sees them
        // match.
        post(Api.API_FORGET_PWD, listener, typeToken, "mobile", mobile, "verifyCode", verifyCode,
                "password", md5(password), "confirmPassword", md5(confirmPassword));
    }

    @Override
    public void validateCode(String mobile, String verifyCode, HttpResponseInterface listener, Type typeToken) {
        // Sends only the number and the code the user typed, for the server to check.
        post(Api.API_VALIDATE_CODE, listener, typeToken, "mobile", mobile, "verifyCode", verifyCode);
    }

    @Override
    public void resetOrderStatus(String orderId, String expertId, HttpResponseInterface listener, Type type) {
        // Identifies the order by both order and expert id.
        post(Api.API_CALL_RESET, listener, type, "orderId", orderId, "expertId", expertId);
    }

    // type: "1" 注册, "3" 忘记密码
    @Override
    public void setCode(String mobile, String type, HttpResponseInterface listener, Type typeToken) {
        // The type selects which kind of code is sent to the mobile number.
        post(Api.API_SET_CODE, listener, typeToken, "mobile", mobile, "type", type);
    }

    @Override
    public void login(String mobile, String password, HttpResponseInterface listener, Type type) {
        // Unlike the md5 helper, this passes the password to MD5andKL.MD5 with no null or empty
        // check.
        post(Api.API_LOGIN, listener, type, "mobile", mobile, "password", MD5andKL.MD5(password));
    }

    @Override
    public void getExpert(String expertId, HttpResponseInterface listener, Type type) {
        // Fetches one expert's profile by id.
        post(Api.API_GET_EXPERT, listener, type, "expertId", expertId);
    }

    @Override
    public void upload(List<String> files, HttpResponseInterface listener, Type type) {
        // Uploads go as multipart, not through post().
        MultipartParams params = new MultipartParams();
        for (String path : files) {
            // The name of each part is the local path itself. Each file is read when the request
            // is sent, not here.
            params.put(path, new File(path));
        }
        // Replies to the upload use the same reply and error handling as the form calls.
        MultipartRequest request = new MultipartRequest(Api.API_MUCH_PICTURE, params,
                reply(listener, type), error(listener));
        // The 300000 ms timeout is five minutes. With 0 retries a slow upload is never sent a
        // second time.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    // 只改非空的字段；改密码时发 oldPassword 和 newPassword
    @Override
    public void updateExpert(String expertId, String logo, String sign, String introduction, String background,
                             String crowd, String oldPassword, String newPassword,
                             HttpResponseInterface listener, Type type) {
        // Both password fields go through md5, so a profile edit without a password change sends
        // them as null.
        post(Api.API_UPDATE_EXPERT, listener, type, "expertId", expertId, "logo", logo, "sign", sign,
                "introduction", introduction, "background", background, "crowd", crowd,
                "oldPassword", md5(oldPassword), "newPassword", md5(newPassword));
    }

    @Override
    public void setSixTime(String expertId, String date, String times, String counts,
                           HttpResponseInterface listener, Type type) {
        // times and counts are sent as given, as strings the caller has already joined.
        post(Api.API_SET_SIXTIME, listener, type, "expertId", expertId, "date", date, "times", times,
                "counts", counts);
    }

    @Override
    public void expertTime(String expertId, HttpResponseInterface listener, Type type) {
        // Requests the expert's schedule by expert id alone.
        post(Api.API_EXPERTTIME, listener, type, "expertId", expertId);
    }

    // type: "0" 电话, "1" 视频/面对面
    @Override
    public void editTime(String expertId, String date, String times, String type,
                         HttpResponseInterface listener, Type resultType) {
        // The parameter named type is the slot kind sent to the server. resultType is the Gson
        // reply shape.
        post(Api.API_EDITTIME, listener, resultType, "expertId", expertId, "date", date, "times", times,
                "type", type);
    }

    @Override
    public void refundApply(String orderId, String reason, HttpResponseInterface listener, Type type) {
        // Sends the reason text as typed.
        post(Api.API_REFUND_APPLY, listener, type, "orderId", orderId, "reason", reason);
    }

    @Override
    public void getOrderAirClinic(String orderId, String airClinicId, HttpResponseInterface listener, Type type) {
        // Sends both ids, so the server can match the order to its clinic record.
        post(Api.API_ORDER_DETAIL, listener, type, "orderId", orderId, "airClinicId", airClinicId);
    }

    @Override
    public void orderList(int expertId, int status, int page, HttpResponseInterface listener, Type type) {
        // The int ids and page are turned into text. For example, expertId 12 and page 1 go out as
        // "12" and "1".
        post(Api.API_ORDER_LIST, listener, type, "expertId", String.valueOf(expertId),
                "status", String.valueOf(status), "page", String.valueOf(page));
    }

    @Override
    public void replyWord(String orderId, String parentId, String content, HttpResponseInterface listener, Type type) {
        // parentId ties the reply to the message it answers.
        post(Api.API_ORDER_REPLY, listener, type, "orderId", orderId, "parentId", parentId, "content", content);
    }

    @Override
    public void vedio(String orderId, HttpResponseInterface listener, Type type) {
        // Reports the video call for this order to the server by order id.
        post(Api.API_VEDIO_SUCCESS, listener, type, "orderId", orderId);
    }

    @Override
    public void setComment(String orderId, String expertId, HttpResponseInterface listener, Type type) {
        // Same two fields as setWaitComment, sent to a different path.
        post(Api.API_SET_COMMENT, listener, type, "orderId", orderId, "expertId", expertId);
    }

    @Override
    public void setWaitComment(String orderId, String expertId, HttpResponseInterface listener, Type type) {
        // Same two fields as setComment, sent to a different path.
        post(Api.API_SETWAIT_COMMENT, listener, type, "orderId", orderId, "expertId", expertId);
    }

    // 某分类下的全部患者（不分页），回调 key 同 expertPatients
    @Override
    public void expertPatients2(String expertId, String categoryId, HttpResponseInterface listener, Type type) {
        // Uses the same path as expertPatients but sends no keyword, page or size.
        post(Api.API_EXPERT_PATIENTS, listener, type, "expertId", expertId, "categoryId", categoryId);
    }

    @Override
    public void setClassify(String expertId, String patientId, String categoryId,
                            HttpResponseInterface listener, Type type) {
        // All three ids are required to move one patient into a category.
        post(Api.API_SET_CLASSIFY, listener, type, "expertId", expertId, "patientId", patientId,
                "categoryId", categoryId);
    }

    // type: 一级分类 "1" 专业 / "2" 大众；catId: 二级分类，null 为全部
    @Override
    public void dynamics(int page, String catId, String type, String memberId, int size, String sortfield,
                         HttpResponseInterface listener, Type resultType) {
        // page and size are ints turned into text. Every other field goes out as given, null
        // included.
        post(Api.API_DYNAMICS, listener, resultType, "page", String.valueOf(page), "catId", catId, "type", type,
                "memberId", memberId, "size", String.valueOf(size), "sortfield", sortfield);
    }

    // commentId: 被回复的评论，"0" 为直接评论动态
    @Override
    public void doComment(String dynamicId, String commentId, String content, String memberId,
                          HttpResponseInterface listener, Type type) {
        // The content text is sent unchanged together with both ids.
        post(Api.API_DO_COMMENT, listener, type, "dynamicId", dynamicId, "commentId", commentId,
                "content", content, "memberId", memberId);
    }

    @Override
    public void doGood(String dynamicId, String memberId, HttpResponseInterface listener, Type type) {
        // Only the two ids are sent; the server decides the effect.
        post(Api.API_DO_GOOD, listener, type, "dynamicId", dynamicId, "memberId", memberId);
    }

    @Override
    public void categoryList(String memberId, String userType, HttpResponseInterface listener, Type type) {
        // userType tells the server which kind of user is asking.
        post(Api.API_CATEGORYLIST, listener, type, "memberId", memberId, "userType", userType);
    }

    // images: 已上传图片的 saveUrl，逗号分隔
    @Override
    public void publishDynamic(String memberId, String content, String catId, String images,
                               HttpResponseInterface listener, Type type) {
        // images is a single string, not a list, so the caller joins it.
        post(Api.API_PUBLISH_DYNAMIC, listener, type, "memberId", memberId, "content", content, "catId", catId,
                "images", images);
    }

    // 发给 memberIds；没有时发给 categoryIds 分类下的全部患者
    @Override
    public void addFollows(String expertId, List<String> memberIds, List<String> categoryIds, String content,
                           List<String> evaluationIds, HttpResponseInterface listener, Type type) {
        // Each list is joined into one field. For example, memberIds ["3", "5"] becomes "3,5".
        post(Api.API_ADD_FOLLOWS, listener, type, "expertId", expertId, "memberIds", StringUtils.listToString(memberIds),
                "categoryIds", StringUtils.listToString(categoryIds), "content", content, "evaluationIds", StringUtils.listToString(evaluationIds));
    }

    @Override
    public void memberFollows(String expertId, String page, HttpResponseInterface listener, Type type) {
        // Here the page is already a String, unlike the int pages elsewhere.
        post(Api.API_MEMBER_FOLLOWS, listener, type, "expertId", expertId, "page", page);
    }

    @Override
    public void getEvaluation(String memberId, HttpResponseInterface listener, Type type) {
        // Asks for one member's evaluations.
        post(Api.API_EVALUATIONS, listener, type, "memberId", memberId);
    }

    @Override
    public void categoryIndex(HttpResponseInterface listener, Type type) {
        // Sends no fields, so an empty form is posted.
        post(Api.API_CATEGORY_INDEX, listener, type);
    }

    // categoryId 为空时返回第一个一级分类的子分类
    @Override
    public void secondCategory(String categoryId, HttpResponseInterface listener, Type type) {
        // categoryId is sent even when it is null or empty.
        post(Api.API_SECOND_CATEGORY, listener, type, "categoryId", categoryId);
    }

    @Override
    public void publicUtterance(String expertId, String title, String content, String image,
                                HttpResponseInterface listener, Type type) {
        // image is sent as one value.
        post(Api.API_PUBLISH_UTTERANCE, listener, type, "expertId", expertId, "title", title,
                "content", content, "image", image);
    }

    // 没有单独的路径：带 utteranceId 请求文章列表的路径，回复单篇（UtteranceDetail 按此 key 接收）
    @Override
    public void utteranceDetail(String utteranceId, HttpResponseInterface listener, Type type) {
        // Shares the path with expertUtterance. Sending utteranceId instead of expertId, page and
        // size is what selects a single article.
        post(Api.API_EXPERT_UTTERANCES, listener, type, "utteranceId", utteranceId);
    }

    @Override
    public void expertUtterance(String expertId, int page, int size, HttpResponseInterface listener, Type type) {
        // page and size are turned into text, for example page 2 and size 10 become "2" and "10".
        post(Api.API_EXPERT_UTTERANCES, listener, type, "expertId", expertId, "page", String.valueOf(page),
                "size", String.valueOf(size));
    }

    // categoryId: null 或 "" 为全部；keyword: 按姓名搜索
    @Override
    public void expertPatients(String expertId, String categoryId, String keyword, int page, int size,
                               HttpResponseInterface listener, Type type) {
        // page and size are ints turned into text. keyword and categoryId go out as given.
        post(Api.API_EXPERT_PATIENTS, listener, type, "expertId", expertId, "categoryId", categoryId,
                "keyword", keyword, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    @Override
    public void wordRecord(String orderId, HttpResponseInterface listener, Type type) {
        // Fetches the message records of one text-consultation order.
        post(Api.API_WORD_RECORD, listener, type, "orderId", orderId);
    }

    // 带专家 id 时 count 为该专家在各分类下的患者数
    @Override
    public void patientClassify(String expertId, HttpResponseInterface listener, Type typeToken) {
        // Same path as the overload below, with the expert id added.
        post(Api.API_PATIENT_CLASSIFY, listener, typeToken, "expertId", expertId);
    }

    @Override
    public void patientClassify(HttpResponseInterface listener, Type typeToken) {
        // The overload without an expert id posts an empty form.
        post(Api.API_PATIENT_CLASSIFY, listener, typeToken);
    }

    // amount: 元（10 心悦币 = 1 元）；结果为充值单号 out_trade_no
    @Override
    public void prePay(String expertId, String userType, String amount, HttpResponseInterface listener,
                       Type typeToken) {
        // amount is already a String in yuan. For example, 100 心悦币 is sent as "10".
        post(Api.API_RECHARGE, listener, typeToken, "expertId", expertId, "userType", userType, "amount", amount);
    }
}
