// Backend stand-in (the app's servers are not reachable here): one HTTP server on 127.0.0.1 for the app's
// backend (api/...: config by key, users, VIP prices and VIP update) and, routed by path whatever the host,
// the fixed hosts in the code: template list (v1/goods/lists), download address (v1/down/addr) with the
// files behind it, WeChat OAuth (sns/oauth2/access_token, sns/userinfo; plain) and WeChat Pay's unified
// order and order query (pay/unifiedorder, pay/orderquery; XML in and out; plain billing: every order stays
// unpaid, NOTPAY, unless a test calls markPaid).
// Config, VIP products and templates come from the data folder stubs/backend/data; users and orders are
// kept in memory while it runs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendStandIn {
    private static final Path DATA = Paths.get("stubs/backend/data");
    private static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> ORDERS = new ConcurrentHashMap<>();
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>");
    private static volatile String lastOrderNo;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts on port (0: any free port) and returns the port. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStandIn::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** The billing side of a payment: only a test calls this. */
    public static void markPaid(String orderNo) {
        ORDERS.put(orderNo, true);
    }

    /** The order number of the last unified order placed. */
    public static String lastOrderNo() {
        return lastOrderNo;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange, path.contains("/pay/"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.startsWith("/files/")) {
            Path file = DATA.resolve("files").resolve(path.substring(7)).normalize();
            if (file.startsWith(DATA.resolve("files")) && Files.isRegularFile(file)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/covers/")) {
            JsonObject template = template(path.substring(8).replace(".png", ""));
            if (template == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(template.get("coverColor").getAsString()).getRGB();
            for (int x = 0; x < 30; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (path.endsWith("/pay/unifiedorder") || path.endsWith("/pay/orderquery")) {
            send(exchange, 200, "text/xml; charset=utf-8", pay(path, p).getBytes(StandardCharsets.UTF_8));
        } else {
            JsonObject reply = reply(path, p, base);
            send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    (reply == null ? result(404, "not found", null) : reply).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** WeChat Pay: places an order (unpaid), or tells an order's trade_state. */
    private static String pay(String path, Map<String, String> p) {
        String orderNo = p.get("out_trade_no");
        if (orderNo == null || orderNo.isEmpty()) {
            return "<xml><return_code>FAIL</return_code><return_msg>out_trade_no missing</return_msg></xml>";
        }
        // Requests are not checked for a sign field, and replies carry no nonce_str or sign;
        // WeChat Pay rejects a request whose signature does not match and signs every reply.
        String xml = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                + "<appid>" + p.get("appid") + "</appid><mch_id>" + p.get("mch_id") + "</mch_id>";
        if (path.endsWith("/pay/unifiedorder")) {
            ORDERS.putIfAbsent(orderNo, false);
            lastOrderNo = orderNo;
            // The prepay_id is simply "wx" plus the order number here, whereas WeChat Pay issues a
            // prepay_id of its own.
            return xml + "<result_code>SUCCESS</result_code><prepay_id>wx" + orderNo + "</prepay_id>"
                    + "<trade_type>APP</trade_type></xml>";
        }
        Boolean paid = ORDERS.get(orderNo);
        if (paid == null) {
            return xml + "<result_code>FAIL</result_code><err_code>ORDERNOTEXIST</err_code></xml>";
        }
        // Only out_trade_no and trade_state come back; WeChat Pay's order query also returns
        // fields such as transaction_id and total_fee for a paid order.
        return xml + "<result_code>SUCCESS</result_code><out_trade_no>" + orderNo + "</out_trade_no>"
                + "<trade_state>" + (paid ? "SUCCESS" : "NOTPAY") + "</trade_state></xml>";
    }

    private static JsonObject reply(String path, Map<String, String> p, String base) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/api/" + name)) {
            JsonObject user = USERS.get(String.valueOf(p.get("username")));
            switch (name) {
                case "queryConfigByKey":
                    JsonElement config = read("config.json").getAsJsonObject().get(String.valueOf(p.get("key")));
                    return config == null ? result(1, "配置不存在", null) : result(200, "成功", config);
                case "doRegister":
                    if (user != null) return result(1, "账号已存在", null);
                    user = new JsonObject();
                    user.addProperty("username", p.get("username"));
                    user.addProperty("password", p.get("pwd"));
                    user.addProperty("nickName", p.get("nickName"));
                    user.addProperty("loginType", p.get("loginType"));
                    user.addProperty("appid", p.get("appid"));
                    user.addProperty("isVip", 0);
                    user.addProperty("createDate", now());
                    user.addProperty("updateDate", now());
                    USERS.put(p.get("username"), user);
                    return result(200, "注册成功", user);
                case "dologin":
                    return passwordIs(user, p.get("pwd")) ? result(200, "登录成功", user) : result(2, "账号或密码错误", null);
                case "updatePsw":
                    if (!passwordIs(user, p.get("oldPsw"))) return result(2, "原密码错误", null);
                    user.addProperty("password", p.get("newPsw"));
                    user.addProperty("updateDate", now());
                    return result(200, "修改成功", user);
                case "delAccount":
                    if (!passwordIs(user, p.get("password"))) return result(2, "密码错误", null);
                    USERS.remove(p.get("username"));
                    return result(200, "注销成功", null);
                case "queryVipPriceByKey":
                    JsonArray products = new JsonArray();
                    for (JsonElement product : read("vip.json").getAsJsonArray()) {
                        if (product.getAsJsonObject().get("key").getAsString().equals(p.get("key"))) products.add(product);
                    }
                    return products.size() == 0 ? result(1, "没有会员商品", null) : result(200, "成功", products);
                case "updateVip":
                    if (!passwordIs(user, p.get("psw"))) return result(2, "账号或密码错误", null);
                    if (!Boolean.TRUE.equals(ORDERS.get(String.valueOf(p.get("orderNo"))))) return result(3, "订单未支付", null);
                    user.addProperty("isVip", 1);
                    user.addProperty("vipType", p.get("vipType"));
                    user.addProperty("orderNo", p.get("orderNo"));
                    user.addProperty("updateDate", now());
                    return result(200, "开通成功", user);
                default:
                    return null;
            }
        }
        if (path.endsWith("/v1/goods/lists")) {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int num = Integer.parseInt(p.getOrDefault("num", "20"));
            JsonArray all = new JsonArray();
            for (JsonElement element : read("templates.json").getAsJsonArray()) {
                JsonObject template = element.getAsJsonObject();
                if (!template.get("category").getAsString().equals(p.get("categoryItemId"))) continue;
                JsonObject item = new JsonObject();
                item.add("id", template.get("id"));
                item.add("title", template.get("title"));
                JsonObject cover = new JsonObject();
                cover.addProperty("imgUrl", base + "covers/" + template.get("id").getAsString() + ".png");
                item.add("cover", cover);
                all.add(item);
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * num; i >= 0 && i < Math.min(all.size(), page * num); i++) data.add(all.get(i));
            JsonObject reply = result(0, "ok", null);
            reply.add("data", data);
            return reply;
        }
        if (path.endsWith("/v1/down/addr")) {
            JsonObject template = template(String.valueOf(p.get("goodsId")));
            if (template == null) return result(1, "商品不存在", null);
            JsonObject data = new JsonObject();
            data.addProperty("downAddr", base + "files/" + template.get("file").getAsString());
            JsonObject reply = result(0, "ok", null);
            reply.add("data", data);
            return reply;
        }
        if (path.endsWith("/sns/oauth2/access_token")) {
            String code = p.get("code");
            JsonObject reply = new JsonObject();
            if (code == null || code.isEmpty()) {
                reply.addProperty("errcode", 40029);
                reply.addProperty("errmsg", "invalid code");
                return reply;
            }
            // Any non-empty code works, as often as it is sent, and appid, secret and grant_type
            // are not looked at; WeChat accepts each code only once and checks the app's id and
            // secret.
            reply.addProperty("access_token", "token_" + code);
            reply.addProperty("expires_in", 7200);
            reply.addProperty("refresh_token", "refresh_" + code);
            reply.addProperty("openid", "openid_" + code);
            reply.addProperty("scope", "snsapi_userinfo");
            return reply;
        }
        if (path.endsWith("/sns/userinfo")) {
            String openid = String.valueOf(p.get("openid"));
            JsonObject reply = new JsonObject();
            if (!openid.startsWith("openid_") || !("token_" + openid.substring(7)).equals(p.get("access_token"))) {
                reply.addProperty("errcode", 40003);
                reply.addProperty("errmsg", "invalid openid");
                return reply;
            }
            // Only openid and nickname are returned, whereas WeChat's userinfo reply also carries
            // fields such as headimgurl.
            reply.addProperty("openid", openid);
            reply.addProperty("nickname", "微信用户" + openid.substring(7));
            return reply;
        }
        return null;
    }

    private static boolean passwordIs(JsonObject user, String password) {
        return user != null && user.get("password").getAsString().equals(password);
    }

    /** code, msg and obj; a user goes out without its password. */
    private static JsonObject result(int code, String msg, JsonElement obj) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (obj != null && obj.isJsonObject() && obj.getAsJsonObject().has("password")) {
            obj = obj.deepCopy();
            obj.getAsJsonObject().remove("password");
        }
        if (obj != null) reply.add("obj", obj);
        return reply;
    }

    private static JsonObject template(String id) throws IOException {
        for (JsonElement template : read("templates.json").getAsJsonArray()) {
            if (template.getAsJsonObject().get("id").getAsString().equals(id)) return template.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Query fields, and the body's form fields, or its XML fields when xml. */
    private static Map<String, String> params(HttpExchange exchange, boolean xml) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (xml) {
            Matcher field = XML_FIELD.matcher(body);
            while (field.find()) {
                params.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
            }
            body = "";
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
