// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.check;
import static stubserver.Store.s;

/**
 * An expert's patients (members linked to the expert, each in one patient category or none),
 * the members' evaluations, the evaluation categories and the expert's follow-ups.
 */
final class Patients {

    private Patients() {
    }

    /** PatientResult: id = member id. */
    private static JsonObject view(Store s, JsonObject link) {
        JsonObject m = s.byId("members", s(link, "memberId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", s(m, "id"));
        v.addProperty("name", s(m, "name"));
        v.addProperty("logo", s.url(s(m, "logo")));
        v.addProperty("catName", s(s.byId("patientCategories", s(link, "catId")), "name"));
        v.addProperty("time", s(link, "time"));
        return v;
    }

    /** By category (none = all) and name keyword; page/size, or everything when no page is sent. */
    static JsonElement list(Store s, StubServer.Form p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject link : s.where("patients", "expertId", p.s("expertId"))) {
            String name = s(s.byId("members", s(link, "memberId")), "name");
            if ((p.s("categoryId").isEmpty() || p.s("categoryId").equals(s(link, "catId"))) && name.contains(p.s("keyword"))) {
                found.add(view(s, link));
            }
        }
        return Store.json(p.s("page").isEmpty() ? found : Store.page(found, p.n("page", 1), p.n("size", 20)));
    }

    /** MobiPatientCategory list; count = the expert's patients in it (0 when no expert is sent). */
    static JsonElement categories(Store s, StubServer.Form p) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.all("patientCategories")) {
            JsonObject v = c.deepCopy();
            v.addProperty("count", s.where("patients", "catId", s(c, "id"), "expertId", p.s("expertId")).size());
            out.add(v);
        }
        return out;
    }

    static JsonElement setCategory(Store s, StubServer.Form p) {
        JsonObject link = s.first("patients", "expertId", p.s("expertId"), "memberId", p.s("patientId"));
        check(link != null, "患者不存在");
        s.need("patientCategories", p.s("categoryId"), "分类不存在");
        link.addProperty("catId", p.s("categoryId"));
        return JsonNull.INSTANCE;
    }

    /** A member's evaluations (Evaluation: catId, name of the category, time), newest first. */
    static JsonElement evaluations(Store s, StubServer.Form p) {
        JsonArray out = new JsonArray();
        for (JsonObject e : Store.newest(s.where("evaluations", "memberId", p.s("memberId")))) {
            JsonObject v = e.deepCopy();
            v.addProperty("name", s(s.byId("evaluationCategories", s(e, "catId")), "name"));
            out.add(v);
        }
        return out;
    }

    /** Evaluation categories under a parent ("0" = top level), as Category. */
    static JsonElement testCategories(Store s, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("evaluationCategories", "parentId", parentId)) {
            JsonObject v = c.deepCopy();
            v.addProperty("logo", s.url(s(c, "logo")));
            out.add(v);
        }
        return out;
    }

    /** Children of a top category; none sent = those of the first one. */
    static JsonElement secondCategory(Store s, StubServer.Form p) {
        String parent = p.s("categoryId");
        return testCategories(s, parent.isEmpty() ? s(s.first("evaluationCategories", "parentId", "0"), "id") : parent);
    }

    /** MobiFollowVisitResult. */
    private static JsonObject follow(Store s, JsonObject f) {
        JsonObject v = f.deepCopy();
        List<String> names = new ArrayList<>();
        for (JsonElement id : f.getAsJsonArray("memberIds")) {
            names.add(s.userName(id.getAsString()));
        }
        v.add("memberNames", Store.json(names));
        return v;
    }

    /** To the members sent, or else to all the expert's patients in the categories sent. */
    static JsonElement publishFollow(Store s, StubServer.Form p) {
        String expertId = s(s.need("experts", p.s("expertId"), "专家不存在"), "id");
        Set<String> members = new LinkedHashSet<>(Store.split(p.s("memberIds")));
        if (members.isEmpty()) {
            for (String cat : Store.split(p.s("categoryIds"))) {
                for (JsonObject link : s.where("patients", "expertId", expertId, "catId", cat)) {
                    members.add(s(link, "memberId"));
                }
            }
        }
        check(!members.isEmpty(), "请选择随访对象");
        for (String id : members) {
            check(s.first("patients", "expertId", expertId, "memberId", id) != null, "患者不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", s.newId());
        f.addProperty("expertId", expertId);
        f.add("memberIds", Store.json(new ArrayList<>(members)));
        f.addProperty("content", p.s("content"));
        f.add("evaluationIds", Store.json(Store.split(p.s("evaluationIds"))));
        f.addProperty("time", Store.now());
        s.array("followVisits").add(f);
        return follow(s, f);
    }

    static JsonElement follows(Store s, StubServer.Form p) {
        JsonArray out = new JsonArray();
        for (JsonObject f : Store.page(Store.newest(s.where("followVisits", "expertId", p.s("expertId"))), p.n("page", 1), 10)) {
            out.add(follow(s, f));
        }
        return out;
    }
}
