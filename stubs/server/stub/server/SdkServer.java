/*
 * 本地替身（stand-in）：代替拿不到的真实 SDK 服务器（登录、计费）和壳的日志服务器（HttpRequestFactory 的 /v1/... 接口）。
 * JDK com.sun.net.httpserver，只监听 127.0.0.1 的一个临时端口，全部状态在内存中，回复只由请求和状态算出。
 * - 路径 "/"：SDK 协议。GET，公共参数 + params = URL 编码的 JSON 数组 [{cmd,...}]；回复 JSON 数组 [{cmd, code, message, data}]，
 *   code 1 = 成功，200011 = token 失效；回复 JSON 对象 {message} 表示整体失败。password、smscode、token 用
 *   rsa_private_key.txt（PKCS#8，Base64）的私钥解密（RSA/ECB/PKCS1Padding，Base64）。
 * - 其他路径（/v1/...、/uploadPhoto）：壳的日志接口，记录收到的参数，回复 {"code":200,"msg":"success","data":{}}。
 * start() 同时把系统属性 BTGO_SERVER_URL 指向本服务器，app.api.ApiUrls.baseUrl() 优先读它。
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

public final class SdkServer {
    public static final String URL_PROPERTY = "BTGO_SERVER_URL";
    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = 0;
    public static final int CODE_TOKEN_EXPIRED = 200011;

    /** 注册过的用户 */
    public static final class User {
        public String userId, userName, password, phone, token, appToken;
        /** 实名认证通过后的姓名、身份证号；未实名为 null */
        public String realName, idCard;
        public int loginType;
        public float coin, blackCoin;
        public final List<SubAccount> subAccounts = new ArrayList<>();
    }

    /** 小号 */
    public static final class SubAccount {
        public String altId, cpUid, nickName, appToken;
        public int status = 1;
        public long lastLoginTime;
    }

    /** 收到的一次请求：方法、路径、参数（查询串、表单或 multipart，已解码；文件记为文件名） */
    public static final class Call {
        public final String method, path;
        public final Map<String, String> params;

        Call(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    private static HttpServer server;
    private static PrivateKey privateKey;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final List<Call> calls = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextId = 10001;

    private SdkServer() {
    }

    /** 启动（已启动则不重复启动），并把系统属性 BTGO_SERVER_URL 指向本服务器 */
    public static synchronized void start() {
        if (server == null) {
            try {
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                        new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(readKey().trim())));
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", SdkServer::handle);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        System.setProperty(URL_PROPERTY, url());
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** SDK 接口地址，如 http://127.0.0.1:port/ */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 清空全部状态 */
    public static synchronized void reset() {
        users.clear();
        smsCodes.clear();
        calls.clear();
        nextId = 10001;
    }

    public static User registerUser(String userName, String password) {
        return registerUser(userName, password, "");
    }

    public static synchronized User registerUser(String userName, String password, String phone) {
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.userName = userName;
        u.password = password;
        u.phone = phone;
        u.appToken = UUID.randomUUID().toString().replace("-", "");
        users.put(userName, u);
        return u;
    }

    /** 给手机号发验证码，返回验证码（即用户收到的短信内容） */
    public static synchronized String sendSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    public static synchronized SubAccount addSubAccount(String userName, String nickName) {
        SubAccount s = new SubAccount();
        s.altId = String.valueOf(nextId++);
        s.cpUid = "cp" + s.altId;
        s.nickName = nickName;
        s.appToken = UUID.randomUUID().toString().replace("-", "");
        s.lastLoginTime = System.currentTimeMillis() / 1000;
        users.get(userName).subAccounts.add(s);
        return s;
    }

    public static synchronized User user(String userName) {
        return users.get(userName);
    }

    public static synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** 发到某路径的请求（SDK 协议的路径是 "/"） */
    public static synchronized List<Call> calls(String path) {
        List<Call> list = new ArrayList<>();
        for (Call c : calls) {
            if (c.path.equals(path)) {
                list.add(c);
            }
        }
        return list;
    }

    private static String readKey() throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("/rsa_private_key.txt")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/rsa_private_key.txt")), StandardCharsets.US_ASCII);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=", ""), params);
        } else if (body.length > 0) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        String reply;
        synchronized (SdkServer.class) {
            calls.add(new Call(ex.getRequestMethod(), path, params));
            reply = "/".equals(path) ? answerSdk(params) : "{\"code\":200,\"msg\":\"success\",\"data\":{}}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split("--" + boundary)) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, i);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            String value = head.contains("filename=\"")
                    ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1")
                    : new String(part.substring(i + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private static String answerSdk(Map<String, String> common) {
        JsonArray cmds;
        try {
            cmds = JsonParser.parseString(common.get("params")).getAsJsonArray();
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "参数错误");
            return error.toString();
        }
        JsonArray reply = new JsonArray();
        for (JsonElement e : cmds) {
            JsonObject req = e.getAsJsonObject();
            reply.add(answerCmd(req.get("cmd").getAsInt(), req, common));
        }
        return reply.toString();
    }

    private static JsonObject answerCmd(int cmd, JsonObject req, Map<String, String> common) {
        switch (cmd) {
            case 101: { // 短信登录：phone, smscode(RSA)；没有绑定该手机号的用户时以手机号注册
                String phone = str(req, "phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(decrypt(str(req, "smscode")))) {
                    return item(cmd, CODE_FAIL, "验证码错误", null);
                }
                smsCodes.remove(phone);
                User u = findUser(phone);
                boolean isNew = u == null;
                if (isNew) {
                    u = registerUser(phone, null, phone);
                }
                return login(cmd, u, 1, isNew);
            }
            case 102: { // 密码登录：username（用户名或手机号）, password(RSA)
                User u = findUser(str(req, "username"));
                if (u == null || u.password == null || !u.password.equals(decrypt(str(req, "password")))) {
                    return item(cmd, CODE_FAIL, "账号或密码错误", null);
                }
                return login(cmd, u, 0, false);
            }
            case 103: { // token登录：username, token(RSA)
                User u = users.get(str(req, "username"));
                String token = decrypt(str(req, "token"));
                if (u == null || u.token == null || !u.token.equals(token)) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                return login(cmd, u, u.loginType, false);
            }
            case 802: // 随登录一起发送：username
            case 208: // 随登录一起发送：无参数
                return item(cmd, CODE_OK, "", new JsonObject());
            case 121: { // 查询小号：altid；用户由公共参数 token(RSA) 确定
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                for (SubAccount s : u.subAccounts) {
                    if (s.altId.equals(str(req, "altid"))) {
                        return item(cmd, CODE_OK, "", toJson(s));
                    }
                }
                return item(cmd, CODE_FAIL, "小号不存在", null);
            }
            case 104: { // 实名认证：username, token(RSA), name（中文姓名）, idcard（18 位身份证）
                User u = users.get(str(req, "username"));
                String token = decrypt(str(req, "token"));
                if (u == null || u.token == null || !u.token.equals(token)) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                String name = str(req, "name");
                String idCard = str(req, "idcard").toUpperCase();
                if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                    return item(cmd, CODE_FAIL, "请输入正确的中文姓名", null);
                }
                if (!isIdCard(idCard)) {
                    return item(cmd, CODE_FAIL, "身份证号码格式错误", null);
                }
                u.realName = name;
                u.idCard = idCard;
                JsonObject data = new JsonObject();
                addRealName(data, u);
                return item(cmd, CODE_OK, "实名认证成功", data);
            }
            default:
                return item(cmd, CODE_FAIL, "不支持的接口", null);
        }
    }

    private static JsonObject login(int cmd, User u, int loginType, boolean isNew) {
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
        }
        u.loginType = loginType;
        JsonObject data = new JsonObject();
        data.addProperty("userid", u.userId);
        data.addProperty("username", u.userName);
        data.addProperty("nickname", u.userName);
        data.addProperty("token", u.token);
        data.addProperty("phone", u.phone);
        data.addProperty("apptoken", u.appToken);
        data.addProperty("coin", u.coin);
        data.addProperty("blackcoin", u.blackCoin);
        data.addProperty("type", loginType);
        data.addProperty("isnewuser", isNew ? 1 : 0);
        addRealName(data, u);
        JsonArray alts = new JsonArray();
        for (SubAccount s : u.subAccounts) {
            alts.add(toJson(s));
        }
        data.add("altlist", alts);
        return item(cmd, CODE_OK, "登录成功", data);
    }

    /** 实名信息：isreg（0/1）, name, idcard */
    private static void addRealName(JsonObject data, User u) {
        data.addProperty("isreg", u.realName == null ? 0 : 1);
        data.addProperty("name", u.realName);
        data.addProperty("idcard", u.idCard);
    }

    /** 18 位身份证：前 17 位数字按权重 2^(17-i) mod 11 求和，模 11 对应校验码 "10X98765432" */
    private static boolean isIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static JsonObject toJson(SubAccount s) {
        JsonObject o = new JsonObject();
        o.addProperty("altid", s.altId);
        o.addProperty("cpuid", s.cpUid);
        o.addProperty("nickname", s.nickName);
        o.addProperty("status", s.status);
        o.addProperty("apptoken", s.appToken);
        o.addProperty("last_login_time", s.lastLoginTime);
        return o;
    }

    private static JsonObject item(int cmd, int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static User findUser(String name) {
        for (User u : users.values()) {
            if (u.userName.equals(name) || (!name.isEmpty() && name.equals(u.phone))) {
                return u;
            }
        }
        return null;
    }

    private static User userByToken(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** RSA 解密（可分段）；解不开返回 null */
    private static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            int block = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) {
                out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
