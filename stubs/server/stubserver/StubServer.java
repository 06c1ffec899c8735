// Stub server, the stand-in for the app's back end (stubs/server, named in the README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's back end (no real one can be had): a plain HTTP server on 127.0.0.1
 * answering every path the app calls, each doing its work on the in-memory {@link Store} seeded
 * from stubs/server/seed.json. Replies are ResultDO JSON. SMS codes are printed instead of sent.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 * In a test: StubServer s = StubServer.start(0); ... s.port(), s.lastCode(mobile), s.stop().
 */
public class StubServer implements HttpHandler {

    /** A 1x1 PNG, served for every seeded image URL (/img/...). */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Form fields of one request; missing ones read as "". */
    static final class Form extends HashMap<String, String> {
        String s(String key) {
            String v = get(key);
            return v == null ? "" : v.trim();
        }

        int n(String key, int empty) {
            return s(key).isEmpty() ? empty : Integer.parseInt(s(key));
        }
    }

    private final Store store;
    private HttpServer http;

    private StubServer(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(8090);
        System.out.println("Stub server on http://127.0.0.1:" + server.port() + " (Ctrl-C stops it)");
    }

    /** Starts a server with a fresh copy of the seed; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Store.load(new File("stubs/server/seed.json")));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server);
        server.http.start();
        server.store.base = "http://127.0.0.1:" + server.port();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests: the live first record of a list whose fields equal the values, or null. */
    public JsonObject record(String list, String... fieldValues) {
        synchronized (store) {
            return store.first(list, fieldValues);
        }
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastCode(String mobile) {
        return store.lastCodes.get(mobile);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                synchronized (store) {
                    out = path.startsWith("/img/") ? Base64.getDecoder().decode(PNG) : store.uploads.get(path);
                }
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            } else {
                JsonElement result;
                synchronized (store) {
                    result = route(path, ex, body);
                }
                out = result == null ? null : reply(0, "成功", result);
            }
        } catch (Store.Refused e) {
            out = reply(-1, e.getMessage(), null);
        } catch (IllegalArgumentException e) {
            out = reply(-1, "参数错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        if (out == null) {
            status = 404;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] reply(int code, String message, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("result", result);
        return new Gson().toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    /** The reply's result for a path (JsonNull for none), or null for an unknown path (404). */
    private JsonElement route(String path, HttpExchange ex, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.equals("/core/mobi/imageUpload/saveImages")) {
            return saveImages(contentType, body);
        }
        Form p = new Form();
        form(new String(body, StandardCharsets.UTF_8), p);
        Store s = store;
        switch (path) {
            case "/mobi/expert/login": return Accounts.login(s, p);
            case "/mobi/member/sendActiveCode": return Accounts.sendCode(s, p);
            case "/mobi/test/validateCode": return Accounts.validateCode(s, p);
            case "/mobi/expert/reg": return Accounts.register(s, p);
            case "/mobi/member/forgetPwd": return Accounts.forgetPwd(s, p);
            case "/mobi/expert/getExpert": return Accounts.getExpert(s, p);
            case "/mobi/test/updateExpert": return Accounts.updateExpert(s, p);
            case "/mobi/test/logout": return Accounts.logout(s, p);
            case "/mobi/currency/prePay": return Accounts.prePay(s, p);
            case "/mobi/order/expertOrders": return Orders.list(s, p);
            case "/mobi/order/getOrderAirClinic": return Orders.detail(s, p);
            case "/mobi/order/contextRecord": return Orders.record(s, p);
            case "/mobi/order/submitRecord": return Orders.reply(s, p);
            case "/mobi/test/refundApply": return Orders.refund(s, p);
            case "/mobi/order/setWaitComment":
            case "/mobi/order/updateStatusToWaitComment": return Orders.toWaitComment(s, p);
            case "/mobi/order/resetOrderStatus": return Orders.reset(s, p);
            case "/mobi/expertTime/expertTime": return Orders.expertTime(s, p);
            case "/mobi/expertTime/editTime": return Orders.editTime(s, p);
            case "/mobi/test/setSixTime": return Orders.setSixTime(s, p);
            case "/mobi/expert/patients": return Patients.list(s, p);
            case "/mobi/patientCategory/getAll": return Patients.categories(s, p);
            case "/mobi/patientCategory/setCat": return Patients.setCategory(s, p);
            case "/mobi/member/evaluations": return Patients.evaluations(s, p);
            case "/mobi/evaluation/categoryIndex": return Patients.testCategories(s, "0");
            case "/mobi/evaluation/secondCategory": return Patients.secondCategory(s, p);
            case "/mobi/followVisit/publishFollowVisit": return Patients.publishFollow(s, p);
            case "/mobi/followVisit/expertFollows": return Patients.follows(s, p);
            case "/mobi/dynamic/categoryList": return s.array("dynamicCategories").deepCopy();
            case "/mobi/dynamic/dynamics": return Community.list(s, p);
            case "/mobi/dynamic/doGood": return Community.like(s, p);
            case "/mobi/dynamic/doComment": return Community.comment(s, p);
            case "/mobi/dynamic/publishDynamic": return Community.publish(s, p);
            case "/mobi/utterance/publishUtterance": return Community.publishUtterance(s, p);
            case "/mobi/utterance/expertUtterances": return Community.utterances(s, p);
            default: return null;
        }
    }

    /** Stores each multipart part as /upload/N.ext, in part order. */
    private JsonElement saveImages(String contentType, byte[] body) throws UnsupportedEncodingException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        Store.check(b.find(), "请选择图片");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        JsonArray images = new JsonArray();
        int at = all.indexOf(delimiter);
        while (at >= 0 && !all.startsWith("--", at + delimiter.length())) {
            int start = all.indexOf("\r\n", at) + 2;
            int end = all.indexOf("\r\n" + delimiter, start);
            int split = all.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            String head = new String(all.substring(start, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"|[; ]name=\"([^\"]*)\"").matcher(head);
            String file = name.find() ? (name.group(1) != null ? name.group(1) : name.group(2)) : "";
            String ext = file.substring(file.lastIndexOf('/') + 1);
            ext = ext.contains(".") ? ext.substring(ext.lastIndexOf('.') + 1).toLowerCase() : "";
            String saveUrl = "/upload/" + (store.uploads.size() + 1) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
            store.uploads.put(saveUrl, all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject image = new JsonObject();
            image.addProperty("saveUrl", saveUrl);
            image.addProperty("viewUrl", store.url(saveUrl));
            images.add(image);
            at = end + 2;
        }
        Store.check(images.size() > 0, "请选择图片");
        return images;
    }

    private static void form(String raw, Form into) throws UnsupportedEncodingException {
        if (raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
