// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.Store.check;
import static stubserver.Store.s;

/** Log in, SMS codes, register, forgotten password, profile, log out and recharge. Passwords are md5 hex. */
final class Accounts {

    private Accounts() {
    }

    /** An expert as MobiExpertResult: no password or cid, logo as a URL, live order/patient counts. */
    static JsonObject view(Store s, JsonObject expert) {
        JsonObject v = expert.deepCopy();
        v.remove("password");
        v.remove("cid");
        v.addProperty("logo", s.url(s(expert, "logo")));
        v.addProperty("orderCount", s.where("orders", "expertId", s(expert, "id")).size());
        v.addProperty("patientCount", s.where("patients", "expertId", s(expert, "id")).size());
        return v;
    }

    static JsonElement login(Store s, StubServer.Form p) {
        JsonObject e = s.first("experts", "mobile", p.s("mobile"));
        check(e != null && s(e, "password").equalsIgnoreCase(p.s("password")), "用户名或密码错误");
        return view(s, e);
    }

    /** type "1" registration (mobile must be new), "3" forgotten password (mobile must be known). */
    static JsonElement sendCode(Store s, StubServer.Form p) {
        String mobile = p.s("mobile");
        String type = p.s("type");
        check(mobile.matches("1\\d{10}"), "手机号码不合法");
        boolean known = s.first("experts", "mobile", mobile) != null;
        check(!type.equals("1") || !known, "该手机号已注册");
        check(!type.equals("3") || known, "该手机号未注册");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(mobile + "#" + type, code);
        s.lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return JsonNull.INSTANCE;
    }

    /** Right if it is the registration (type "1") code last sent to this mobile. */
    static JsonElement validateCode(Store s, StubServer.Form p) {
        check(p.s("verifyCode").equals(s.codes.get(p.s("mobile") + "#1")), "验证码错误");
        return JsonNull.INSTANCE;
    }

    private static void useCode(Store s, String mobile, String type, String code) {
        check(!code.isEmpty() && code.equals(s.codes.get(mobile + "#" + type)), "验证码错误");
        s.codes.remove(mobile + "#" + type);
    }

    /** Stores every field sent; the new expert may log in. */
    static JsonElement register(Store s, StubServer.Form p) {
        String mobile = p.s("mobile");
        check(s.first("experts", "mobile", mobile) == null, "该手机号已注册");
        check(!p.s("password").isEmpty() && !p.s("name").isEmpty(), "请填写完整的注册信息");
        useCode(s, mobile, "1", p.s("verifyCode"));
        JsonObject e = new JsonObject();
        for (Map.Entry<String, String> f : p.entrySet()) {
            e.addProperty(f.getKey(), f.getValue());
        }
        e.remove("verifyCode");
        e.addProperty("id", s.newId());
        e.addProperty("currency", 0.0);
        e.addProperty("collectCount", 0);
        s.array("experts").add(e);
        return view(s, e);
    }

    static JsonElement forgetPwd(Store s, StubServer.Form p) {
        JsonObject e = s.first("experts", "mobile", p.s("mobile"));
        check(e != null, "该手机号未注册");
        check(!p.s("password").isEmpty(), "请输入新密码");
        check(p.s("password").equals(p.s("confirmPassword")), "两次密码不一致");
        useCode(s, p.s("mobile"), "3", p.s("verifyCode"));
        e.addProperty("password", p.s("password"));
        return JsonNull.INSTANCE;
    }

    static JsonElement getExpert(Store s, StubServer.Form p) {
        return view(s, s.need("experts", p.s("expertId"), "专家不存在"));
    }

    /** Changes only the fields sent non-empty; a new password needs the right old one. */
    static JsonElement updateExpert(Store s, StubServer.Form p) {
        JsonObject e = s.need("experts", p.s("expertId"), "专家不存在");
        String password = p.s("newPassword");
        check(password.isEmpty() || s(e, "password").equalsIgnoreCase(p.s("oldPassword")), "原密码错误");
        for (String field : new String[]{"logo", "sign", "introduction", "background", "crowd"}) {
            if (!p.s(field).isEmpty()) {
                e.addProperty(field, p.s(field));
            }
        }
        if (!password.isEmpty()) {
            e.addProperty("password", password);
        }
        return view(s, e);
    }

    /** objId = expert id; clears its cid. */
    static JsonElement logout(Store s, StubServer.Form p) {
        s.need("experts", p.s("objId"), "专家不存在").addProperty("cid", "");
        return JsonNull.INSTANCE;
    }

    /** Creates a pending recharge of amount yuan (10 coins a yuan); the result is its out_trade_no. */
    static JsonElement prePay(Store s, StubServer.Form p) {
        s.need("experts", p.s("expertId"), "专家不存在");
        double amount = Double.parseDouble(p.s("amount"));
        check(amount > 0, "充值金额有误");
        JsonObject r = new JsonObject();
        String tradeNo = "XY" + System.currentTimeMillis() + s.newId();
        r.addProperty("id", tradeNo);
        r.addProperty("expertId", p.s("expertId"));
        r.addProperty("userType", p.s("userType"));
        r.addProperty("amount", amount);
        r.addProperty("coins", amount * 10);
        r.addProperty("status", "待支付");
        r.addProperty("time", Store.now());
        s.array("recharges").add(r);
        return new JsonPrimitive(tradeNo);
    }
}
