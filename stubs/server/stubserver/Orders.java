// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.check;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * Orders (status 0 待付款, 1 待咨询, 2 待评价, 3 已完成, 4 待回复, 5 退款中, 6 已取消), the text
 * consultation thread, and the expert's bookable times.
 */
final class Orders {

    private Orders() {
    }

    /** An order as MobiOrderResults. */
    private static JsonObject row(Store s, JsonObject o) {
        JsonObject m = s.byId("members", s(o, "memberId"));
        JsonObject r = new JsonObject();
        for (String f : new String[]{"id", "expertId", "method", "status", "isReset", "totalFee"}) {
            r.add(f, o.get(f));
        }
        r.addProperty("time", s(o, "time"));
        r.addProperty("address", s(o, "address"));
        r.addProperty("airClinicId", s(o, "id"));
        r.addProperty("memberName", s(m, "name"));
        r.addProperty("voipAccount", s(m, "voipAccount"));
        return r;
    }

    /** The expert's orders, newest first, of one status, page of 10. */
    static JsonElement list(Store s, StubServer.Form p) {
        List<JsonObject> orders = s.where("orders", "expertId", p.s("expertId"), "status", p.s("status"));
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.page(Store.newest(orders), p.n("page", 1), 10)) {
            out.add(row(s, o));
        }
        return out;
    }

    private static JsonObject order(Store s, StubServer.Form p) {
        JsonObject o = s.byId("orders", p.s("orderId"));
        // an expertId sent with the order must be the order's expert
        check(o != null && (p.s("expertId").isEmpty() || p.s("expertId").equals(s(o, "expertId"))), "订单不存在");
        return o;
    }

    /** OrderDetailResult: the consultation form (patient data from the member) and the reviews. */
    static JsonElement detail(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        JsonObject m = s.byId("members", s(o, "memberId"));
        JsonObject form = new JsonObject();
        for (String f : new String[]{"name", "age", "mobile", "post", "maritalStatus"}) {
            form.addProperty(f, s(m, f));
        }
        form.addProperty("symptom", s(o, "symptom"));
        form.addProperty("question", s(o, "question"));
        form.add("images", s.urls(o.get("images")));
        JsonArray comments = new JsonArray();
        for (JsonElement c : o.has("comments") ? o.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject v = c.getAsJsonObject().deepCopy();
            v.addProperty("memberName", s(m, "name"));
            v.addProperty("memberLogo", s.url(s(m, "logo")));
            comments.add(v);
        }
        JsonObject r = new JsonObject();
        r.add("airClinic", form);
        r.add("comments", comments);
        return r;
    }

    /** MobiContextRecordResult: the member and the messages (type 1 member, type 2 expert reply). */
    static JsonElement record(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        JsonObject m = s.byId("members", s(o, "memberId"));
        JsonObject r = new JsonObject();
        r.addProperty("memberName", s(m, "name"));
        r.addProperty("memberLogo", s.url(s(m, "logo")));
        r.add("details", o.has("records") ? o.get("records").deepCopy() : new JsonArray());
        return r;
    }

    /** Stores the expert's reply (type 2); a 待回复 order then waits for the review (待评价). */
    static JsonElement reply(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        int status = i(o, "status");
        check(s(o, "method").equals("文字"), "该订单不是文字咨询");
        check(status != 0 && status != 5 && status != 6, "当前订单状态不能回复");
        check(!p.s("content").isEmpty(), "请输入回复内容");
        if (!o.has("records")) {
            o.add("records", new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", s.newId());
        d.addProperty("type", 2);
        d.addProperty("parentId", p.n("parentId", 0));
        d.addProperty("content", p.s("content"));
        d.addProperty("time", Store.now());
        o.getAsJsonArray("records").add(d);
        if (status == 4) {
            o.addProperty("status", 2);
        }
        return JsonNull.INSTANCE;
    }

    /** From 待咨询 or 待回复 to 退款中, keeping the reason. */
    static JsonElement refund(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        check(i(o, "status") == 1 || i(o, "status") == 4, "当前订单状态不能退款");
        o.addProperty("status", 5);
        o.addProperty("refundReason", p.s("reason"));
        return JsonNull.INSTANCE;
    }

    /** setWaitComment (面对面 done) and updateStatusToWaitComment (video done): 待咨询 to 待评价. */
    static JsonElement toWaitComment(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        check(i(o, "status") == 1, "当前订单状态不能完成");
        o.addProperty("status", 2);
        return JsonNull.INSTANCE;
    }

    /** A phone order at 待评价 goes back to 待咨询, once (isReset 1). */
    static JsonElement reset(Store s, StubServer.Form p) {
        JsonObject o = order(s, p);
        check(s(o, "method").equals("电话") && i(o, "status") == 2 && i(o, "isReset") == 0, "该订单不能更改状态");
        o.addProperty("status", 1);
        o.addProperty("isReset", 1);
        return JsonNull.INSTANCE;
    }

    /**
     * TimeSelectResult: for tomorrow and the 13 days after it, every offered slot of each kind with type 0
     * (chosen) or 2 (not chosen); six-minute slots also carry their count.
     */
    static JsonElement expertTime(Store s, StubServer.Form p) {
        String expertId = s(s.need("experts", p.s("expertId"), "专家不存在"), "id");
        JsonObject r = new JsonObject();
        String[][] kinds = {{"phoneResults", "phone"}, {"otherResults", "other"}, {"sixResults", "six"}};
        for (String[] kind : kinds) {
            JsonArray days = new JsonArray();
            for (int d = 1; d <= 14; d++) {
                String date = LocalDate.now().plusDays(d).toString();
                JsonArray times = new JsonArray();
                for (JsonElement slot : s.db.getAsJsonObject("slots").getAsJsonArray(kind[1])) {
                    JsonObject chosen = s.first("schedule", "expertId", expertId, "kind", kind[1], "date", date,
                            "time", slot.getAsString());
                    JsonObject t = new JsonObject();
                    t.add("time", slot);
                    t.addProperty("type", chosen == null ? 2 : 0);
                    t.addProperty("count", i(chosen, "count"));
                    times.add(t);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.add("times", times);
                days.add(day);
            }
            r.add(kind[0], days);
        }
        return r;
    }

    /** type "0" phone, "1" video/face to face: the joined times become the day's whole choice. */
    static JsonElement editTime(Store s, StubServer.Form p) {
        check(p.s("type").equals("0") || p.s("type").equals("1"), "预约类型错误");
        return save(s, p, p.s("type").equals("0") ? "phone" : "other", null);
    }

    /** Six-minute video: times and counts joined in the same order. */
    static JsonElement setSixTime(Store s, StubServer.Form p) {
        List<String> counts = new ArrayList<>();
        for (String count : p.s("counts").split(",", -1)) {
            counts.add(count.trim());
        }
        return save(s, p, "six", p.s("times").isEmpty() ? new ArrayList<String>() : counts);
    }

    private static JsonElement save(Store s, StubServer.Form p, String kind, List<String> counts) {
        String expertId = s(s.need("experts", p.s("expertId"), "专家不存在"), "id");
        String date = p.s("date");
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            check(false, "日期格式错误");
        }
        List<String> times = Store.split(p.s("times"));
        check(counts == null || counts.size() == times.size(), "时间与人数不对应");
        JsonArray offered = s.db.getAsJsonObject("slots").getAsJsonArray(kind);
        for (int n = 0; n < times.size(); n++) {
            check(offered.contains(new JsonPrimitive(times.get(n))), "没有这个时间段：" + times.get(n));
            check(counts == null || counts.get(n).matches("\\d{1,4}"), "请填写预约人数");
        }
        JsonArray schedule = s.array("schedule");
        for (JsonObject old : s.where("schedule", "expertId", expertId, "kind", kind, "date", date)) {
            schedule.remove(old);
        }
        for (int n = 0; n < times.size(); n++) {
            JsonObject t = new JsonObject();
            t.addProperty("expertId", expertId);
            t.addProperty("kind", kind);
            t.addProperty("date", date);
            t.addProperty("time", times.get(n));
            t.addProperty("count", counts == null ? 0 : Integer.parseInt(counts.get(n)));
            schedule.add(t);
        }
        return JsonNull.INSTANCE;
    }
}
