// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.check;
import static stubserver.Store.i;
import static stubserver.Store.s;

/**
 * Community posts ("dynamics": poster type 1 expert / 0 member, a child category of 专业 "1" or
 * 大众 "2", liker ids in "goods", comments) and the experts' articles ("utterances").
 */
final class Community {

    private Community() {
    }

    /** {top category id ("1"/"2"), child name} of a child category; {"", ""} if unknown. */
    private static String[] category(Store s, String childId) {
        for (JsonObject top : s.all("dynamicCategories")) {
            for (JsonElement child : top.getAsJsonArray("children")) {
                if (s(child.getAsJsonObject(), "id").equals(childId)) {
                    return new String[]{s(top, "id"), s(child.getAsJsonObject(), "name")};
                }
            }
        }
        return new String[]{"", ""};
    }

    /** DynamicCommentResult. */
    private static JsonObject comment(Store s, JsonObject d, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("dynamicId", d.get("id"));
        v.addProperty("memberName", s.userName(s(c, "memberId")));
        String replyTo = "";
        for (JsonElement other : d.getAsJsonArray("comments")) {
            if (s(other.getAsJsonObject(), "id").equals(s(c, "replyId"))) {
                replyTo = s.userName(s(other.getAsJsonObject(), "memberId"));
            }
        }
        v.addProperty("replyName", replyTo);
        return v;
    }

    private static List<String> likerNames(Store s, JsonObject d) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : d.getAsJsonArray("goods")) {
            names.add(s.userName(id.getAsString()));
        }
        return names;
    }

    /** DynamicResult as seen by viewerId (isGood = whether the viewer likes it). */
    private static JsonObject view(Store s, JsonObject d, String viewerId) {
        JsonObject u = s.byId(i(d, "type") == 1 ? "experts" : "members", s(d, "memberId"));
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "memberId", "type", "content", "time"}) {
            v.add(f, d.get(f));
        }
        v.addProperty("memberName", s(u, "name"));
        v.addProperty("memberLogo", s.url(s(u, "logo")));
        v.addProperty("memberLevelName", i(d, "type") == 1 ? s(u, "jobTitle") : s(u, "levelName"));
        v.addProperty("catName", category(s, s(d, "catId"))[1]);
        v.add("images", s.urls(d.get("images")));
        boolean liked = false;
        for (JsonElement id : d.getAsJsonArray("goods")) {
            liked |= id.getAsString().equals(viewerId);
        }
        v.addProperty("isGood", liked ? 1 : 0);
        v.add("goods", Store.json(likerNames(s, d)));
        JsonArray comments = new JsonArray();
        for (JsonElement c : d.getAsJsonArray("comments")) {
            comments.add(comment(s, d, c.getAsJsonObject()));
        }
        v.add("comments", comments);
        return v;
    }

    /** type = top category, catId = child (none = all of the top); newest first. */
    static JsonElement list(Store s, StubServer.Form p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : Store.newest(s.all("dynamics"))) {
            if ((p.s("type").isEmpty() || p.s("type").equals(category(s, s(d, "catId"))[0]))
                    && (p.s("catId").isEmpty() || p.s("catId").equals(s(d, "catId")))) {
                found.add(d);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : Store.page(found, p.n("page", 1), p.n("size", 10))) {
            out.add(view(s, d, p.s("memberId")));
        }
        return out;
    }

    /** Likes or unlikes for memberId; the result is the likers' names. */
    static JsonElement like(Store s, StubServer.Form p) {
        JsonObject d = s.need("dynamics", p.s("dynamicId"), "动态不存在");
        check(!s.userName(p.s("memberId")).isEmpty(), "用户不存在");
        JsonArray goods = d.getAsJsonArray("goods");
        boolean removed = false;
        for (int n = goods.size() - 1; n >= 0; n--) {
            if (goods.get(n).getAsString().equals(p.s("memberId"))) {
                goods.remove(n);
                removed = true;
            }
        }
        if (!removed) {
            goods.add(p.s("memberId"));
        }
        return Store.json(likerNames(s, d));
    }

    /** A comment on a post, or a reply to one of its comments (commentId "0" = none). */
    static JsonElement comment(Store s, StubServer.Form p) {
        JsonObject d = s.need("dynamics", p.s("dynamicId"), "动态不存在");
        check(!s.userName(p.s("memberId")).isEmpty(), "用户不存在");
        check(!p.s("content").isEmpty(), "请输入评论内容");
        String replyId = p.s("commentId").isEmpty() ? "0" : p.s("commentId");
        boolean found = replyId.equals("0");
        for (JsonElement c : d.getAsJsonArray("comments")) {
            found |= s(c.getAsJsonObject(), "id").equals(replyId);
        }
        check(found, "评论不存在");
        JsonObject c = new JsonObject();
        c.addProperty("id", s.newId());
        c.addProperty("memberId", p.s("memberId"));
        c.addProperty("content", p.s("content"));
        c.addProperty("replyId", Long.parseLong(replyId));
        c.addProperty("time", Store.now());
        d.getAsJsonArray("comments").add(c);
        return comment(s, d, c);
    }

    /** A post by an expert (or a member) in a child category; images = joined saveUrls. */
    static JsonElement publish(Store s, StubServer.Form p) {
        check(!s.userName(p.s("memberId")).isEmpty(), "用户不存在");
        check(!category(s, p.s("catId"))[0].isEmpty(), "请选择分类");
        check(!p.s("content").isEmpty(), "请填上内容");
        JsonObject d = new JsonObject();
        d.addProperty("id", s.newId());
        d.addProperty("memberId", Long.parseLong(p.s("memberId")));
        d.addProperty("type", s.byId("experts", p.s("memberId")) != null ? 1 : 0);
        d.addProperty("catId", p.s("catId"));
        d.addProperty("content", p.s("content"));
        d.add("images", Store.json(Store.split(p.s("images"))));
        d.addProperty("time", Store.now());
        d.add("goods", new JsonArray());
        d.add("comments", new JsonArray());
        s.array("dynamics").add(d);
        return view(s, d, p.s("memberId"));
    }

    /** MobiUtteranceResult (id as a string; no image key when there is no cover). */
    private static JsonObject article(Store s, JsonObject u) {
        JsonObject v = u.deepCopy();
        v.addProperty("id", s(u, "id"));
        v.remove("image");
        if (!s(u, "image").isEmpty()) {
            v.addProperty("image", s.url(s(u, "image")));
        }
        return v;
    }

    static JsonElement publishUtterance(Store s, StubServer.Form p) {
        s.need("experts", p.s("expertId"), "专家不存在");
        check(!p.s("title").isEmpty() && !p.s("content").isEmpty(), "请填上文章标题和内容");
        JsonObject u = new JsonObject();
        u.addProperty("id", s.newId());
        for (String f : new String[]{"expertId", "title", "content", "image"}) {
            u.addProperty(f, p.s(f));
        }
        u.addProperty("time", Store.now());
        s.array("utterances").add(u);
        return article(s, u);
    }

    /** The expert's articles, newest first, by page; with utteranceId: that one article. */
    static JsonElement utterances(Store s, StubServer.Form p) {
        if (!p.s("utteranceId").isEmpty()) {
            return article(s, s.need("utterances", p.s("utteranceId"), "文章不存在"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.page(Store.newest(s.where("utterances", "expertId", p.s("expertId"))), p.n("page", 1), p.n("size", 10))) {
            out.add(article(s, u));
        }
        return out;
    }
}
