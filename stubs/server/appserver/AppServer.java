/*
 * Server stand-in: a small working replacement of the app's server (the paths in
 * com.rallalio.filemanager.net.ApiService), on the JDK's own HTTP server, listening on 127.0.0.1.
 * Answers in the app's BaseResponse form {"code":1,"msg":...,"data":...} (code 1 = success; a
 * missing or unknown token gets HTTP 401). Users, tokens, SMS codes, orders and ad reports are kept
 * in memory; its settings (service QQ, pages, plans, the ad) are in server.json beside this file.
 * SMS codes are printed on the console, not sent. Sign-in, payment and ads are plain stand-ins:
 * qq-login trusts the openid it is given, wx-login refuses, orders are recorded and never paid (no
 * user becomes VIP), the ad and its image come from here.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=appserver.AppServer -Dexec.classpathScope=test -Dexec.arguments=8080
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AppServer {
    private static final String DATA_FILE = "stubs/server/appserver/server.json";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject data;
    private final String base;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Integer> adReports = new HashMap<>();

    private static class User {
        int id;
        String username;
        String avatar = "";
    }

    private AppServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 picks a free one). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code made for this mobile (what the console shows). */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** The data file's settings as held in memory; a run may change them while holding this server. */
    public JsonObject data() {
        return data;
    }

    /** How many ad reports of this type came in (what the console shows). */
    public synchronized int reportsFor(int type) {
        return adReports.getOrDefault("type " + type, 0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.parseInt(args[0]));
        System.out.println("[appserver] listening on " + server.base);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = form(ex);
        User user = tokens.get(ex.getRequestHeaders().getFirst("token"));
        if (path.startsWith("/page/") && data.getAsJsonObject("pages").has(path.substring(6))) {
            JsonArray page = data.getAsJsonObject("pages").getAsJsonArray(path.substring(6));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString() + "</title></head><body><h3>"
                    + page.get(0).getAsString() + "</h3><p>" + page.get(1).getAsString() + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/image/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image());
            return;
        }
        switch (path) {
            case "/api/v1/get-agreement": {
                Map<String, Object> agreement = new LinkedHashMap<>();
                agreement.put("user_agreement", base + "/page/user-agreement");
                agreement.put("privacy_policy", base + "/page/privacy-policy");
                ok(ex, agreement);
                break;
            }
            case "/api/v1/get-customer-service":
                ok(ex, Collections.singletonMap("info", data.get("customer_service")));
                break;
            case "/api/v1/sms": {
                String mobile = form.getOrDefault("mobile", "");
                if (!mobile.matches("\\d{11}")) {
                    reply(ex, 200, 0, "请输入正确手机号", null);
                    break;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[appserver] sms code for " + mobile + ": " + code);
                ok(ex, new ArrayList<>());
                break;
            }
            case "/api/v1/mobile-login": {
                String mobile = form.getOrDefault("mobile", "");
                String code = codes.get(mobile);
                if (code == null || !code.equals(form.get("code"))) {
                    reply(ex, 200, 0, "验证码错误", null);
                    break;
                }
                codes.remove(mobile);
                login(ex, "mobile:" + mobile, mobile, null);
                break;
            }
            case "/api/v1/qq-login": {
                String openid = form.getOrDefault("openid", "");
                if (openid.isEmpty()) {
                    reply(ex, 200, 0, "缺少openid", null);
                    break;
                }
                login(ex, "qq:" + openid, form.get("username"), form.get("avatar"));
                break;
            }
            case "/api/v1/wx-login":
                reply(ex, 200, 0, "暂不支持微信登录", null);
                break;
            case "/api/v1/user-info": {
                if (user == null) {
                    reply(ex, 401, 401, "请先登录", null);
                    break;
                }
                // no order is ever paid, so no user is VIP
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("username", user.username);
                info.put("avatar", user.avatar);
                info.put("is_vip", 0);
                info.put("vip_due_time", 0);
                info.put("vip_due_time_text", "");
                info.put("vip_text", "普通用户");
                info.put("customer_service", data.get("customer_service"));
                ok(ex, info);
                break;
            }
            case "/api/v1/get-pay-config":
                ok(ex, Collections.singletonMap("info", data.get("plans")));
                break;
            case "/api/v1/pay":
                pay(ex, user, form);
                break;
            case "/api/v1/advertising": {
                JsonObject ad = data.getAsJsonObject("ad").deepCopy();
                for (String key : new String[]{"image", "image_banner", "image_home", "url"}) {
                    if (ad.get(key).getAsString().startsWith("/")) {
                        ad.addProperty(key, base + ad.get(key).getAsString());
                    }
                }
                ok(ex, Collections.singletonMap("info", ad));
                break;
            }
            case "/api/v1/advertising-statistical": {
                String key = "type " + form.get("type");
                adReports.merge(key, 1, Integer::sum);
                System.out.println("[appserver] ad report " + key + " (" + form.get("brand") + " " + form.get("model")
                        + ", Android " + form.get("release") + "): " + adReports.get(key));
                ok(ex, new ArrayList<>());
                break;
            }
            default:
                reply(ex, 404, 404, "接口不存在", null);
        }
    }

    /** Makes or finds the user under key, gives it a new token. */
    private void login(HttpExchange ex, String key, String username, String avatar) throws IOException {
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            users.put(key, user);
        }
        if (username != null) {
            user.username = username;
        }
        if (avatar != null) {
            user.avatar = avatar;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("id", user.id);
        client.put("is_vip", 0);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("access_token", token);
        login.put("client", client);
        ok(ex, login);
    }

    /** Records an unpaid order and answers what the app needs to start paying; nothing ever pays it. */
    private void pay(HttpExchange ex, User user, Map<String, String> form) throws IOException {
        if (user == null) {
            reply(ex, 401, 401, "请先登录", null);
            return;
        }
        String payType = form.getOrDefault("pay_type", "");
        JsonObject plan = null;
        for (JsonElement element : data.getAsJsonArray("plans")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(form.get("vip"))) {
                plan = element.getAsJsonObject();
            }
        }
        if (plan == null || !plan.has(payType + "_amount")
                || !plan.get(payType + "_amount").getAsString().equals(form.get("amount"))) {
            reply(ex, 200, 0, "套餐或金额错误", null);
            return;
        }
        String orderNo = System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("out_trade_no", orderNo);
        order.put("user", user.id);
        order.put("vip", plan.get("id").getAsInt());
        order.put("pay_type", payType);
        order.put("amount", form.get("amount"));
        order.put("paid", false);
        orders.add(order);
        System.out.println("[appserver] order " + gson.toJson(order));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (payType.equals("wechat")) {
            answer.put("partnerid", "appserver");
            answer.put("prepayid", "wx" + orderNo);
            answer.put("noncestr", new BigInteger(64, random).toString(16));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("sign", digest(answer.toString()));
        } else {
            answer.put("info", "out_trade_no=" + orderNo + "&total_amount=" + form.get("amount")
                    + "&subject=" + plan.get("name").getAsString());
        }
        ok(ex, answer);
    }

    private static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.decode(data.get("image_color").getAsString()));
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private void ok(HttpExchange ex, Object data) throws IOException {
        reply(ex, 200, 1, "成功", data);
    }

    private void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
