/*
 * 本地替身（stand-in）：代替拿不到的真实 SDK 服务器（登录、计费）和壳的日志服务器（HttpRequestFactory 的 /v1/... 接口）。
 * JDK com.sun.net.httpserver，只监听 127.0.0.1 的一个临时端口，全部状态在内存中，回复只由请求和状态算出。
 * - 路径 "/"：SDK 协议。GET，公共参数 + params = URL 编码的 JSON 数组 [{cmd,...}]；回复 JSON 数组 [{cmd, code, message, data}]，
 *   code 1 = 成功，200011 = token 失效；回复 JSON 对象 {message} 表示整体失败。password、smscode、token 用
 *   rsa_private_key.txt（PKCS#8，Base64）的私钥解密（RSA/ECB/PKCS1Padding，Base64）。
 * - 路径 /gdt/report：GDT SDK 的行为上报（JSON 数组），回复 {code}，code = gdtReplyCode（0 = 已收下）。
 * - 其他路径（/v1/...、/uploadPhoto）：壳的日志接口，记录收到的参数，回复 {code, msg, data}，code 200 = 成功：
 *   /v1/api/android/version 的 data 为测试用 setVersion 设的版本 {version}（没设为 {}）；
 *   /v1/api/order/miss 只认替身持有的订单（order_id 为订单号），未知订单 code 0；其余回复 200 和空 data。
 * 支付相关的服务端设置（cmd 301 支付方式对应的实际支付类型与微信插件、cmd 208 开通的支付方式、cmd 303 的 paymode/lowvip、
 * 用户的 VIP 信息 cmd 803）只由测试调用对应的 setter 设置，reset() 清空；订单在测试调用 settleOrder 之前都是未支付。
 * 用户的防沉迷状态（cmd 503，User.fcm*）和选择小号页的选项卡（cmd 122/123/124，addTabItem）同样只由测试设置。
 * start() 同时把系统属性 BTGO_SERVER_URL 指向本服务器，app.api.ApiUrls.baseUrl() 优先读它；
 * 系统属性 HL_LOG_SERVER_URL（壳的日志服务器，Constants.LOG_SERVER_URL 优先读它）也指向本服务器。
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
        /** 注册时请求的渠道号（公共参数 channelid） */
        public String channelId;
        /** 实名认证通过后的姓名、身份证号；未实名为 null */
        public String realName, idCard;
        public int loginType;
        public float coin, blackCoin;
        /** 防沉迷（cmd 503）：管控类型（>0 弹在线时长管控）、状态（1 = 按间隔继续查询）、间隔（秒）、提示；默认不管控 */
        public int fcmType, fcmState, fcmInterval;
        public String fcmTip;
        /** VIP 信息（cmd 803 的 data，字段见 VipInfo）；没有为 null */
        public JsonObject vip;
        public final List<SubAccount> subAccounts = new ArrayList<>();
    }

    /** 小号 */
    public static final class SubAccount {
        public String altId, cpUid, nickName, appToken;
        public int status = 1;
        public long lastLoginTime;
    }

    /** 订单（cmd 301 下单、302 GO币/黑币支付）：下单后未支付，直到测试调用 settleOrder（302 当场扣余额并支付） */
    public static final class Order {
        public String orderNo, userName;
        public int payType, scene, money;
        public boolean paid;
        public long time;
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
    /** 随登录下发的 SDK 配置（cmd 802），键见 app.core.ConfigManager.updateConfig */
    private static JsonObject sdkConfig = new JsonObject();
    private static final List<Call> calls = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextId = 10001;
    /** 渠道号 → 广告统计配置（cmd 701 的 data）；没有时回复空配置 {} */
    private static final Map<String, JsonObject> adConfigs = new HashMap<>();
    /** 收到的事件上报（cmd 703）：type, sdk, params */
    private static final List<JsonObject> events = new ArrayList<>();
    /** 订单号 → 订单，按下单顺序 */
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    /** 用户名 → 代金券（coupon, quota, quotalevel，金额单位分） */
    private static final Map<String, List<JsonObject>> coupons = new HashMap<>();
    /** 支付方式（下单请求的 paytype）→ 服务端实际走的支付类型；没有设置时按请求的支付方式 */
    private static final Map<Integer, Integer> payRoutes = new HashMap<>();
    /** 微信支付插件（paytype 16/20 的 paydata）：plugpackage, plugurl, plugcode；没有为 null */
    private static JsonObject plugin;
    /** 开通的支付方式（cmd 208，state 1） */
    private static final List<Integer> payTypes = new ArrayList<>();
    /** 收银台（cmd 303）：paymode 1 = 可用GO币支付；lowvip 折扣说明，"" = 无 */
    private static int payMode;
    private static String lowVip = "";
    /** GDT 上报（/gdt/report）回复的 code：0 = 已收下，其他 = 拒收 */
    public static int gdtReplyCode;
    /** 个人消息（cmd 501）、礼包（cmd 601/602）：各项原样作为列表项回复；收到的返利申请（cmd 603） */
    private static final List<JsonObject> messages = new ArrayList<>(), gifts = new ArrayList<>(), rebateApplies = new ArrayList<>();
    /** 最新一条系统消息（cmd 502）：id, title, time（秒）, timestring；没有为 null */
    private static JsonObject sysMsg;
    /** 选择小号页的选项卡（cmd 122 游戏活动、123 返利表、124 开服表）：各项原样作为列表项回复 */
    private static final Map<Integer, List<JsonObject>> tabItems = new HashMap<>();
    /** 返利类型（cmd 604 回复的选项；cmd 603 的 type 必须是其中之一） */
    public static final String[] REBATE_TYPES = {"单日充值返利", "累计充值返利"};
    /** 壳的版本检查（/v1/api/android/version）回复的版本；null = 没有 */
    private static String version;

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
        System.setProperty("HL_LOG_SERVER_URL", "http://127.0.0.1:" + port());
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** SDK 接口地址，如 http://127.0.0.1:port/ */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static synchronized void setSdkConfig(String json) {
        sdkConfig = JsonParser.parseString(json).getAsJsonObject();
    }

    /** 清空全部状态 */
    public static synchronized void reset() {
        users.clear();
        smsCodes.clear();
        calls.clear();
        adConfigs.clear();
        events.clear();
        orders.clear();
        coupons.clear();
        payRoutes.clear();
        plugin = null;
        payTypes.clear();
        payMode = 0;
        lowVip = "";
        gdtReplyCode = 0;
        messages.clear();
        gifts.clear();
        rebateApplies.clear();
        sysMsg = null;
        tabItems.clear();
        version = null;
        sdkConfig = new JsonObject();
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

    /** 最近发给该手机号、还没用掉的验证码（没有为 null） */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 核对并用掉验证码 */
    private static boolean checkSmsCode(String phone, String encrypted) {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(decrypt(encrypted))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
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

    /** 设置渠道的广告统计配置：adtype "toutiao"（params appId, appName）或 "gdt"（params userActionSetID, appSecretKey） */
    public static synchronized void setAdConfig(String channelId, String adType, JsonObject params) {
        JsonObject config = new JsonObject();
        config.addProperty("adtype", adType);
        config.add("params", params);
        adConfigs.put(channelId, config);
    }

    public static synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** 添加一条个人消息（排在最前），返回它（可再加 buttontxt、actobj 等字段） */
    public static synchronized JsonObject addMessage(String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        m.addProperty("timestring", "刚刚");
        messages.add(0, m);
        return m;
    }

    /** 给选择小号页的选项卡（cmd 122/123/124）加一项（自动加 id 供分页） */
    public static synchronized void addTabItem(int cmd, JsonObject item) {
        item.addProperty("id", String.valueOf(nextId++));
        tabItems.computeIfAbsent(cmd, k -> new ArrayList<>()).add(item);
    }

    /** 设置最新一条系统消息，time 为秒 */
    public static synchronized void setSysMsg(String title, long time) {
        sysMsg = new JsonObject();
        sysMsg.addProperty("id", String.valueOf(nextId++));
        sysMsg.addProperty("title", title);
        sysMsg.addProperty("time", time);
        sysMsg.addProperty("timestring", "刚刚");
    }

    /** 添加一个可领取的礼包，card 为礼包码 */
    public static synchronized JsonObject addGift(String name, String content, String card) {
        JsonObject g = new JsonObject();
        g.addProperty("id", String.valueOf(nextId++));
        g.addProperty("giftname", name);
        g.addProperty("giftcontent", content);
        g.addProperty("card", card);
        g.addProperty("state", 1);
        gifts.add(g);
        return g;
    }

    /** 壳的版本检查回复的版本 */
    public static synchronized void setVersion(String v) {
        version = v;
    }

    /** 收到的返利申请：username, type, index, orderid, servername, role, rolename, remark, altid */
    public static synchronized List<JsonObject> rebateApplies() {
        return new ArrayList<>(rebateApplies);
    }

    /** 给用户记一笔未支付的订单，money 单位分 */
    public static synchronized Order addOrder(String userName, int payType, int scene, int money) {
        Order o = new Order();
        o.orderNo = "HL" + (nextId++);
        o.userName = userName;
        o.payType = payType;
        o.scene = scene;
        o.money = money;
        o.time = System.currentTimeMillis() / 1000;
        orders.put(o.orderNo, o);
        return o;
    }

    /** 支付渠道通知到账：订单变为已支付，充值订单（scene 2）给用户加 GO币（1元=1GO币） */
    public static synchronized void settleOrder(String orderNo) {
        Order o = orders.get(orderNo);
        o.paid = true;
        if (o.scene == 2) {
            users.get(o.userName).coin += o.money / 100f;
        }
    }

    /** 给用户一张代金券：满 quotaLevel 减 quota（分） */
    public static synchronized JsonObject addCoupon(String userName, int quota, int quotaLevel) {
        JsonObject c = new JsonObject();
        c.addProperty("coupon", String.valueOf(nextId++));
        c.addProperty("quota", quota);
        c.addProperty("quotalevel", quotaLevel);
        coupons.computeIfAbsent(userName, k -> new ArrayList<>()).add(c);
        return c;
    }

    /** 下单时支付方式 payType 由服务端改走 route（如 3 微信 → 13 现在支付、16/20 微信插件） */
    public static synchronized void setPayRoute(int payType, int route) {
        payRoutes.put(payType, route);
    }

    /** 设置微信支付插件：包名、下载地址、版本号 */
    public static synchronized void setPlugin(String pluginPackage, String pluginUrl, int pluginCode) {
        plugin = new JsonObject();
        plugin.addProperty("plugpackage", pluginPackage);
        plugin.addProperty("plugurl", pluginUrl);
        plugin.addProperty("plugcode", pluginCode);
    }

    /** 设置开通的支付方式（2 支付宝，3 微信，12/13 现在支付） */
    public static synchronized void setPayTypes(Integer... types) {
        payTypes.clear();
        payTypes.addAll(java.util.Arrays.asList(types));
    }

    /** 设置收银台的支付模式（1 = 可用GO币支付）和折扣说明 */
    public static synchronized void setPayMode(int mode, String vipDiscount) {
        payMode = mode;
        lowVip = vipDiscount;
    }

    /** 设置用户的 VIP 信息（JSON，字段见 VipInfo） */
    public static synchronized void setVip(String userName, String json) {
        users.get(userName).vip = JsonParser.parseString(json).getAsJsonObject();
    }

    /** 订单金额 money（分）可用的代金券 */
    private static JsonArray usableCoupons(String userName, int money) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons.getOrDefault(userName, new ArrayList<>())) {
            if (c.get("quotalevel").getAsInt() <= money) {
                list.add(c);
            }
        }
        return list;
    }

    /** 请求里的 username + token(RSA) 对得上的用户；对不上为 null */
    private static User tokenUser(JsonObject req) {
        User u = users.get(str(req, "username"));
        return u == null || u.token == null || !u.token.equals(decrypt(str(req, "token"))) ? null : u;
    }

    /** 用户的订单，按下单顺序 */
    public static synchronized List<Order> orders(String userName) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userName.equals(userName)) {
                list.add(o);
            }
        }
        return list;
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
        } else if (type != null && type.startsWith("application/json")) {
            params.put("json", new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        String reply;
        synchronized (SdkServer.class) {
            calls.add(new Call(ex.getRequestMethod(), path, params));
            reply = "/".equals(path) ? answerSdk(params) : "/gdt/report".equals(path) ? "{\"code\":" + gdtReplyCode + "}"
                    : answerLog(path, params);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** 壳的日志服务器：版本检查回复设好的版本，补单查询只认持有的订单，其余只记下 */
    private static String answerLog(String path, Map<String, String> params) {
        boolean ok = !"/v1/api/order/miss".equals(path) || orders.containsKey(params.get("order_id"));
        JsonObject o = new JsonObject(), data = new JsonObject();
        if ("/v1/api/android/version".equals(path) && version != null) {
            data.addProperty("version", version);
        }
        o.addProperty("code", ok ? 200 : 0);
        o.addProperty("msg", ok ? "success" : "订单不存在");
        o.add("data", data);
        return o.toString();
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
            case 802: // 随登录一起发送：username；回复 SDK 配置
                return item(cmd, CODE_OK, "", sdkConfig);
            case 208: { // 随登录一起发送：开通的支付方式（setPayTypes），state 1 = 开启
                JsonArray list = new JsonArray();
                for (int t : payTypes) {
                    JsonObject p = new JsonObject();
                    p.addProperty("paytype", t);
                    p.addProperty("state", 1);
                    list.add(p);
                }
                JsonObject reply = item(cmd, CODE_OK, "", null);
                reply.add("data", list);
                return reply;
            }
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
            case 701: // 广告统计配置：channelid
                return item(cmd, CODE_OK, "", adConfigs.get(str(req, "channelid")));
            case 703: // 事件上报：type, sdk, params
                events.add(req);
                return item(cmd, CODE_OK, "", null);
            case 501: { // 个人消息列表：optype + 分页；需登录
                if (userByToken(decrypt(common.get("token"))) == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                return item(cmd, CODE_OK, "", page(messages, req, "id"));
            }
            case 502: { // 系统消息状态：stime（已看过的最新系统消息时间）；state 1 = 有更新的系统消息
                JsonObject data = sysMsg == null ? new JsonObject() : sysMsg.deepCopy();
                data.addProperty("state", sysMsg != null && sysMsg.get("time").getAsLong() > req.get("stime").getAsLong() ? 1 : 0);
                return item(cmd, CODE_OK, "", data);
            }
            case 503: { // 防沉迷在线时长：按用户的防沉迷状态回复；token 字段是用户名（UserManager.getUserName），它同时顶替了公共参数 token
                User u = users.get(str(req, "token"));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("fcmstate", u.fcmState);
                data.addProperty("fcmtype", u.fcmType);
                data.addProperty("fcminterval", u.fcmInterval);
                data.addProperty("fcmtip", u.fcmTip);
                return item(cmd, CODE_OK, "", data);
            }
            case 504: { // 红点：modid 1 = 消息，有消息时 state 1，version 为最新消息 id
                JsonObject point = new JsonObject();
                point.addProperty("modid", 1);
                point.addProperty("state", messages.isEmpty() ? 0 : 1);
                point.addProperty("version", messages.isEmpty() ? "" : str(messages.get(0), "id"));
                JsonArray list = new JsonArray();
                list.add(point);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return item(cmd, CODE_OK, "", data);
            }
            case 601: // 礼包列表：qtype, classid + 分页
                return item(cmd, CODE_OK, "", page(gifts, req, "id"));
            case 602: { // 礼包详情：giftid
                for (JsonObject g : gifts) {
                    if (str(g, "id").equals(str(req, "giftid"))) {
                        return item(cmd, CODE_OK, "", g);
                    }
                }
                return item(cmd, CODE_FAIL, "礼包不存在", null);
            }
            case 603: { // 返利申请：type, index, orderid, servername, role, rolename, remark, altid；需登录
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                if (!java.util.Arrays.asList(REBATE_TYPES).contains(str(req, "type"))) {
                    return item(cmd, CODE_FAIL, "返利类型错误", null);
                }
                if (str(req, "servername").trim().isEmpty() || str(req, "rolename").trim().isEmpty()) {
                    return item(cmd, CODE_FAIL, "请填写区服和角色名", null);
                }
                JsonObject apply = req.deepCopy();
                apply.addProperty("id", String.valueOf(rebateApplies.size() + 1));
                apply.addProperty("username", u.userName);
                rebateApplies.add(apply);
                return item(cmd, CODE_OK, "申请成功", null);
            }
            case 702: { // 返利记录：分页；需登录，只列出本人的申请
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject a : rebateApplies) {
                    if (u.userName.equals(str(a, "username"))) {
                        mine.add(a);
                    }
                }
                return item(cmd, CODE_OK, "", page(mine, req, "id"));
            }
            case 605: { // 返利详情：orderid, altid；type 1 = 已申请（rebate 为申请时填写的区服、角色），0 = 未申请
                JsonObject data = new JsonObject();
                data.addProperty("type", 0);
                for (JsonObject a : rebateApplies) {
                    if (str(a, "orderid").equals(str(req, "orderid"))) {
                        data.addProperty("type", 1);
                        data.add("rebate", a);
                    }
                }
                return item(cmd, CODE_OK, "", data);
            }
            case 604: { // 返利类型选项
                JsonArray list = new JsonArray();
                for (String t : REBATE_TYPES) {
                    list.add(t);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return item(cmd, CODE_OK, "", data);
            }
            case 105: { // 手机号注册：phone, smscode(RSA), password(RSA)；用户名为手机号，成功后同登录
                String phone = str(req, "phone");
                if (!checkSmsCode(phone, str(req, "smscode"))) {
                    return item(cmd, CODE_FAIL, "验证码错误", null);
                }
                if (findUser(phone) != null) {
                    return item(cmd, CODE_FAIL, "该手机号已注册", null);
                }
                User registered = registerUser(phone, decrypt(str(req, "password")), phone);
                registered.channelId = common.get("channelid");
                return login(cmd, registered, 1, true);
            }
            case 106: // 发送短信验证码：phone
                if (!str(req, "phone").matches("1\\d{10}")) {
                    return item(cmd, CODE_FAIL, "请输入正确的手机号", null);
                }
                sendSmsCode(str(req, "phone"));
                return item(cmd, CODE_OK, "验证码已发送", null);
            case 107: { // 找回密码：phone, smscode(RSA), password(RSA)；旧 token 作废
                User u = findUser(str(req, "phone"));
                if (!checkSmsCode(str(req, "phone"), str(req, "smscode"))) {
                    return item(cmd, CODE_FAIL, "验证码错误", null);
                }
                if (u == null) {
                    return item(cmd, CODE_FAIL, "该手机号未注册", null);
                }
                u.password = decrypt(str(req, "password"));
                u.token = null;
                return item(cmd, CODE_OK, "密码已重置", null);
            }
            case 301: { // 下单：username, paytype(2支付宝/3微信), scene(1游戏订单/2充值GO币), money(分), coupon, orderid…；用户由公共参数 token(RSA) 确定
                // 回复的 paytype 按 setPayRoute 改走，16/20 的 paydata 为 setPlugin 的插件；realmoney 减去所选代金券
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                if (num(req, "money") <= 0) {
                    return item(cmd, CODE_FAIL, "订单金额错误", null);
                }
                Order o = addOrder(u.userName, payRoutes.getOrDefault(num(req, "paytype"), num(req, "paytype")), num(req, "scene"), num(req, "money"));
                int realMoney = o.money;
                for (JsonElement c : usableCoupons(u.userName, o.money)) {
                    if (str(c.getAsJsonObject(), "coupon").equals(str(req, "coupon"))) {
                        realMoney -= num(c.getAsJsonObject(), "quota");
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderno", o.orderNo);
                data.addProperty("paytype", o.payType);
                data.addProperty("paydata", (o.payType == 16 || o.payType == 20) && plugin != null ? plugin.toString()
                        : "out_trade_no=" + o.orderNo + "&total_amount=" + realMoney / 100f);
                data.addProperty("realmoney", realMoney);
                data.addProperty("resultcode", 0);
                return item(cmd, CODE_OK, "下单成功", data);
            }
            case 302: { // GO币(paytype 99999)/黑币(99998)支付：username, token(RSA), money(分)…；余额够则当场扣除并支付
                User u = tokenUser(req);
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                boolean black = num(req, "paytype") == 99998;
                float cost = num(req, "money") / 100f;
                if (cost <= 0 || (black ? u.blackCoin : u.coin) < cost) {
                    return item(cmd, CODE_FAIL, black ? "黑币余额不足" : "GO币余额不足", null);
                }
                if (black) {
                    u.blackCoin -= cost;
                } else {
                    u.coin -= cost;
                }
                Order o = addOrder(u.userName, num(req, "paytype"), 1, num(req, "money"));
                o.paid = true;
                JsonObject data = new JsonObject();
                data.addProperty("orderno", o.orderNo);
                data.addProperty("balance", u.blackCoin);
                data.addProperty("coinbalance", u.coin);
                return item(cmd, CODE_OK, "支付成功", data);
            }
            case 303: // 收银台信息：username, token(RSA), money(分)；paymode（setPayMode，1 = 可用GO币支付）、lowvip，coupon = 可用代金券数，balance = 黑币余额
            case 304: { // 本单可用的代金券：username, token(RSA), money(分)
                User u = tokenUser(req);
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                JsonArray usable = usableCoupons(u.userName, num(req, "money"));
                JsonObject data = new JsonObject();
                if (cmd == 304) {
                    data.add("list", usable);
                    return item(cmd, CODE_OK, "", data);
                }
                data.addProperty("paymode", payMode);
                data.addProperty("coupon", usable.size());
                data.addProperty("parprice", num(req, "money"));
                data.addProperty("lowvip", lowVip);
                data.addProperty("balance", u.blackCoin);
                return item(cmd, CODE_OK, "", data);
            }
            case 305: { // 查询订单支付结果：orderno
                Order o = orders.get(str(req, "orderno"));
                if (o == null) {
                    return item(cmd, CODE_FAIL, "订单不存在", null);
                }
                User u = users.get(o.userName);
                JsonObject data = new JsonObject();
                data.addProperty("orderno", o.orderNo);
                data.addProperty("paystate", o.paid ? 1 : 0);
                data.addProperty("money", o.money);
                data.addProperty("coin", u.coin);
                data.addProperty("blackcoin", u.blackCoin);
                return item(cmd, CODE_OK, "", data);
            }
            case 207: { // 充值记录：lastid（上一页最后一个订单号，第一页"0"）, pagesize；用户由公共参数 token(RSA) 确定；新订单在前
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                List<Order> mine = orders(u.userName);
                java.util.Collections.reverse(mine);
                List<JsonObject> records = new ArrayList<>();
                for (Order o : mine) {
                    JsonObject r = new JsonObject();
                    r.addProperty("orderid", o.orderNo);
                    r.addProperty("money", o.money);
                    r.addProperty("paytypedesc", o.payType == 2 ? "支付宝" : o.payType == 99999 ? "GO币" : o.payType == 99998 ? "黑币" : "微信");
                    r.addProperty("targetdesc", o.scene == 2 ? "充值GO币" : "游戏充值");
                    r.addProperty("tip", o.paid ? "已到账" : "未支付");
                    r.addProperty("time", o.time);
                    r.addProperty("timestring", String.format("%tF %<tT", o.time * 1000));
                    records.add(r);
                }
                JsonObject data = page(records, req, "orderid");
                data.addProperty("servertime", System.currentTimeMillis() / 1000);
                return item(cmd, CODE_OK, "", data);
            }
            case 803: { // VIP 信息：用户由公共参数 token(RSA) 确定，回复用户的 VIP 信息（setVip）
                User u = userByToken(decrypt(common.get("token")));
                if (u == null) {
                    return item(cmd, CODE_TOKEN_EXPIRED, "登录已失效，请重新登录", null);
                }
                return item(cmd, CODE_OK, "", u.vip);
            }
            case 122: // 选择小号页：游戏活动列表（分页）
            case 123: // 选择小号页：返利表（分页）
            case 124: // 选择小号页：开服表（分页）
                return item(cmd, CODE_OK, "", page(tabItems.getOrDefault(cmd, new ArrayList<>()), req, "id"));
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
        data.addProperty("userchannelid", u.channelId);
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

    /** 分页：lastid（"0" 为第一页，按 idKey 对应）之后的 pagesize 项；hasnext 0 = 最后一页 */
    private static JsonObject page(List<JsonObject> all, JsonObject req, String idKey) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (str(all.get(i), idKey).equals(str(req, "lastid"))) {
                from = i + 1;
            }
        }
        int to = Math.min(all.size(), from + Math.max(1, num(req, "pagesize")));
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lastid", to > 0 ? str(all.get(to - 1), idKey) : "0");
        data.addProperty("hasnext", to < all.size() ? 1 : 0);
        return data;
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

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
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
