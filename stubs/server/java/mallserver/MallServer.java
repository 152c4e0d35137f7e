/*
 * Stand-in for the mall back end that HttpService reaches (a server that cannot be had): serves, on
 * 127.0.0.1, the endpoints that MapApi, UserInfoApi and ParkApi call, with its state in memory,
 * seeded from stubs/server/mall-data.json. Answers {"code","msg","data"}; a request it cannot serve
 * gets a non-200 code and a msg. Payment endpoints answer unpaid. A brand's bLogo names a PNG beside
 * the data file, which it serves at that path; it answers bLogo as that file's URL on its own host and
 * port. Run: main(port [, data file]).
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class MallServer {

    /** A request that cannot be served: answered with this code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path parameters, query, headers and JSON body. */
    static class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        Headers headers;
        JsonElement body;

        String p(String k) {
            return path.get(k);
        }

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String mid() {
            return headers.getFirst("mid");
        }

        JsonObject obj() {
            if (body == null || !body.isJsonObject()) throw new Fail(400, "missing body");
            return body.getAsJsonObject();
        }

        /** A body field that must be there. */
        String need(String k) {
            return needed(k, str(obj(), k));
        }

        /** A query parameter that must be there. */
        String needQ(String k) {
            return needed(k, q(k));
        }
    }

    private static final Gson GSON = new Gson();
    private static final String UNPAID = "UNPAID";

    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final JsonObject db;
    private final HttpServer server;
    private final Map<String, byte[]> logos = new HashMap<>();
    private long seq = 100;
    private volatile Headers lastHeaders = new Headers();

    public static void main(String[] args) throws IOException, InterruptedException {
        MallServer s = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/mall-data.json"));
        System.out.println("mall stand-in at http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    public static MallServer start(int port, Path data) throws IOException {
        return new MallServer(port, data);
    }

    private MallServer(int port, Path data) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        db.add("orders", new JsonArray());
        long now = System.currentTimeMillis();
        for (JsonObject car : list("cars")) {
            car.addProperty("inTime", now - car.get("parkedMinutes").getAsLong() * 60_000);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        String base = "http://" + server.getAddress().getHostString() + ":" + port() + "/";
        for (JsonObject b : list("brands")) {
            String logo = str(b, "bLogo");
            if (logo == null || logo.isEmpty()) continue;
            if (!logos.containsKey("/" + logo)) {
                logos.put("/" + logo, Files.readAllBytes(data.resolveSibling(logo)));
                server.createContext("/" + logo, this::logo);
            }
            b.addProperty("bLogo", base + logo);
        }
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A header of the last request served, e.g. to see the app's common headers arrive. */
    public String lastHeader(String name) {
        return lastHeaders.getFirst(name);
    }

    public void stop() {
        server.stop(0);
    }

    private void routes() {
        // member
        route("GET personal/memberInfo/{mId}", r -> member(r.p("mId")));
        route("GET base-api/getsystemDicdesc/LABELTYPE", r -> db.get("labels"));
        route("POST personal/updateMemberInfo", r -> {
            JsonObject m = member(r.obj().has("mId") ? r.need("mId") : r.mid());
            r.obj().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
            return m;
        });
        route("GET personal/memberlabel", r -> {
            JsonObject m = member(r.mid());
            return obj("mId", m.get("mId"), "point", m.get("point"), "memberLevel", m.get("memberLevel"));
        });
        route("POST personal/setIdCard", r -> {
            JsonObject m = member(r.need("mId"));
            r.need("idType");
            m.add("idType", r.obj().get("idType"));
            m.addProperty("idCard", r.need("idCard"));
            return m;
        });
        route("POST point/getPointMoney/v2", r -> {
            long point = member(r.mid()).get("point").getAsLong();
            return obj("point", point, "money", point / db.get("pointsPerYuan").getAsDouble());
        });
        // plates
        route("GET personal/plateNumber/{memberId}", r -> where("plates", "mId", member(r.p("memberId")).get("mId").getAsString()));
        route("POST personal/addPlateNumber", r -> add("plates",
                obj("id", nextId(), "mId", member(r.need("mId")).get("mId"), "plateNumber", r.need("plateNumber"))));
        route("POST personal/delPlateNumber", r -> remove("plates", "unknown plate", "id", r.need("id"), "mId", r.need("mId")));
        // addresses
        route("GET personal/myAddress/{mId}", r -> where("addresses", "mId", member(r.p("mId")).get("mId").getAsString()));
        route("POST personal/addMyAddress", r -> {
            member(r.need("mId"));
            r.need("maName");
            r.need("maAddress");
            r.need("maMobile");
            JsonObject a = r.obj().deepCopy();
            a.addProperty("id", nextId());
            return soleDefault(add("addresses", a));
        });
        route("POST personal/updateMyAddress", r -> {
            JsonObject a = one("addresses", "unknown address", "id", r.need("id"));
            member(r.need("mId"));
            r.obj().entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
            return soleDefault(a);
        });
        route("GET personal/delMyAddress/{id}", r -> remove("addresses", "unknown address", "id", r.p("id")));
        route("GET personal/memberFavorite/select/{memberId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : where("favorites", "mId", member(r.p("memberId")).get("mId").getAsString(), "type", r.q("type"))) {
                JsonObject o = f.deepCopy();
                where("brands", "fId", str(f, "fId")).forEach(b -> b.entrySet().forEach(e -> o.add(e.getKey(), e.getValue())));
                out.add(o);
            }
            return out;
        });
        route("GET order/logistics/{parentOrderId}", r -> one("express", "unknown order", "parentOrderId", r.p("parentOrderId")));
        // brands
        route("POST business/getBusinessSearch", r -> {
            String market = r.need("marketId");
            String name = str(r.obj(), "name") == null ? "" : str(r.obj(), "name").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : where("brands", "marketId", market)) {
                if ((str(b, "bName") + " " + str(b, "bVicename")).toLowerCase().contains(name)) out.add(b);
            }
            return out;
        });
        route("POST business/getBusiness", r -> page(where("brands", "fId", str(r.obj(), "fId"), "marketId", str(r.obj(), "marketId")),
                str(r.obj(), "page"), str(r.obj(), "size")));
        // car park
        route("GET park/sys/info", r -> park(r.headers.getFirst("marketid")).get("feeStandard"));
        route("GET park/parkspace/{pl}/{project}", r -> {
            int total = park(r.p("project")).get("totalSpaces").getAsInt();
            int used = where("cars", "project", r.p("project")).size();
            return obj("total", total, "used", used, "empty", total - used);
        });
        route("GET park/inpark/{pl}/{project}/{carNo}", r -> carStatus(r.p("project"), r.p("carNo")));
        route("GET park/fee/{pl}/{project}/{carNo}", r -> {
            JsonObject s = carStatus(r.p("project"), r.p("carNo"));
            if (!s.get("inPark").getAsBoolean()) throw new Fail(404, "car not in park");
            return s;
        });
        route("POST park/inparkfee/{pl}/{project}", r -> {
            if (r.body == null || !r.body.isJsonArray()) throw new Fail(400, "missing plate list");
            JsonArray out = new JsonArray();
            r.body.getAsJsonArray().forEach(p -> out.add(carStatus(r.p("project"), p.getAsString())));
            return out;
        });
        route("GET park/parkingfloor/{marketId}", r -> park(r.p("marketId")).get("floors"));
        route("GET park/parkingarea/{marketId}", r -> park(r.p("marketId")).get("areas"));
        route("GET park/parkingreverse/carplace/noplate", r -> page(where("cars", "project", park(r.needQ("marketId")).get("project").getAsString(),
                "carNo", "", "area", r.q("area"), "floor", r.q("floor")), r.q("pageNum"), r.q("pageSize")));
        route("GET park/parkingreverse/carplace/{marketId}/{carNo}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : where("cars", "project", park(r.p("marketId")).get("project").getAsString())) {
                if (!str(c, "carNo").isEmpty() && str(c, "carNo").contains(r.p("carNo"))) out.add(c);
            }
            return out;
        });
        route("POST park/scancode/{pl}/{project}", r -> {
            JsonObject p = one("parks", "unknown code", "project", r.p("project"), "code", r.need("text"));
            return obj("productLine", r.p("pl"), "project", p.get("project"), "name", p.get("name"));
        });
        route("GET park/getMonthCardDelayInfo/{pl}/{project}", r -> {
            JsonObject c = one("monthCards", "no month card", "project", r.p("project"), "carNo", r.needQ("carNo")).deepCopy();
            c.add("monthFee", park(r.p("project")).getAsJsonObject("feeStandard").get("monthFee"));
            return c;
        });
        // orders and payment (nothing is ever paid here)
        route("POST park/order", r -> parkOrder(r, "park"));
        route("POST park/order/delayCardOrder", r -> parkOrder(r, "monthCard"));
        route("GET order-center/orders/{orderType}/{buyerId}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : where("orders", "buyerId", r.p("buyerId"))) {
                if ("1".equals(r.p("orderType")) == UNPAID.equals(str(o, "state"))) out.add(o);
            }
            return page(out, r.q("pageNum"), r.q("pageSize"));
        });
        route("GET order-center/detail/{tradeNo}/{buyerId}", r -> one("orders", "unknown order", "tradeNo", r.p("tradeNo"), "buyerId", r.p("buyerId")));
        route("POST pay/order/v2", r -> unpaid(one("orders", "unknown order", "tradeNo", r.need("tradeNo"))));
        route("POST pay/order/verify/alipay", r -> obj("paid", false, "state", UNPAID));
        route("GET pay/order/verify/{tradeNo}", r -> unpaid(one("orders", "unknown order", "tradeNo", r.p("tradeNo"))));
        // anniversary coupons
        route("GET coupons/anniversary/checkPlusvip", r -> obj("plusVip", member(r.needQ("mid")).get("plusVip")));
        route("GET coupons/anniversary/checkCoupons", r -> where("coupons", "type", r.needQ("type"), "marketId", r.needQ("marketId")));
        route("GET coupons/anniversary/getDetailByType", r -> one("coupons", "unknown coupon", "type", r.needQ("type"), "marketId", r.needQ("marketId")));
        route("POST coupons/anniversary/getStatus", r -> {
            JsonArray out = new JsonArray();
            JsonElement ids = r.obj().get("data");
            if (ids == null || !ids.isJsonArray()) throw new Fail(400, "missing field data");
            for (JsonElement id : ids.getAsJsonArray()) {
                List<JsonObject> o = where("orders", "tradeNo", id.getAsString());
                out.add(obj("orderId", id, "state", o.isEmpty() ? "NONE" : str(o.get(0), "state")));
            }
            return out;
        });
        route("POST coupons/anniversary/receive", r -> {
            JsonObject c = one("coupons", "unknown coupon", "type", r.need("type"), "marketId", r.need("marketId"));
            double fee = c.get("price").getAsDouble() * Double.parseDouble(r.need("count"));
            return unpaid(order(member(r.need("mid")), "coupon", fee, obj("couponId", c.get("couponId"))));
        });
        // group buying
        route("GET flashSale/group/buy/special", r -> one("groupBuys", "unknown activity", "activityId", r.needQ("activityId")));
        route("GET flashSale/group/buy/check/member", r -> obj("joined",
                !where("orders", "buyerId", r.mid(), "activityId", one("groupBuys", "unknown activity", "activityId", r.needQ("activityId")).get("activityId").getAsString()).isEmpty()));
        route("GET flashSale/group/buy/proOrder", r -> goods(r.needQ("activityId"), r.needQ("groupBuyGoodsId")));
        route("POST flashSale/order/group/buy", r -> {
            JsonObject g = goods(r.need("activityId"), r.need("groupBuyGoodsId"));
            double fee = g.get("price").getAsDouble() * Double.parseDouble(r.need("count"));
            return unpaid(order(member(r.need("mid")), "groupBuy", fee,
                    obj("activityId", r.need("activityId"), "groupBuyGoodsId", g.get("groupBuyGoodsId"))));
        });
    }

    private void route(String key, Function<Req, Object> handler) {
        routes.put(key, handler);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        lastHeaders = ex.getRequestHeaders();
        int status = 200;
        JsonObject answer;
        try {
            Req r = new Req();
            r.headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    r.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.body = text.isBlank() ? null : JsonParser.parseString(text);
            Function<Req, Object> handler = match(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), r);
            if (handler == null) {
                status = 404;
                throw new Fail(404, "no such endpoint");
            }
            answer = obj("code", 200, "msg", "success", "data", handler.apply(r));
        } catch (Fail f) {
            answer = obj("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            answer = obj("code", 400, "msg", "bad request: " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A brand logo named in the data, as image/png; any other path under its name is not found. */
    private void logo(HttpExchange ex) throws IOException {
        byte[] png = logos.get(ex.getRequestURI().getPath());
        if (png == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    private Function<Req, Object> match(String method, String rawPath, Req r) {
        String[] got = rawPath.replaceFirst("^/+", "").split("/");
        for (Map.Entry<String, Function<Req, Object>> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ");
            String[] want = key[1].split("/");
            if (!key[0].equals(method) || want.length != got.length) continue;
            Map<String, String> bound = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < want.length && ok; i++) {
                String seg = decode(got[i]);
                if (want[i].startsWith("{")) bound.put(want[i].substring(1, want[i].length() - 1), seg);
                else ok = want[i].equals(seg);
            }
            if (ok) {
                r.path.putAll(bound);
                return e.getValue();
            }
        }
        return null;
    }

    // ---- state helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The records of a collection whose fields equal the given values; a null value matches all. */
    private List<JsonObject> where(String name, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) {
                ok = kv[i + 1] == null || kv[i + 1].equals(str(o, kv[i]));
            }
            if (ok) out.add(o);
        }
        return out;
    }

    private JsonObject one(String name, String notFound, String... kv) {
        List<JsonObject> found = where(name, kv);
        if (found.isEmpty()) throw new Fail(404, notFound);
        return found.get(0);
    }

    private JsonObject add(String name, JsonObject o) {
        db.getAsJsonArray(name).add(o);
        return o;
    }

    private JsonObject remove(String name, String notFound, String... kv) {
        JsonObject o = one(name, notFound, kv);
        for (Iterator<JsonElement> it = db.getAsJsonArray(name).iterator(); it.hasNext(); ) {
            if (it.next() == o) it.remove();
        }
        return o;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private JsonObject member(String mId) {
        return one("members", "unknown member", "mId", needed("mId", mId));
    }

    private JsonObject park(String project) {
        return one("parks", "unknown car park", "project", needed("project", project));
    }

    private JsonObject goods(String activityId, String goodsId) {
        for (JsonElement g : one("groupBuys", "unknown activity", "activityId", activityId).getAsJsonArray("goods")) {
            if (goodsId.equals(str(g.getAsJsonObject(), "groupBuyGoodsId"))) return g.getAsJsonObject();
        }
        throw new Fail(404, "unknown goods");
    }

    /** A default address leaves the member's other addresses not default. */
    private JsonObject soleDefault(JsonObject a) {
        if ("1".equals(str(a, "isDefault"))) {
            for (JsonObject o : where("addresses", "mId", str(a, "mId"))) {
                if (o != a) o.addProperty("isDefault", 0);
            }
        }
        return a;
    }

    /** Whether the car is in the park and, if so, since when and what it owes by the fee standard. */
    private JsonObject carStatus(String project, String carNo) {
        JsonObject std = park(project).getAsJsonObject("feeStandard");
        List<JsonObject> cars = where("cars", "project", project, "carNo", needed("carNo", carNo));
        JsonObject s = obj("carNo", carNo, "project", project, "inPark", !cars.isEmpty());
        if (!cars.isEmpty()) {
            JsonObject car = cars.get(0);
            long minutes = (System.currentTimeMillis() - car.get("inTime").getAsLong()) / 60_000;
            for (String k : new String[] {"inTime", "floor", "area", "space"}) s.add(k, car.get(k));
            s.addProperty("parkMinutes", minutes);
            s.addProperty("fee", fee(std, minutes));
        }
        return s;
    }

    /** Free minutes, then a fee per started unit, capped per day. */
    static double fee(JsonObject std, long minutes) {
        if (minutes <= std.get("freeMinutes").getAsLong()) return 0;
        double cap = std.get("dayCap").getAsDouble();
        long units = (minutes % 1440 + std.get("unitMinutes").getAsLong() - 1) / std.get("unitMinutes").getAsLong();
        return minutes / 1440 * cap + Math.min(units * std.get("unitFee").getAsDouble(), cap);
    }

    private JsonObject parkOrder(Req r, String type) {
        String productLine = r.need("productLine");
        JsonElement info = r.obj().get("orderInfo");
        if (info == null || !info.isJsonObject()) throw new Fail(400, "missing field orderInfo");
        String project = str(info.getAsJsonObject(), "project") != null ? str(info.getAsJsonObject(), "project") : r.headers.getFirst("marketid");
        JsonObject std = park(project).getAsJsonObject("feeStandard");
        String carNo = str(info.getAsJsonObject(), "carNo");
        JsonElement owed = carNo == null ? null : carStatus(project, carNo).get("fee");
        double fee = type.equals("monthCard") ? std.get("monthFee").getAsDouble() : owed == null ? 0 : owed.getAsDouble();
        return order(member(r.mid()), type, fee, obj("productLine", productLine, "project", project, "carNo", carNo));
    }

    private JsonObject order(JsonObject member, String type, double fee, JsonObject extra) {
        JsonObject o = obj("tradeNo", "T" + nextId(), "buyerId", member.get("mId"), "orderType", type,
                "totalFee", fee, "state", UNPAID, "createTime", System.currentTimeMillis());
        extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return add("orders", o);
    }

    private static JsonObject unpaid(JsonObject order) {
        return obj("tradeNo", order.get("tradeNo"), "totalFee", order.get("totalFee"), "paid", false, "state", order.get("state"));
    }

    private static List<JsonObject> page(List<JsonObject> all, String pageNum, String size) {
        if (size == null) return all;
        int n = (int) Double.parseDouble(size);
        int from = Math.max(0, ((pageNum == null ? 1 : (int) Double.parseDouble(pageNum)) - 1) * n);
        return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
    }

    // ---- JSON helpers ----

    static String needed(String name, String v) {
        if (v == null || v.isEmpty()) throw new Fail(400, "missing field " + name);
        return v;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return String.valueOf(e.getAsLong());
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
