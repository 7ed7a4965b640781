// Stand-in (not app code): the replacement server's stand-in for the app's own backend (every ApiService endpoint under AppConstants.appUrl).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Replacement for the app's own backend (a test/start-command stand-in, not app code): every
 * endpoint of ApiService that goes to AppConstants.appUrl, answered from in-memory state seeded
 * from seed.json. Envelope {code, msg, conf[{k,v}], data}; login by MD5 password and an issued
 * token (4020004 without it); per-account quotas per server id counted down by server/token and
 * server/secret (4010004 when used up, share=true awards awardCount once); VIP-only ids answer
 * 4040001 (never VIP) / 4040002 (VIP expired). Billing never completes: orders stay unpaid.
 * The account token is read from the "token" form field (as the app's SignInterceptor sends it),
 * else a "token" or "Authorization" header; a "sign" field, when sent, must match the app's sign
 * (upper-case MD5 of the other fields sorted by name, k=v joined by &amp;).
 */
final class Backend {

    static final int PAGE_SIZE = 10;

    /** An answer with a non-zero code. */
    static final class Err extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Route {
        JsonElement run(Ctx c);
    }

    /** One in-memory table of rows keyed by id. */
    static final class Table {
        final LinkedHashMap<Integer, JsonObject> rows = new LinkedHashMap<>();
        int next = 1;

        JsonObject add(JsonObject row) {
            if (!row.has("id")) {
                row.addProperty("id", next);
            }
            int id = row.get("id").getAsInt();
            next = Math.max(next, id + 1);
            rows.put(id, row);
            return row;
        }

        JsonObject get(Integer id) {
            return id == null ? null : rows.get(id);
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            return rows.values().stream().filter(p).collect(Collectors.toList());
        }

        void load(JsonElement arr) {
            if (arr != null) {
                for (JsonElement e : arr.getAsJsonArray()) {
                    add(e.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** One request as the routes see it. */
    final class Ctx {
        final StubServer.Req req;
        JsonObject acc;
        String token;

        Ctx(StubServer.Req req) {
            this.req = req;
        }

        String s(String k) {
            return req.form.get(k);
        }

        String req(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) {
                throw new Err(2000001, "缺少参数: " + k);
            }
            return v;
        }

        Integer oi(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty() || "null".equals(v)) {
                return null;
            }
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new Err(2000001, "参数错误: " + k);
            }
        }

        int i(String k, int def) {
            Integer v = oi(k);
            return v == null ? def : v;
        }

        int accId() {
            return acc.get("id").getAsInt();
        }
    }

    private final String mediaBase;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> loginNeeded = new HashSet<>();

    private final JsonObject seedConf;
    private final JsonObject wxPay;
    final Table servers = new Table(), accounts = new Table(), divisions = new Table(), plants = new Table(),
            idLogs = new Table(), topics = new Table(), posts = new Table(), comments = new Table(),
            replies = new Table(), groups = new Table(), notes = new Table(), logs = new Table(),
            messages = new Table(), coupons = new Table(), recs = new Table(), goods = new Table(),
            orders = new Table(), pops = new Table(), feedback = new Table();

    private final Map<String, Integer> loginTokens = new HashMap<>();
    /** accountId:serverId -> {used, award given (0/1)} */
    private final Map<String, int[]> usage = new HashMap<>();
    /** recognition access token -> {accountId, serverId}; one use each */
    private final Map<String, int[]> accessTokens = new HashMap<>();
    /** translation secret -> accountId; one use each */
    private final Map<String, Integer> secrets = new LinkedHashMap<>();
    /** upload token -> expiry (ms) */
    private final Map<String, Long> uploadTokens = new HashMap<>();
    private final Map<Integer, Set<Integer>> readMessages = new HashMap<>();

    Backend(JsonObject seed, String mediaBase) {
        this.mediaBase = mediaBase;
        this.seedConf = seed.has("conf") ? seed.getAsJsonObject("conf") : new JsonObject();
        this.wxPay = seed.has("wxPay") ? seed.getAsJsonObject("wxPay") : new JsonObject();
        servers.load(seed.get("servers"));
        accounts.load(seed.get("accounts"));
        divisions.load(seed.get("divisions"));
        plants.load(seed.get("plants"));
        idLogs.load(seed.get("plantIdLogs"));
        topics.load(seed.get("topics"));
        posts.load(seed.get("posts"));
        comments.load(seed.get("comments"));
        replies.load(seed.get("replies"));
        messages.load(seed.get("messages"));
        coupons.load(seed.get("coupons"));
        goods.load(seed.get("goods"));
        pops.load(seed.get("pops"));
        routes();
    }

    // ---------------------------------------------------------------- entry points

    boolean has(String endpoint) {
        return routes.containsKey(endpoint);
    }

    synchronized JsonObject handle(String endpoint, StubServer.Req req) {
        Ctx c = new Ctx(req);
        c.token = tokenOf(req);
        Integer accId = c.token == null ? null : loginTokens.get(c.token);
        c.acc = accId == null ? null : accounts.get(accId);
        JsonObject out = new JsonObject();
        try {
            String sign = req.form.get("sign");
            if (sign != null && !sign.equalsIgnoreCase(signOf(req.form))) {
                throw new Err(2000001, "签名错误");
            }
            if (loginNeeded.contains(endpoint) && c.acc == null) {
                throw new Err(4020004, "请先登录");
            }
            JsonElement data = routes.get(endpoint).run(c);
            out.addProperty("code", 0);
            out.addProperty("msg", "success");
            out.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Err e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        }
        out.add("conf", conf(c.acc));
        return out;
    }

    /** The app's request sign: upper-case MD5 of every other field, sorted by name, as k=v joined by &amp;. */
    static String signOf(Map<String, String> form) {
        StringBuilder sb = new StringBuilder();
        for (String k : new java.util.TreeMap<>(form).keySet()) {
            if (!k.equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(form.get(k));
            }
        }
        return md5(sb.toString()).toUpperCase();
    }

    private static String tokenOf(StubServer.Req req) {
        String t = req.form.get("token");
        if ((t == null || t.isEmpty()) && req.header("token") != null) {
            t = req.header("token");
        }
        if ((t == null || t.isEmpty()) && req.header("Authorization") != null) {
            t = req.header("Authorization").replaceFirst("(?i)^bearer\\s+", "");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    /** Recognition API: the access token must have been issued by server/token for this server id. */
    synchronized boolean useAccessToken(String token, int serverId) {
        int[] t = token == null ? null : accessTokens.get(token);
        if (t == null || t[1] != serverId) {
            return false;
        }
        accessTokens.remove(token);
        return true;
    }

    /** Translation host: finds (and uses up) an issued secret for which the sign matches. */
    synchronized String useSecret(Predicate<String> signMatches) {
        for (String secret : secrets.keySet()) {
            if (signMatches.test(secret)) {
                secrets.remove(secret);
                return secret;
            }
        }
        return null;
    }

    /** Upload host: the token must have been issued by upload/token and not have run out. */
    synchronized boolean checkUploadToken(String token) {
        Long expiry = token == null ? null : uploadTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    String mediaUrl(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key == null ? "" : key;
        }
        return mediaBase + key;
    }

    // ---------------------------------------------------------------- conf, vip, quota

    private JsonArray conf(JsonObject acc) {
        JsonArray conf = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seedConf.entrySet()) {
            String v = e.getValue().getAsString();
            if (v.startsWith("seed/")) {
                v = mediaUrl(v);
            }
            kv(conf, e.getKey(), v);
        }
        kv(conf, "vip", String.valueOf(acc == null ? 0 : vipState(acc)));
        kv(conf, "message", String.valueOf(acc == null ? 0 : unreadCount(acc)));
        int noteCount = 0;
        int unGrouped = 0;
        if (acc != null) {
            int id = acc.get("id").getAsInt();
            List<JsonObject> mine = notes.where(n -> gi(n, "accountId") == id);
            noteCount = mine.size();
            unGrouped = (int) mine.stream().filter(n -> gi(n, "groupId") == 0).count();
        }
        kv(conf, "noteCount", String.valueOf(noteCount));
        kv(conf, "unGroupNoteCount", String.valueOf(unGrouped));
        kv(conf, "timestamp", String.valueOf(System.currentTimeMillis()));
        return conf;
    }

    private static void kv(JsonArray conf, String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty("k", k);
        o.addProperty("v", v);
        conf.add(o);
    }

    /** 0 never VIP, 1 active, 2 expired. */
    int vipState(JsonObject acc) {
        String at = gs(acc, "vipExpiredAt");
        if (at.isEmpty()) {
            return 0;
        }
        return parseTime(at) > System.currentTimeMillis() ? 1 : 2;
    }

    private int[] usageOf(JsonObject acc, int serverId) {
        return usage.computeIfAbsent(gi(acc, "id") + ":" + serverId, k -> new int[2]);
    }

    private JsonArray serverList(JsonObject acc) {
        JsonArray arr = new JsonArray();
        for (JsonObject s : servers.rows.values()) {
            JsonObject o = new JsonObject();
            int count = gi(s, "count");
            int vipCount = gi(s, "vipCount");
            int award = gi(s, "awardCount");
            int left = count;
            if (acc != null) {
                int[] u = usageOf(acc, gi(s, "id"));
                int total = (vipState(acc) == 1 ? vipCount : count) + u[1] * award;
                left = Math.max(0, total - u[0]);
            }
            o.addProperty("id", gi(s, "id"));
            o.addProperty("name", gs(s, "name"));
            o.addProperty("count", count);
            o.addProperty("vipCount", vipCount);
            o.addProperty("awardCount", award);
            o.addProperty("leftCount", left);
            o.addProperty("useable", gb(s, "useable"));
            arr.add(o);
        }
        return arr;
    }

    /** One use of a server: VIP-only check, quota check (share awards once), then a count down. */
    private void useServer(Ctx c, boolean forSecret) {
        int sid = c.i("serverId", 0);
        JsonObject s = servers.get(sid);
        if (s == null || forSecret != gb(s, "secret")) {
            throw new Err(2000001, "服务不存在");
        }
        if (!gb(s, "useable")) {
            throw new Err(2000001, "服务暂不可用");
        }
        int vip = vipState(c.acc);
        if (gb(s, "vipOnly") && vip != 1) {
            throw vip == 2 ? new Err(4040002, "您的会员已过期，续费后可继续使用" + gs(s, "name"))
                    : new Err(4040001, gs(s, "name") + "仅限会员使用");
        }
        int[] u = usageOf(c.acc, sid);
        int award = gi(s, "awardCount");
        int total = (vip == 1 ? gi(s, "vipCount") : gi(s, "count")) + u[1] * award;
        if (u[0] >= total) {
            if ("true".equals(c.s("share")) && u[1] == 0 && award > 0) {
                u[1] = 1;
            } else {
                throw new Err(4010004, gs(s, "name") + "次数已用完");
            }
        }
        u[0]++;
    }

    // ---------------------------------------------------------------- routes

    private void on(String endpoint, boolean login, Route r) {
        routes.put(endpoint, r);
        if (login) {
            loginNeeded.add(endpoint);
        }
    }

    private void routes() {
        // config and quota
        on("init2", false, c -> serverList(c.acc));
        on("server/limit", false, c -> serverList(c.acc));
        on("server/token", true, c -> {
            useServer(c, false);
            String t = randomHex(16);
            accessTokens.put(t, new int[]{c.accId(), c.i("serverId", 0)});
            return new JsonPrimitive(t);
        });
        on("server/secret", true, c -> {
            useServer(c, true);
            String t = randomHex(16);
            secrets.put(t, c.accId());
            return new JsonPrimitive(t);
        });
        on("upload/token", true, c -> {
            String t = randomHex(16);
            uploadTokens.put(t, System.currentTimeMillis() + 3600_000L);
            return new JsonPrimitive(t);
        });
        on("original", false, c -> {
            String url = c.req("url");
            return new JsonPrimitive(url.startsWith(mediaBase) && !url.endsWith("-original") ? url + "-original" : url);
        });
        on("v1feedback", false, c -> {
            JsonObject f = new JsonObject();
            f.addProperty("content", c.req("content"));
            f.addProperty("accountId", c.acc == null ? 0 : c.accId());
            f.addProperty("createdAt", now());
            feedback.add(f);
            return null;
        });

        // history logs
        on("server/log/add", true, c -> {
            int sid = c.i("serverId", 0);
            if (servers.get(sid) == null) {
                throw new Err(2000001, "服务不存在");
            }
            JsonObject log = addLog(c, sid, c.req("image"), c.s("tag"));
            JsonObject o = new JsonObject();
            o.addProperty("sId", gi(log, "id"));
            o.add("servers", serverList(c.acc));
            return o;
        });
        // Logged out: an empty list (records come only from an account's recognitions); the app
        // loads this list on every start, logged in or not.
        on("server/log/list", false, c -> {
            int sid = c.i("serverId", 0);
            List<JsonObject> mine = logs.where(l -> c.acc != null && gi(l, "accountId") == c.accId() && (sid == 0 || gi(l, "sId") == sid));
            return page(newestFirst(mine), c.i("page", 1), this::logView);
        });
        on("server/log/pid", true, c -> new JsonPrimitive(gi(ownLog(c), "plantId")));
        on("server/log/nid", true, c -> {
            int logId = gi(ownLog(c), "id");
            return new JsonPrimitive(notes.where(n -> gi(n, "accountId") == c.accId() && gi(n, "sId") == logId)
                    .stream().mapToInt(n -> gi(n, "id")).max().orElse(0));
        });
        on("server/log/delete", true, c -> {
            logs.rows.remove(gi(ownLog(c), "id"));
            return null;
        });

        // home
        on("home/pop", false, c -> array(pops.rows.values(), p -> p.deepCopy()));
        on("home/plant", false, c -> array(newestFirst(new ArrayList<>(idLogs.rows.values())).stream().limit(10)
                .collect(Collectors.toList()), this::idLogView));
        on("home/find1", false, c -> {
            JsonObject o = new JsonObject();
            o.add("findPostList", array(newestFirst(posts.where(p -> gb(p, "find") && !gb(p, "del"))), this::postView));
            o.add("sysTopicList", array(topics.where(t -> gb(t, "sys")), this::topicView));
            return o;
        });

        // plants
        on("plant/list", false, c -> page(new ArrayList<>(plants.rows.values()), c.i("page", 1), this::plantView));
        on("plant/detail", false, c -> {
            JsonObject p = must(plants, c.oi("id"), "植物不存在");
            JsonObject o = plantView(p);
            JsonObject div = divisions.get(gi(p, "divId"));
            o.add("division", div == null ? JsonNull.INSTANCE : div.deepCopy());
            o.add("idLogs", array(newestFirst(idLogs.where(l -> gi(l, "plantId") == gi(p, "id"))).stream().limit(10)
                    .collect(Collectors.toList()), this::idLogView));
            return o;
        });
        on("plant/div/detail", false, c -> {
            JsonObject d = must(divisions, c.oi("id"), "分类不存在");
            JsonObject o = d.deepCopy();
            JsonObject parent = divisions.get(gi(d, "pId"));
            o.add("parent", parent == null ? JsonNull.INSTANCE : parent.deepCopy());
            o.add("children", array(divisions.where(x -> gi(x, "pId") == gi(d, "id")), JsonObject::deepCopy));
            o.add("plants", array(plants.where(p -> gi(p, "divId") == gi(d, "id")), this::plantView));
            return o;
        });
        on("plant/add", false, c -> new JsonPrimitive(gi(plantByName(c.req("name"), c.s("url"), c.s("summary"), c.s("cover")), "id")));
        on("plant/ids", false, c -> {
            List<String> ids = new ArrayList<>();
            for (String name : csv(c.s("names"))) {
                plants.rows.values().stream().filter(p -> name.equals(gs(p, "name"))).findFirst()
                        .ifPresent(p -> ids.add(String.valueOf(gi(p, "id"))));
            }
            return new JsonPrimitive(String.join(",", ids));
        });
        on("plant/id/add", true, c -> {
            JsonObject plant = plantByName(c.req("name"), c.s("url"), c.s("summary"), c.s("cover"));
            String key = c.req("uploadKey");
            JsonObject log = addLog(c, 1, key, gs(plant, "name"));
            log.addProperty("plantId", gi(plant, "id"));
            JsonObject idLog = new JsonObject();
            idLog.addProperty("accountId", c.accId());
            idLog.addProperty("plantId", gi(plant, "id"));
            idLog.addProperty("prob", c.i("prob", 0));
            idLog.addProperty("image", key);
            idLog.addProperty("sId", gi(log, "id"));
            idLog.addProperty("createdAt", now());
            idLogs.add(idLog);
            return serverList(c.acc);
        });

        // account
        on("login", false, c -> {
            String name = c.req("username");
            String pw = c.req("password");
            JsonObject acc = accounts.rows.values().stream()
                    .filter(a -> name.equals(gs(a, "username")) && pw.equalsIgnoreCase(gs(a, "password")))
                    .findFirst().orElseThrow(() -> new Err(2000001, "用户名或密码错误"));
            return signIn(c, acc);
        });
        on("login/reg", false, c -> {
            String name = c.req("username").trim();
            String pw = c.req("password");
            if (!pw.matches("[0-9a-fA-F]{32}")) {
                throw new Err(2000001, "密码格式错误");
            }
            if (byUsername(name) != null) {
                throw new Err(2000001, "用户名已存在");
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("username", name);
            acc.addProperty("password", pw.toLowerCase());
            acc.addProperty("avatar", "");
            acc.addProperty("createdAt", now());
            return signIn(c, accounts.add(acc));
        });
        on("login/third", false, c -> {
            String key = c.i("type", 0) + ":" + c.req("openId");
            JsonObject acc = accounts.rows.values().stream().filter(a -> key.equals(gs(a, "thirdKey"))).findFirst().orElse(null);
            if (acc == null) {
                String name = c.s("username") == null || c.s("username").trim().isEmpty() ? "用户" : c.s("username").trim();
                String unique = name;
                for (int n = 2; byUsername(unique) != null; n++) {
                    unique = name + n;
                }
                acc = new JsonObject();
                acc.addProperty("username", unique);
                acc.addProperty("thirdKey", key);
                acc.addProperty("avatar", c.s("avatar") == null ? "" : c.s("avatar"));
                acc.addProperty("createdAt", now());
                accounts.add(acc);
            }
            return signIn(c, acc);
        });
        on("login/logout", false, c -> {
            if (c.token != null) {
                loginTokens.remove(c.token);
            }
            c.acc = null;
            return null;
        });
        on("login/delete", true, c -> {
            int id = c.accId();
            loginTokens.values().removeIf(v -> v == id);
            notes.rows.values().removeIf(n -> gi(n, "accountId") == id);
            groups.rows.values().removeIf(g -> gi(g, "accountId") == id);
            logs.rows.values().removeIf(l -> gi(l, "accountId") == id);
            recs.rows.values().removeIf(r -> gi(r, "accountId") == id);
            accounts.rows.remove(id);
            c.acc = null;
            return null;
        });
        on("my", true, c -> {
            JsonObject o = accountView(c.acc);
            o.addProperty("vipExpiredAt", gs(c.acc, "vipExpiredAt"));
            JsonArray latestServers = new JsonArray();
            Set<Integer> seen = new HashSet<>();
            for (JsonObject l : newestFirst(logs.where(l -> gi(l, "accountId") == c.accId()))) {
                if (seen.add(gi(l, "sId")) && latestServers.size() < 10) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", gi(l, "id"));
                    s.addProperty("sId", gi(l, "sId"));
                    s.addProperty("image", mediaUrl(gs(l, "image")));
                    s.addProperty("createdAt", gs(l, "createdAt"));
                    latestServers.add(s);
                }
            }
            o.add("latestServers", latestServers);
            o.add("latestPlants", array(newestFirst(idLogs.where(l -> gi(l, "accountId") == c.accId())).stream().limit(10)
                    .collect(Collectors.toList()), l -> {
                JsonObject v = idLogView(l);
                JsonObject plant = plants.get(gi(l, "plantId"));
                v.addProperty("tag", plant == null ? "" : gs(plant, "name"));
                return v;
            }));
            return o;
        });
        on("my/settings", true, c -> accountView(c.acc));
        on("my/settings/avatar", true, c -> {
            String url = mediaUrl(c.req("avatar"));
            c.acc.addProperty("avatar", url);
            return new JsonPrimitive(url);
        });
        on("my/settings/username", true, c -> {
            String name = c.req("username").trim();
            JsonObject other = byUsername(name);
            if (other != null && other != c.acc) {
                throw new Err(2000001, "用户名已存在");
            }
            c.acc.addProperty("username", name);
            return null;
        });
        on("my/settings/phone", true, c -> {
            String phone = c.req("phone").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new Err(2000001, "手机号码格式错误");
            }
            c.acc.addProperty("phone", phone);
            return null;
        });

        // notes and groups
        on("my/note/group/list", true, c -> array(myGroups(c), g -> groupView(g)));
        on("my/note/group/list2", true, c -> array(myGroups(c), g -> groupView(g)));
        on("my/note/group/add", true, c -> {
            JsonObject g = new JsonObject();
            g.addProperty("accountId", c.accId());
            g.addProperty("name", c.req("name").trim());
            g.addProperty("createdAt", now());
            return groupView(groups.add(g));
        });
        on("my/note/group/update", true, c -> {
            JsonObject g = ownGroup(c, c.oi("groupId"));
            if (g == null) {
                throw new Err(2000001, "分组不存在");
            }
            g.addProperty("name", c.req("name").trim());
            return null;
        });
        on("my/note/add", true, c -> {
            JsonObject g = ownGroup(c, c.oi("groupId"));
            JsonObject n = new JsonObject();
            n.addProperty("accountId", c.accId());
            n.addProperty("groupId", g == null ? 0 : gi(g, "id"));
            n.addProperty("title", c.s("title") == null ? "" : c.s("title"));
            n.addProperty("summary", c.s("summary") == null ? "" : c.s("summary"));
            n.addProperty("content", c.s("content") == null ? "" : c.s("content"));
            n.addProperty("sId", c.i("sId", 0));
            n.addProperty("createdAt", now());
            n.addProperty("updatedAt", now());
            return new JsonPrimitive(gi(notes.add(n), "id"));
        });
        on("my/note/detail", true, c -> noteView(ownNote(c, c.oi("noteId"))));
        on("my/note/list", true, c -> {
            Integer gid = c.oi("groupId");
            List<JsonObject> mine = notes.where(n -> gi(n, "accountId") == c.accId() && (gid == null || gi(n, "groupId") == gid));
            mine.sort(Comparator.comparing((JsonObject n) -> gs(n, "updatedAt")).thenComparing(n -> gi(n, "id")).reversed());
            return page(mine, c.i("page", 1), this::noteView);
        });
        on("my/note/update", true, c -> {
            JsonObject n = ownNote(c, c.oi("noteId"));
            if (c.oi("groupId") != null) {
                JsonObject g = ownGroup(c, c.oi("groupId"));
                n.addProperty("groupId", g == null ? 0 : gi(g, "id"));
            }
            for (String k : new String[]{"title", "summary", "content"}) {
                if (c.s(k) != null) {
                    n.addProperty(k, c.s(k));
                }
            }
            n.addProperty("updatedAt", now());
            return null;
        });
        on("my/note/delete", true, c -> {
            notes.rows.remove(gi(ownNote(c, c.oi("noteId")), "id"));
            return null;
        });
        on("my/note/deletes", true, c -> {
            for (JsonObject n : ownNotes(c)) {
                notes.rows.remove(gi(n, "id"));
            }
            return null;
        });
        on("my/note/moves", true, c -> {
            JsonObject g = ownGroup(c, c.oi("groupId"));
            for (JsonObject n : ownNotes(c)) {
                n.addProperty("groupId", g == null ? 0 : gi(g, "id"));
                n.addProperty("updatedAt", now());
            }
            return null;
        });

        // community
        on("post/find", false, c -> {
            List<JsonObject> all = newestFirst(posts.where(p -> !gb(p, "del")));
            all.sort(Comparator.comparing((JsonObject p) -> !gb(p, "top")));
            return page(all, c.i("page", 1), this::postView);
        });
        on("post/detail", false, c -> {
            JsonObject p = must(posts, c.oi("id"), "帖子不存在");
            p.addProperty("viewCount", gi(p, "viewCount") + 1);
            return postView(p);
        });
        on("post/list", false, c -> {
            int tid = c.i("topicId", 0);
            List<JsonObject> inTopic = newestFirst(posts.where(p -> !gb(p, "del") && inTopic(p, tid)));
            return page(inTopic, c.i("page", 1), this::postView);
        });
        on("post/add", true, c -> {
            JsonObject topic = must(topics, c.oi("topicId"), "话题不存在");
            if (gb(topic, "close")) {
                throw new Err(2000001, "话题已关闭");
            }
            String title = c.s("title") == null ? "" : c.s("title").trim();
            if (title.isEmpty() && (c.s("content") == null || c.s("content").trim().isEmpty())) {
                throw new Err(2000001, "内容不能为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("accountId", c.accId());
            p.addProperty("title", title);
            for (String k : new String[]{"summary", "content", "topicIds", "images", "cover", "refIds", "fromLink"}) {
                p.addProperty(k, c.s(k) == null ? "" : c.s(k));
            }
            p.addProperty("topicId", gi(topic, "id"));
            p.addProperty("refType", c.i("refType", 0));
            p.addProperty("fromType", c.i("fromType", 0));
            p.addProperty("viewCount", 0);
            p.addProperty("createdAt", now());
            p.addProperty("updatedAt", now());
            posts.add(p);
            return null;
        });
        on("topic/detail", false, c -> topicView(must(topics, c.oi("id"), "话题不存在")));
        on("comment/top30", false, c -> array(commentsOf(c.i("refType", 0), c.i("refId", 0)).stream().limit(30)
                .collect(Collectors.toList()), this::commentView));
        on("comment/list", false, c -> page(commentsOf(c.i("refType", 0), c.i("refId", 0)), c.i("page", 1), this::commentView));
        on("comment/detail", false, c -> commentView(must(comments, c.oi("id"), "评论不存在")));
        on("comment/send", true, c -> {
            int refType = c.i("refType", 0);
            int refId = c.i("refId", 0);
            Table target = refType == 1 ? posts : refType == 2 ? plants : refType == 3 ? topics : null;
            if (target == null || target.get(refId) == null) {
                throw new Err(2000001, "评论对象不存在");
            }
            JsonObject cm = new JsonObject();
            cm.addProperty("accountId", c.accId());
            cm.addProperty("refType", refType);
            cm.addProperty("refId", refId);
            cm.addProperty("content", c.req("content"));
            cm.addProperty("image", c.s("image") == null ? "" : c.s("image"));
            cm.addProperty("createdAt", now());
            cm.addProperty("updatedAt", now());
            comments.add(cm);
            return null;
        });
        on("comment/reply/list", false, c -> {
            int cid = c.i("commentId", 0);
            List<JsonObject> list = replies.where(r -> gi(r, "commentId") == cid);
            return page(list, c.i("page", 1), this::replyView);
        });
        on("comment/reply/send", true, c -> {
            JsonObject cm = must(comments, c.oi("commentId"), "评论不存在");
            int replyType = c.i("replyType", 0);
            JsonObject r = new JsonObject();
            r.addProperty("commentId", gi(cm, "id"));
            r.addProperty("accountId", c.accId());
            r.addProperty("toId", c.i("toId", gi(cm, "accountId")));
            r.addProperty("replyType", replyType);
            r.addProperty("replyId", 0);
            if (replyType == 1) {
                JsonObject to = must(replies, c.oi("replyId"), "回复不存在");
                r.addProperty("replyId", gi(to, "id"));
            }
            r.addProperty("content", c.req("content"));
            r.addProperty("createdAt", now());
            r.addProperty("updatedAt", now());
            replies.add(r);
            cm.addProperty("updatedAt", now());
            return null;
        });

        // messages
        on("msg", false, c -> messageView(must(messages, c.oi("id"), "消息不存在"), c.acc));
        on("my/msg/sys", true, c -> page(newestFirst(myMessages(c.acc)), c.i("page", 1), m -> messageView(m, c.acc)));
        on("my/msg/readall", true, c -> {
            for (JsonObject m : myMessages(c.acc)) {
                readSet(c.acc).add(gi(m, "id"));
            }
            return null;
        });
        on("my/msg/read", true, c -> {
            JsonObject m = must(messages, c.oi("id"), "消息不存在");
            readSet(c.acc).add(gi(m, "id"));
            return new JsonPrimitive(unreadCount(c.acc));
        });

        // goods, coupons, orders, pay
        on("goods/vip", false, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("vipState", c.acc == null ? 0 : vipState(c.acc));
            o.addProperty("expiredAt", c.acc == null ? "" : gs(c.acc, "vipExpiredAt"));
            o.add("goodsList", array(goods.where(g -> gi(g, "type") == 1), g -> goodsView(g)));
            return o;
        });
        on("coupon", false, c -> couponView(must(coupons, c.oi("id"), "优惠券不存在")));
        on("coupon/newest", false, c -> {
            long now = System.currentTimeMillis();
            return coupons.rows.values().stream()
                    .filter(cp -> parseTime(gs(cp, "startTime")) <= now && parseTime(gs(cp, "endTime")) > now)
                    .max(Comparator.comparing((JsonObject cp) -> gs(cp, "startTime")).thenComparing(cp -> gi(cp, "id")))
                    .map(cp -> (JsonElement) couponView(cp)).orElse(JsonNull.INSTANCE);
        });
        on("coupon/rec/list", true, c -> page(newestFirst(recs.where(r -> gi(r, "accountId") == c.accId())), c.i("page", 1), this::recView));
        on("coupon/rec/take", true, c -> {
            JsonObject cp = must(coupons, c.oi("couponId"), "优惠券不存在");
            long now = System.currentTimeMillis();
            if (parseTime(gs(cp, "startTime")) > now || parseTime(gs(cp, "endTime")) <= now) {
                throw new Err(2000001, "不在领取时间内");
            }
            if (gi(cp, "takeCount") >= gi(cp, "quota")) {
                throw new Err(2000001, "优惠券已领完");
            }
            if (!recs.where(r -> gi(r, "accountId") == c.accId() && gi(r, "couponId") == gi(cp, "id")).isEmpty()) {
                throw new Err(2000001, "您已领取过该优惠券");
            }
            cp.addProperty("takeCount", gi(cp, "takeCount") + 1);
            JsonObject r = new JsonObject();
            r.addProperty("accountId", c.accId());
            r.addProperty("couponId", gi(cp, "id"));
            r.addProperty("title", gs(cp, "title"));
            r.addProperty("couponMoney", cp.get("usedAmount").getAsDouble());
            r.addProperty("fullMoney", gi(cp, "type") == 1 ? cp.get("withAmount").getAsDouble() : 0);
            r.addProperty("type", gi(cp, "type"));
            r.addProperty("used", gi(cp, "used"));
            r.addProperty("validType", gi(cp, "validType"));
            r.addProperty("validDays", gi(cp, "validDays"));
            r.addProperty("validStartTime", gs(cp, "validStartTime"));
            r.addProperty("validEndTime", gs(cp, "validEndTime"));
            r.addProperty("status", 0);
            r.addProperty("createdAt", now());
            recs.add(r);
            return null;
        });
        on("coupon/rec/suit", true, c -> {
            JsonObject g = must(goods, c.oi("goodsId"), "商品不存在");
            double price = g.get("price").getAsDouble();
            return recs.where(r -> gi(r, "accountId") == c.accId() && usable(r) && gi(r, "used") == 10
                            && (gi(r, "type") == 2 || r.get("fullMoney").getAsDouble() <= price))
                    .stream().max(Comparator.comparingDouble(r -> r.get("couponMoney").getAsDouble()))
                    .map(r -> (JsonElement) recView(r)).orElse(JsonNull.INSTANCE);
        });
        on("order/precheck", true, c -> {
            if (gs(c.acc, "phone").isEmpty()) {
                throw new Err(4030001, "填写手机号码，方便我们为您提供售后服务");
            }
            if (!orders.where(o -> gi(o, "accountId") == c.accId() && !gb(o, "pay") && !gb(o, "cancel")).isEmpty()) {
                throw new Err(4030002, "您有未支付的订单，可以前往查看");
            }
            if (vipState(c.acc) == 1) {
                throw new Err(4030003, "您已是会员，继续购买将延长会员有效期");
            }
            return null;
        });
        on("order/create", true, c -> {
            JsonObject g = must(goods, c.oi("goodsId"), "商品不存在");
            int num = Math.max(1, c.i("goodsNum", 1));
            double origin = g.get("originPrice").getAsDouble() * num;
            double price = g.get("price").getAsDouble() * num;
            int recId = c.i("couponRecId", 0);
            double discount = 0;
            if (recId != 0) {
                JsonObject r = recs.get(recId);
                if (r == null || gi(r, "accountId") != c.accId() || !usable(r)
                        || (gi(r, "type") == 1 && r.get("fullMoney").getAsDouble() > price)) {
                    throw new Err(2000001, "优惠券不可用");
                }
                discount = r.get("couponMoney").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("accountId", c.accId());
            o.addProperty("number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000)));
            o.addProperty("desc", gs(g, "name"));
            o.addProperty("originPrice", origin);
            o.addProperty("payPrice", Math.max(0.01, Math.round((price - discount) * 100) / 100.0));
            o.addProperty("couponRecId", recId);
            o.addProperty("goodsId", gi(g, "id"));
            o.addProperty("goodsNumber", num);
            o.addProperty("pay", false);
            o.addProperty("cancel", false);
            o.addProperty("payType", 2);
            o.addProperty("transactionId", "");
            o.addProperty("createdAt", now());
            o.addProperty("updatedAt", now());
            return new JsonPrimitive(gi(orders.add(o), "id"));
        });
        on("order/list", true, c -> page(newestFirst(orders.where(o -> gi(o, "accountId") == c.accId())), c.i("page", 1), this::orderView));
        on("order/detail", true, c -> {
            JsonObject o = ownOrder(c, c.oi("orderId"));
            JsonObject v = orderView(o);
            JsonObject g = goods.get(gi(o, "goodsId"));
            JsonArray list = new JsonArray();
            if (g != null) {
                JsonObject og = goodsView(g);
                og.addProperty("goodsNumber", gi(o, "goodsNumber"));
                list.add(og);
            }
            v.add("goodsList", list);
            return v;
        });
        on("pay/wx", true, c -> {
            JsonObject o = ownOrder(c, c.oi("orderId"));
            if (gb(o, "pay") || gb(o, "cancel")) {
                throw new Err(2000001, "订单状态已变更");
            }
            String prepayId = "wx" + randomHex(14);
            o.addProperty("prepayId", prepayId);
            JsonObject w = new JsonObject();
            w.addProperty("appid", gs(wxPay, "appid"));
            w.addProperty("partnerid", gs(wxPay, "partnerid"));
            w.addProperty("prepayid", prepayId);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("pack", "Sign=WXPay");
            w.addProperty("noncestr", randomHex(16));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder raw = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                raw.append(k).append('=').append(w.get(k).getAsString()).append('&');
            }
            w.addProperty("sign", md5(raw.append("key=").append(gi(o, "id")).toString()).toUpperCase());
            return w;
        });
        on("order/check2", true, c -> {
            String prepayId = c.req("prepayId");
            if (orders.where(o -> gi(o, "accountId") == c.accId() && prepayId.equals(gs(o, "prepayId"))).isEmpty()) {
                throw new Err(2000001, "订单不存在");
            }
            throw new Err(2000001, "订单尚未支付");
        });
    }

    // ---------------------------------------------------------------- helpers for routes

    private JsonObject signIn(Ctx c, JsonObject acc) {
        String token = randomHex(16);
        loginTokens.put(token, gi(acc, "id"));
        c.acc = acc;
        c.token = token;
        JsonObject o = accountView(acc);
        o.addProperty("token", token);
        return o;
    }

    private JsonObject byUsername(String name) {
        return accounts.rows.values().stream().filter(a -> name.equals(gs(a, "username"))).findFirst().orElse(null);
    }


    private JsonObject addLog(Ctx c, int sid, String imageKey, String tag) {
        JsonObject log = new JsonObject();
        log.addProperty("accountId", c.accId());
        log.addProperty("sId", sid);
        log.addProperty("image", imageKey);
        log.addProperty("tag", tag == null ? "" : tag);
        log.addProperty("plantId", 0);
        log.addProperty("createdAt", now());
        return logs.add(log);
    }

    private JsonObject ownLog(Ctx c) {
        JsonObject l = logs.get(c.oi("id"));
        if (l == null || gi(l, "accountId") != c.accId()) {
            throw new Err(2000001, "记录不存在");
        }
        return l;
    }

    private JsonObject plantByName(String name, String url, String summary, String cover) {
        JsonObject p = plants.rows.values().stream().filter(x -> name.equals(gs(x, "name"))).findFirst().orElse(null);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("baikeUrl", url == null ? "" : url);
            p.addProperty("summary", summary == null ? "" : summary);
            p.addProperty("cover", cover == null ? "" : cover);
            p.addProperty("divId", 0);
            p.addProperty("createdAt", now());
            plants.add(p);
        }
        return p;
    }

    private List<JsonObject> myGroups(Ctx c) {
        return groups.where(g -> gi(g, "accountId") == c.accId());
    }

    /** null/0 = no group; another account's or an unknown group is refused. */
    private JsonObject ownGroup(Ctx c, Integer groupId) {
        if (groupId == null || groupId == 0) {
            return null;
        }
        JsonObject g = groups.get(groupId);
        if (g == null || gi(g, "accountId") != c.accId()) {
            throw new Err(2000001, "分组不存在");
        }
        return g;
    }

    private JsonObject ownNote(Ctx c, Integer noteId) {
        JsonObject n = notes.get(noteId);
        if (n == null || gi(n, "accountId") != c.accId()) {
            throw new Err(2000001, "笔记不存在");
        }
        return n;
    }

    private List<JsonObject> ownNotes(Ctx c) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : csv(c.req("noteIds"))) {
            try {
                list.add(ownNote(c, Integer.valueOf(id)));
            } catch (NumberFormatException e) {
                throw new Err(2000001, "参数错误: noteIds");
            }
        }
        return list;
    }

    private JsonObject ownOrder(Ctx c, Integer orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || gi(o, "accountId") != c.accId()) {
            throw new Err(2000001, "订单不存在");
        }
        return o;
    }

    private boolean inTopic(JsonObject post, int topicId) {
        return gi(post, "topicId") == topicId || csv(gs(post, "topicIds")).contains(String.valueOf(topicId));
    }

    private List<JsonObject> commentsOf(int refType, int refId) {
        return newestFirst(comments.where(cm -> gi(cm, "refType") == refType && gi(cm, "refId") == refId));
    }

    private List<JsonObject> myMessages(JsonObject acc) {
        return messages.where(m -> gi(m, "accountId") == 0 || gi(m, "accountId") == gi(acc, "id"));
    }

    private Set<Integer> readSet(JsonObject acc) {
        return readMessages.computeIfAbsent(gi(acc, "id"), k -> new HashSet<>());
    }

    private int unreadCount(JsonObject acc) {
        Set<Integer> read = readSet(acc);
        return (int) myMessages(acc).stream().filter(m -> !read.contains(gi(m, "id"))).count();
    }

    /** A coupon record is usable while unused and inside its validity. */
    private boolean usable(JsonObject r) {
        if (gi(r, "status") != 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (gi(r, "validType") == 1) {
            return parseTime(gs(r, "validStartTime")) <= now && parseTime(gs(r, "validEndTime")) > now;
        }
        return parseTime(gs(r, "createdAt")) + gi(r, "validDays") * 86_400_000L > now;
    }

    // ---------------------------------------------------------------- views (what the DTOs read)

    private JsonObject accountView(JsonObject acc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", gi(acc, "id"));
        o.addProperty("username", gs(acc, "username"));
        o.addProperty("avatar", mediaUrl(gs(acc, "avatar")));
        o.addProperty("phone", gs(acc, "phone"));
        o.addProperty("createdAt", gs(acc, "createdAt"));
        return o;
    }

    private void author(JsonObject into, int accountId) {
        JsonObject a = accounts.get(accountId);
        into.addProperty("username", a == null ? "已注销用户" : gs(a, "username"));
        into.addProperty("avatar", a == null ? "" : mediaUrl(gs(a, "avatar")));
    }

    private JsonObject logView(JsonObject l) {
        JsonObject o = l.deepCopy();
        JsonObject s = servers.get(gi(l, "sId"));
        o.addProperty("sName", s == null ? "" : gs(s, "name"));
        o.addProperty("image", mediaUrl(gs(l, "image")));
        return o;
    }

    private JsonObject idLogView(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("image", mediaUrl(gs(l, "image")));
        author(o, gi(l, "accountId"));
        return o;
    }

    private JsonObject plantView(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("cover", mediaUrl(gs(p, "cover")));
        return o;
    }

    private JsonObject topicView(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("cover", mediaUrl(gs(t, "cover")));
        o.addProperty("listCover", mediaUrl(gs(t, "listCover")));
        List<JsonObject> inTopic = posts.where(p -> !gb(p, "del") && inTopic(p, gi(t, "id")));
        o.addProperty("postCount", inTopic.size());
        o.addProperty("commentCount", inTopic.stream().mapToInt(p -> commentsOf(1, gi(p, "id")).size()).sum());
        return o;
    }

    private JsonObject postView(JsonObject p) {
        JsonObject o = p.deepCopy();
        author(o, gi(p, "accountId"));
        o.addProperty("cover", mediaUrl(gs(p, "cover")));
        JsonObject topic = topics.get(gi(p, "topicId"));
        o.add("topic", topic == null ? JsonNull.INSTANCE : topicView(topic));
        JsonArray topicList = new JsonArray();
        for (String id : csv(gs(p, "topicIds"))) {
            JsonObject t = topics.get(parseIntOr(id));
            if (t != null) {
                topicList.add(topicView(t));
            }
        }
        o.add("topicList", topicList);
        JsonArray images = new JsonArray();
        for (String img : csv(gs(p, "images"))) {
            images.add(mediaUrl(img));
        }
        o.add("imageList", images);
        JsonArray refList = new JsonArray();
        int refType = gi(p, "refType");
        for (String id : csv(gs(p, "refIds"))) {
            JsonObject ref = new JsonObject();
            ref.addProperty("id", parseIntOr(id));
            JsonObject target = refType == 1 ? posts.get(parseIntOr(id)) : refType == 2 ? plants.get(parseIntOr(id))
                    : refType == 3 ? topics.get(parseIntOr(id)) : refType == 4 ? servers.get(parseIntOr(id)) : null;
            if (target == null) {
                continue;
            }
            ref.addProperty("name", target.has("name") ? gs(target, "name") : gs(target, "title"));
            ref.addProperty("cover", mediaUrl(gs(target, "cover")));
            refList.add(ref);
        }
        o.add("refList", refList);
        o.addProperty("commentCount", commentsOf(1, gi(p, "id")).size());
        return o;
    }

    private JsonObject commentView(JsonObject cm) {
        JsonObject o = cm.deepCopy();
        author(o, gi(cm, "accountId"));
        List<JsonObject> rs = replies.where(r -> gi(r, "commentId") == gi(cm, "id"));
        o.addProperty("replyCount", rs.size());
        o.add("replyList", array(rs.stream().limit(3).collect(Collectors.toList()), this::replyView));
        return o;
    }

    private JsonObject replyView(JsonObject r) {
        JsonObject o = r.deepCopy();
        author(o, gi(r, "accountId"));
        JsonObject to = accounts.get(gi(r, "toId"));
        o.addProperty("toUsername", to == null ? "" : gs(to, "username"));
        JsonObject quoted = replies.get(gi(r, "replyId"));
        o.addProperty("replyContent", quoted == null ? "" : gs(quoted, "content"));
        return o;
    }

    private JsonObject groupView(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", gi(g, "id"));
        o.addProperty("name", gs(g, "name"));
        o.addProperty("count", notes.where(n -> gi(n, "groupId") == gi(g, "id")).size());
        o.addProperty("createdAt", gs(g, "createdAt"));
        return o;
    }

    private JsonObject noteView(JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonObject g = groups.get(gi(n, "groupId"));
        o.add("noteGroup", g == null ? JsonNull.INSTANCE : groupView(g));
        return o;
    }

    private JsonObject messageView(JsonObject m, JsonObject acc) {
        JsonObject o = m.deepCopy();
        o.addProperty("avatar", mediaUrl(gs(m, "avatar")));
        o.addProperty("read", acc != null && readSet(acc).contains(gi(m, "id")));
        return o;
    }

    private JsonObject goodsView(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("thumbnail", mediaUrl(gs(g, "thumbnail")));
        return o;
    }

    private JsonObject couponView(JsonObject cp) {
        JsonObject o = cp.deepCopy();
        o.addProperty("icon", mediaUrl(gs(cp, "icon")));
        return o;
    }

    private JsonObject recView(JsonObject r) {
        JsonObject o = r.deepCopy();
        if (gi(r, "status") == 0 && !usable(r)) {
            o.addProperty("status", -1);
        }
        return o;
    }

    private JsonObject orderView(JsonObject ord) {
        return ord.deepCopy();
    }

    // ---------------------------------------------------------------- small utilities

    private JsonObject must(Table t, Integer id, String msg) {
        JsonObject o = t.get(id);
        if (o == null) {
            throw new Err(2000001, msg);
        }
        return o;
    }

    private static <T> JsonArray array(java.util.Collection<T> items, java.util.function.Function<T, JsonObject> view) {
        JsonArray arr = new JsonArray();
        for (T t : items) {
            arr.add(view.apply(t));
        }
        return arr;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> gs(o, "createdAt")).thenComparing(o -> gi(o, "id")).reversed());
        return list;
    }

    /** JFinal-style page: list, pageNumber, pageSize, totalPage, totalRow, firstPage, lastPage. */
    private static JsonObject page(List<JsonObject> all, int page, java.util.function.Function<JsonObject, JsonObject> view) {
        page = Math.max(1, page);
        int totalPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject o = new JsonObject();
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        o.add("list", array(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), view));
        o.addProperty("pageNumber", page);
        o.addProperty("pageSize", PAGE_SIZE);
        o.addProperty("totalPage", totalPage);
        o.addProperty("totalRow", all.size());
        o.addProperty("firstPage", page == 1);
        o.addProperty("lastPage", page >= totalPage);
        return o;
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int gi(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String gs(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean gb(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
