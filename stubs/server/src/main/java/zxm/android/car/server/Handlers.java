package zxm.android.car.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static zxm.android.car.server.CarServer.Fail;
import static zxm.android.car.server.CarServer.Req;
import static zxm.android.car.server.CarServer.Route;
import static zxm.android.car.server.Store.str;

/**
 * The verbs that routes.txt names. Generic ones (list, detail, add, update, save, delete, count)
 * work on the route's collection; the others serve login, dictionaries, menus, files, groups and
 * the few records whose replies are computed from other records.
 */
final class Handlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final CarServer server;
    private final Store store;

    Handlers(CarServer server) {
        this.server = server;
        this.store = server.store;
    }

    JsonElement handle(Route r, Req q, JsonObject env) {
        switch (r.verb) {
            case "list": return list(r, q, env, store.list(r.coll));
            case "detail": return detail(r, q);
            case "add": return add(r, q, q.body.deepCopy());
            case "update": return update(r, q, null);
            case "approveFee": return update(r, q, "1".equals(str(q.body, "isAgree")) ? "3" : "2");
            case "save": return q.body.has(r.key) && find(r, q, false) != null ? update(r, q, null) : add(r, q, q.body.deepCopy());
            case "delete": return delete(r, q);
            case "count": return new JsonPrimitive(filter(r, q, store.list(r.coll)).size());
            case "login": return login(q);
            case "sms": return sms(q);
            case "password": return password(q);
            case "register": return register(r, q);
            case "approve": return approve(r, q);
            case "me": return loginVo(q.user, q.token);
            case "invite": return invite(q);
            case "revoke": return revoke(q);
            case "menu": return menu(q);
            case "dict": return dict(q);
            case "seed": return store.seed.get(r.coll).deepCopy();
            case "upload": return upload(q);
            case "members": return members(r, q, env);
            case "join": return join(q, true);
            case "exit": return join(q, false);
            case "remind": return remind(q);
            case "instant": return instant();
            case "imsign": return imSign(q);
            case "receivers": return receivers(q);
            case "pay": return pay(r, q);
            case "echo": return q.raw == null ? new JsonObject() : q.raw;
            case "deal": return deal(r, q);
            case "scheduleDays": return scheduleDays(q);
            case "otherCars": return otherCars(r, q);
            case "ownTaskMode": return ownTaskMode(q);
            default: throw new IllegalStateException("verb " + r.verb);
        }
    }

    // ---- dispatch ----

    /** Cars of other companies, grouped by company (OtherCarsModel2: otherCarGroupInfoList). */
    private JsonElement otherCars(Route r, Req q) {
        String mine = q.user == null ? null : str(q.user, "wayId");
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject car : filter(r, q, store.list(r.coll))) {
            String way = str(car, "wayId");
            if (mine != null && mine.equals(way)) continue;
            JsonObject g = groups.get(way);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("wayId", way);
                g.addProperty("wayName", str(car, "wayName"));
                g.addProperty("relationType", 1);
                g.add("otherCarInfoList", new JsonArray());
                groups.put(way, g);
            }
            synchronized (store) {
                g.getAsJsonArray("otherCarInfoList").add(car.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject g : groups.values()) {
            int n = g.getAsJsonArray("otherCarInfoList").size();
            g.addProperty("total", n);
            total += n;
            list.add(g);
        }
        o.addProperty("total", total);
        o.add("otherCarGroupInfoList", list);
        return o;
    }

    /** One car's modes and tasks (OwnTaskModeVo). */
    private JsonElement ownTaskMode(Req q) {
        String carId = str(q.body, "carId");
        JsonObject o = new JsonObject();
        JsonArray modes = new JsonArray();
        JsonArray tasks = new JsonArray();
        synchronized (store) {
            for (JsonObject m : store.list("mode")) if (carId == null || carId.equals(str(m, "carId"))) modes.add(m.deepCopy());
            for (JsonObject t : store.list("task")) if (carId != null && carId.equals(str(t, "carId"))) tasks.add(t.deepCopy());
        }
        o.add("carModeSimpleInfoList", modes);
        o.add("taskSimpleInfoList", tasks);
        return o;
    }

    // ---- generic record verbs ----

    /** The records the request's fields select, newest first; options: scope, all, def, like. */
    private List<JsonObject> filter(Route r, Req q, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject b = q.body.deepCopy();
        if (r.opt("def") != null) for (String kv : r.opt("def").split(",")) {
            String[] p = kv.split(":");
            if (!b.has(p[0])) b.addProperty(p[0], p[1]);
        }
        String scope = r.opt("scope");
        synchronized (store) {
            next:
            for (JsonObject rec : records) {
                if (scope != null && q.user != null) {
                    String[] p = scope.split(":");
                    String mine = str(q.user, p.length > 1 ? p[1] : p[0]);
                    if (mine == null || !mine.equals(str(rec, p[0]))) continue;
                }
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    if (!matches(r, rec, e.getKey(), e.getValue())) continue next;
                }
                out.add(rec);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static boolean matches(Route r, JsonObject rec, String key, JsonElement v) {
        if (v == null || v.isJsonNull() || key.equals("pageNum") || key.equals("pageSize") || key.equals("top")) return true;
        String want = v.isJsonPrimitive() ? v.getAsString() : null;
        if ("".equals(want) || (r.opt("all") != null && (key + ":" + want).matches(r.opt("all")))) return true;
        if (key.equalsIgnoreCase("keyword") || (r.opt("like") != null && r.opt("like").equals(key))) {
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(want)) return true;
            }
            return false;
        }
        if (key.equals("month") && !rec.has("month")) {
            for (String f : new String[]{"createTime", "startDate", "startTime", "tradeTime"}) {
                if (str(rec, f) != null && str(rec, f).startsWith(want)) return true;
            }
            return false;
        }
        if (v.isJsonArray()) {
            String single = key.endsWith("List") ? key.substring(0, key.length() - 4) : key;
            if (!rec.has(single) || v.getAsJsonArray().size() == 0) return true;
            for (JsonElement x : v.getAsJsonArray()) if (x.getAsString().equals(str(rec, single))) return true;
            return false;
        }
        if (!rec.has(key) || want == null) return true;
        return want.equals(str(rec, key));
    }

    /** A page of the filtered records; the envelope also gets total/pageNum/pageSize. */
    private JsonElement list(Route r, Req q, JsonObject env, List<JsonObject> records) {
        List<JsonObject> all = filter(r, q, records);
        int size = intOf(q.body, "pageSize", intOf(q.body, "top", all.size()));
        int num = Math.max(1, intOf(q.body, "pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * Math.max(size, 0));
        JsonArray page;
        synchronized (store) {
            page = Store.array(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
        }
        if ("order".equals(r.opt("names"))) for (JsonElement e : page) orderNames(e.getAsJsonObject());
        env.addProperty("total", all.size());
        env.addProperty("pageNum", num);
        env.addProperty("pageSize", size);
        if (r.opt("wrap") == null) return page;
        JsonObject o = new JsonObject();
        o.add(r.opt("wrap"), page);
        o.addProperty("total", all.size());
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        return o;
    }

    private JsonObject find(Route r, Req q, boolean required) {
        List<JsonObject> all = targets(r, q);
        if (all.isEmpty() && required) throw new Fail("记录不存在");
        return all.isEmpty() ? null : all.get(0);
    }

    /** The records whose key is the request's id (option by names it), or one of its ids. */
    private List<JsonObject> targets(Route r, Req q) {
        JsonElement ids = q.body.get(r.opt("by") != null ? r.opt("by") : r.key);
        List<JsonObject> out = new ArrayList<>();
        String alt = r.opt("alt");
        if ((ids == null || ids.isJsonNull()) && alt != null && str(q.body, alt) != null) {
            // option alt=field: the records of that field's value (e.g. the tasks of an order)
            List<JsonObject> found = store.find(r.coll, rec -> str(q.body, alt).equals(str(rec, alt)));
            Collections.reverse(found);
            return found;
        }
        if (ids == null || ids.isJsonNull()) return out;
        for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : List.of(ids)) {
            JsonObject rec = store.first(r.coll, r.key, id.getAsString());
            if (rec != null) out.add(rec);
        }
        return out;
    }

    private JsonElement detail(Route r, Req q) {
        JsonObject rec;
        synchronized (store) {
            rec = find(r, q, true).deepCopy();
        }
        if ("order".equals(r.opt("names"))) orderNames(rec);
        return rec;
    }

    private JsonElement add(Route r, Req q, JsonObject rec) {
        if (r.key != null && (str(rec, r.key) == null || str(rec, r.key).isEmpty())) rec.addProperty(r.key, store.newId());
        if (q.user != null) {
            for (String f : new String[]{"wayId", "wayName"}) if (!rec.has(f)) rec.add(f, q.user.get(f));
            rec.add("creator", q.user.get("userId"));
            rec.add("creatorName", q.user.get("userName"));
        }
        rec.addProperty("createTime", Store.now());
        set(r, rec, false);
        for (Map.Entry<String, Map.Entry<String, byte[]>> f : q.files.entrySet()) {
            rec.addProperty(f.getKey() + "Id", storeFile(f.getValue().getKey(), f.getValue().getValue(), q));
        }
        store.add(r.coll, rec);
        if (r.opt("order") != null) startOrder(str(rec, "orderId"), r.opt("order"));
        events(r, rec, q);
        synchronized (store) {
            return rec.deepCopy();
        }
    }

    /** Merges the request into the record(s) it names; a state change also sets its option values. */
    private JsonElement update(Route r, Req q, String state) {
        List<JsonObject> recs = targets(r, q);
        if (recs.isEmpty()) throw new Fail("记录不存在");
        for (JsonObject rec : recs) {
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
                    if (!e.getKey().equals(r.key) && !e.getValue().isJsonNull()) rec.add(e.getKey(), e.getValue().deepCopy());
                }
                set(r, rec, true);
                if (state != null) {
                    rec.addProperty("state", state);
                    rec.addProperty("repoState", state);
                }
                rec.addProperty("updateTime", Store.now());
            }
            events(r, rec, q);
        }
        synchronized (store) {
            return recs.get(0).deepCopy();
        }
    }

    /** Option set=field:value,... : values an add starts with, or that a state change sets. */
    private void set(Route r, JsonObject rec, boolean force) {
        if (r.opt("set") == null) return;
        for (String kv : r.opt("set").split(",")) {
            String[] p = kv.split(":");
            String v = p[1].startsWith("@") ? str(rec, p[1].substring(1)) : p[1];
            if (p[1].startsWith("^")) v = str(rec, p[1].substring(1)) == null ? null : fileUrl(str(rec, p[1].substring(1)));
            if (force || !rec.has(p[0])) {
                if ("[]".equals(v)) rec.add(p[0], new JsonArray());
                else rec.addProperty(p[0], v);
            }
        }
    }

    // ---- orders ----

    /** dealOrder: dealType 1 accepts the order (isDeal 1, still 待处理), 2 refuses it (state 4). */
    private JsonElement deal(Route r, Req q) {
        JsonObject rec = find(r, q, true);
        synchronized (store) {
            if ("2".equals(str(q.body, "dealType"))) rec.addProperty("state", 4);
            else rec.addProperty("isDeal", 1);
            rec.addProperty("updateTime", Store.now());
            return rec.deepCopy();
        }
    }

    /**
     * queryScheduleDays: the days from startDate to endDate grouped by month ("2018-1"), a work day
     * (Monday to Friday) with state 1; for an order, the months and days it was saved with.
     */
    private JsonElement scheduleDays(Req q) {
        String orderId = str(q.body, "orderId");
        JsonObject order = orderId == null ? null : store.first("order", "orderId", orderId);
        if (order != null && order.has("busScheduleList") && order.get("busScheduleList").isJsonArray()) {
            synchronized (store) {
                return order.get("busScheduleList").deepCopy();
            }
        }
        JsonArray out = new JsonArray();
        String from = str(q.body, "startDate"), to = str(q.body, "endDate");
        if (from == null || to == null || from.length() < 10 || to.length() < 10) return out;
        java.time.LocalDate day = java.time.LocalDate.parse(from.substring(0, 10));
        java.time.LocalDate end = java.time.LocalDate.parse(to.substring(0, 10));
        JsonObject group = null;
        for (int n = 0; !day.isAfter(end) && n < 400; n++, day = day.plusDays(1)) {
            String month = day.getYear() + "-" + day.getMonthValue();
            if (group == null || !month.equals(str(group, "groupMonth"))) {
                group = new JsonObject();
                group.addProperty("groupMonth", month);
                group.add("days", new JsonArray());
                out.add(group);
            }
            JsonObject d = new JsonObject();
            d.addProperty("month", String.valueOf(day.getMonthValue()));
            d.addProperty("day", String.valueOf(day.getDayOfMonth()));
            d.addProperty("state", day.getDayOfWeek().getValue() <= 5 ? 1 : 0);
            group.getAsJsonArray("days").add(d);
        }
        return out;
    }

    /** Option order=N on a task route: the task's order goes from 待处理 (1) to state N. */
    private void startOrder(String orderId, String state) {
        if (orderId == null) return;
        synchronized (store) {
            JsonObject order = store.first("order", "orderId", orderId);
            if (order != null && "1".equals(str(order, "state"))) order.addProperty("state", Integer.parseInt(state));
        }
    }

    /** Option names=order: the names and counts an order reply carries besides what the app sent. */
    private void orderNames(JsonObject o) {
        String custId = str(o, "custWayId");
        JsonObject cust = custId == null ? null : store.first("custom", "custId", custId);
        if (cust != null && !o.has("custWayName")) o.add("custWayName", cust.get("custName"));
        if (!o.has("custWayName") && o.has("wayName")) o.add("custWayName", o.get("wayName"));
        idsAndNames(o, "carCategoryIdList", "carCategory", "categoryId", "categoryName", "carCategoryId", "carCategoryName");
        idsAndNames(o, "carPackageIdList", "carPackage", "packageId", "packageName", "carPackageId", "carPackageName");
        idsAndNames(o, "carSeriesIdList", "carSeries", "seriesId", "seriesName", "carSeriesId", "carSeriesName");
        if (!o.has("seatStr") && str(o, "minSeat") != null) {
            o.addProperty("seatStr", str(o, "minSeat") + (str(o, "maxSeat") == null ? "" : "-" + str(o, "maxSeat")) + "座");
        }
        String orderId = str(o, "orderId");
        o.addProperty("taskCount", orderId == null ? 0 : store.find("task", t -> orderId.equals(str(t, "orderId"))).size());
        if (!o.has("carCount")) o.addProperty("carCount", 1);
        String lineId = str(o, "busLineId");
        JsonObject line = lineId == null ? null : store.first("busLine", "lineId", lineId);
        if (line != null) {
            o.add("busLineName", line.get("name"));
            if (!o.has("orderBusLine")) o.add("orderBusLine", line.deepCopy());
        }
    }

    /** A list of ids sent by the app (e.g. carCategoryIdList) as the joined id and name fields. */
    private void idsAndNames(JsonObject o, String listField, String coll, String key, String name, String idField, String nameField) {
        if (!o.has(listField) || !o.get(listField).isJsonArray() || o.has(nameField)) return;
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (JsonElement id : o.getAsJsonArray(listField)) {
            ids.add(id.getAsString());
            JsonObject rec = store.first(coll, key, id.getAsString());
            if (rec != null) names.add(str(rec, name));
        }
        o.addProperty(idField, String.join(",", ids));
        o.addProperty(nameField, String.join(",", names));
    }

    private JsonElement delete(Route r, Req q) {
        List<JsonObject> recs = targets(r, q);
        if (recs.isEmpty()) throw new Fail("记录不存在");
        for (JsonObject rec : recs) store.remove(r.coll, rec);
        return null;
    }

    /** Options mqtt=topic (MqVo {title, busId}) and notice=text (a notice for the company's users). */
    private void events(Route r, JsonObject rec, Req q) {
        String title = r.opt("notice");
        if (title == null) return;
        title = title.replace('_', ' ');
        String id = r.key == null ? null : str(rec, r.key);
        if (r.opt("mqtt") != null) {
            JsonObject mq = new JsonObject();
            mq.addProperty("title", title);
            mq.addProperty("busId", id);
            server.broker.publish("tt/topic/" + r.opt("mqtt"), CarServer.GSON.toJson(mq));
        }
        String wayId = str(rec, "wayId") != null ? str(rec, "wayId") : q.user == null ? null : str(q.user, "wayId");
        for (JsonObject u : store.find("user", u -> str(u, "wayId") != null && str(u, "wayId").equals(wayId))) {
            JsonObject n = new JsonObject();
            n.addProperty("todoId", store.newId());
            n.addProperty("userId", str(u, "userId"));
            n.addProperty("title", title);
            n.addProperty("alert", title + (id == null ? "" : " (" + id + ")"));
            n.addProperty("busId", id);
            n.addProperty("createDate", Store.now());
            n.addProperty("state", 0);
            store.add("notice", n);
        }
    }

    // ---- login, users, companies ----

    private JsonElement login(Req q) {
        String phone = str(q.body, "phoneNumber");
        JsonObject user = store.first("user", "phoneNumber", phone);
        if ("sms".equals(str(q.body, "loginType"))) {
            checkSms(q.body, phone);
        } else if (user == null || !String.valueOf(str(user, "password")).equals(str(q.body, "password"))) {
            throw new Fail("账号或密码错误");
        }
        if (user == null) throw new Fail("该手机号未注册");
        JsonObject way = store.first("way", "wayId", str(user, "wayId"));
        if (way != null && !"1".equals(str(way, "state"))) throw new Fail("公司资料正在审核中");
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, str(user, "userId"));
        return loginVo(user, token);
    }

    private JsonObject loginVo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        for (String f : new String[]{"userId", "userName", "phoneNumber", "wayId", "wayName", "roleInfoList", "inviteCode", "acceptInviteCode"}) {
            if (user.has(f)) info.add(f, user.get(f).deepCopy());
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("token", token);
        vo.add("loginUserInfo", info);
        return vo;
    }

    private JsonElement sms(Req q) {
        String phone = str(q.body, "phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject c = new JsonObject();
        c.addProperty("captchaId", store.newId());
        c.addProperty("phoneNumber", phone);
        c.addProperty("captcha", code);
        store.add("captcha", c);
        CarServer.issueSms(phone, code);
        JsonObject vo = new JsonObject();
        vo.addProperty("captchaId", str(c, "captchaId"));
        return vo;
    }

    /** The phone number a valid captchaId + captcha pair was sent to; the code is used up. */
    private String checkSms(JsonObject body, String phone) {
        JsonObject c = store.first("captcha", "captchaId", str(body, "captchaId"));
        if (c == null || !str(c, "captcha").equals(str(body, "captcha")) || (phone != null && !phone.equals(str(c, "phoneNumber")))) {
            throw new Fail("验证码错误");
        }
        store.remove("captcha", c);
        return str(c, "phoneNumber");
    }

    private JsonElement password(Req q) {
        String pwd = str(q.body, "password");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(str(q.body, "confirMpassword"))) throw new Fail("两次输入的密码不一致");
        JsonObject user = store.first("user", "phoneNumber", checkSms(q.body, null));
        if (user == null) throw new Fail("该手机号未注册");
        synchronized (store) {
            user.addProperty("password", pwd);
        }
        return null;
    }

    /** addRental: a company signs up (state 2 = waiting for the platform) with its first admin. */
    private JsonElement register(Route r, Req q) {
        String phone = str(q.body, "contactTel");
        checkSms(q.body, phone);
        if (store.first("user", "phoneNumber", phone) != null) throw new Fail("该手机号已注册");
        JsonObject way = q.body.deepCopy();
        way.remove("captcha");
        way.remove("captchaId");
        String wayId = store.newId(), userId = store.newId();
        way.addProperty("wayId", wayId);
        way.addProperty("userId", userId);
        way.addProperty("state", "2");
        way.addProperty("applyTime", Store.now());
        for (Map.Entry<String, Map.Entry<String, byte[]>> f : q.files.entrySet()) {
            way.addProperty(f.getKey() + "Id", storeFile(f.getValue().getKey(), f.getValue().getValue(), q));
        }
        store.add("way", way);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userName", str(way, "contactName"));
        user.addProperty("phoneNumber", phone);
        user.addProperty("wayId", wayId);
        user.addProperty("wayName", str(way, "wayName"));
        user.add("roleInfoList", CarServer.GSON.toJsonTree(List.of(Map.of("roleId", 3, "roleName", "管理员"))));
        user.addProperty("inviteCode", "I" + userId);
        user.addProperty("acceptInviteCode", str(way, "acceptInviteCode") == null ? "" : str(way, "acceptInviteCode"));
        store.add("user", user);
        return loginVo(user, null);
    }

    /** approveRental {userId, state, reason}: state 1 opens the company, 4 refuses it. */
    private JsonElement approve(Route r, Req q) {
        JsonObject way = store.first("way", "userId", str(q.body, "userId"));
        if (way == null) throw new Fail("记录不存在");
        synchronized (store) {
            way.add("state", q.body.get("state"));
            way.add("reason", q.body.get("reason"));
            way.addProperty("approveTime", Store.now());
        }
        return null;
    }

    /** setAcceptInviteCode {code}: binds another company's invite code once. */
    private JsonElement invite(Req q) {
        String code = str(q.body, "code");
        if (str(q.user, "acceptInviteCode") != null && !str(q.user, "acceptInviteCode").isEmpty()) throw new Fail("已绑定邀请码");
        JsonObject inviter = store.first("user", "inviteCode", code);
        if (inviter == null || inviter == q.user) throw new Fail("邀请码不存在");
        synchronized (store) {
            q.user.addProperty("acceptInviteCode", code);
        }
        return new JsonArray();
    }

    /** removeAllTokenFromRedis: every other session of the company is logged out. */
    private JsonElement revoke(Req q) {
        String wayId = str(q.user, "wayId");
        for (Map.Entry<String, String> t : server.tokens.entrySet()) {
            JsonObject u = store.first("user", "userId", t.getValue());
            if (!t.getKey().equals(q.token) && u != null && wayId.equals(str(u, "wayId"))) {
                server.tokens.remove(t.getKey());
                server.revoked.put(t.getKey(), t.getValue());
            }
        }
        server.broker.publish("tt/topic/logout", wayId);
        return null;
    }

    // ---- menu, dictionaries ----

    /** The seed menu tree, without the entries that none of the user's roles may see. */
    private JsonElement menu(Req q) {
        List<String> roles = new ArrayList<>();
        q.user.getAsJsonArray("roleInfoList").forEach(x -> roles.add(str(x.getAsJsonObject(), "roleId")));
        JsonArray tree = store.seed.getAsJsonArray("menuTree").deepCopy();
        prune(tree, roles);
        return tree;
    }

    private static void prune(JsonArray menus, List<String> roles) {
        for (int i = menus.size() - 1; i >= 0; i--) {
            JsonObject m = menus.get(i).getAsJsonObject();
            if (m.has("roles")) {
                boolean ok = false;
                for (JsonElement r : m.remove("roles").getAsJsonArray()) ok |= roles.contains(r.getAsString());
                if (!ok) {
                    menus.remove(i);
                    continue;
                }
            }
            if (m.has("children")) prune(m.getAsJsonArray("children"), roles);
        }
    }

    /** queryDictGroup {groupId, version}: the group's items, or none when the version is current. */
    private JsonElement dict(Req q) {
        String group = str(q.body, "groupId");
        JsonArray out = new JsonArray();
        for (JsonObject d : store.find("dict", d -> group != null && group.equals(str(d, "groupId")))) {
            if (d.get("version").getAsInt() > intOf(q.body, "version", 0)) out.add(d.deepCopy());
        }
        return out;
    }

    // ---- files ----

    private JsonElement upload(Req q) {
        if (q.files.isEmpty()) throw new Fail("没有文件");
        JsonObject vo = new JsonObject();
        JsonArray ids = new JsonArray(), urls = new JsonArray();
        for (Map.Entry<String, byte[]> f : q.files.values()) {
            String id = storeFile(f.getKey(), f.getValue(), q);
            ids.add(id);
            urls.add(fileUrl(id));
        }
        vo.add("fileId", ids.get(0));
        vo.add("fieldUrl", urls.get(0));
        vo.add("fileIdList", ids);
        vo.add("fieldUrlList", urls);
        return vo;
    }

    private String fileUrl(String fileId) {
        return server.host() + "/car/message/file/download?fileId=" + fileId;
    }

    private String storeFile(String name, byte[] bytes, Req q) {
        JsonObject f = new JsonObject();
        String id = store.newId();
        f.addProperty("fileId", id);
        f.addProperty("fileName", name);
        f.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes));
        store.add("file", f);
        return id;
    }

    void download(HttpExchange ex, Req q) throws IOException {
        String id = str(q.body, "fileId");
        if (id == null) id = q.path.substring(q.path.lastIndexOf('/') + 1);
        JsonObject f = store.first("file", "fileId", id);
        if (f == null) {
            CarServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = str(f, "fileName").toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        CarServer.send(ex, 200, type, java.util.Base64.getDecoder().decode(str(f, "data")));
    }

    // ---- groups of companies ----

    /** queryGroupMemList {groupId}: the member companies of a group. */
    private JsonElement members(Route r, Req q, JsonObject env) {
        JsonObject g = store.first("group", "groupId", str(q.body, "groupId"));
        if (g == null) throw new Fail("记录不存在");
        List<String> ids = new ArrayList<>();
        g.getAsJsonArray("wayIds").forEach(x -> ids.add(x.getAsString()));
        Route byWay = new Route();
        byWay.coll = "way";
        Req none = new Req();
        none.body.add("pageNum", q.body.get("pageNum"));
        none.body.add("pageSize", q.body.get("pageSize"));
        return list(byWay, none, env, store.find("way", w -> ids.contains(str(w, "wayId"))));
    }

    /** joinGroup {groupId, wayIds}, exitGroup {groupId} (this company), delMember {wayId}. */
    private JsonElement join(Req q, boolean in) {
        List<JsonObject> groups = q.body.has("groupId") ? store.find("group", g -> str(g, "groupId").equals(str(q.body, "groupId")))
                : store.find("group", g -> true);
        if (groups.isEmpty()) throw new Fail("记录不存在");
        List<String> ways = new ArrayList<>();
        if (q.body.has("wayIds")) q.body.getAsJsonArray("wayIds").forEach(x -> ways.add(x.getAsString()));
        else ways.add(q.body.has("wayId") ? str(q.body, "wayId") : str(q.user, "wayId"));
        synchronized (store) {
            for (JsonObject g : groups) {
                JsonArray members = g.getAsJsonArray("wayIds");
                for (String w : ways) {
                    members.remove(new JsonPrimitive(w));
                    if (in) members.add(w);
                }
                g.addProperty("memberCount", members.size());
            }
        }
        return null;
    }

    // ---- counters, home screen ----

    /** remind/all: menuCount [{menuId, counter}] from the user's open records. */
    private JsonElement remind(Req q) {
        String userId = str(q.user, "userId"), wayId = str(q.user, "wayId");
        int[][] counts = {
                {10000, store.find("notice", n -> userId.equals(str(n, "userId")) && "0".equals(str(n, "state"))).size()},
                {9999, store.find("bussTodo", n -> userId.equals(str(n, "creator")) && "1".equals(str(n, "state"))).size()},
                {10101, store.find("way", w -> "2".equals(str(w, "state"))).size()},
                {10702, store.find("feeReport", f -> wayId.equals(str(f, "wayId")) && "1".equals(str(f, "repoState"))).size()},
                {10603, store.find("task", t -> wayId.equals(str(t, "wayId")) && "1".equals(str(t, "state"))).size()},
        };
        JsonArray list = new JsonArray();
        for (int[] c : counts) {
            JsonObject o = new JsonObject();
            o.addProperty("menuId", c[0]);
            o.addProperty("counter", c[1]);
            list.add(o);
        }
        JsonObject vo = new JsonObject();
        vo.add("menuCount", list);
        return vo;
    }

    /** queryInstantTaskList: the ticker, MqVo {title, busId} of the latest orders. */
    private JsonElement instant() {
        List<JsonObject> orders = store.find("order", o -> true);
        Collections.reverse(orders);
        JsonArray out = new JsonArray();
        for (JsonObject o : orders.subList(0, Math.min(10, orders.size()))) {
            JsonObject mq = new JsonObject();
            String from = str(o, "startAddr"), to = str(o, "endAddr");
            mq.addProperty("title", "新订单 " + (from == null ? "" : from) + (to == null ? "" : " → " + to));
            mq.addProperty("busId", str(o, "orderId"));
            out.add(mq);
        }
        return out;
    }

    /** getImUserSign: the IM account of the user ("c" + phone, as HomeFragment names senders). */
    private JsonElement imSign(Req q) {
        JsonObject vo = new JsonObject();
        vo.addProperty("username", "c" + str(q.user, "phoneNumber"));
        vo.addProperty("password", "im" + str(q.user, "userId"));
        return vo;
    }

    /** getReceiverList {senderUsername | receiverUsername}: IM users HXmsgModel {username, nickname}. */
    private JsonElement receivers(Req q) {
        String self = str(q.body, "senderUsername") != null ? str(q.body, "senderUsername") : str(q.body, "receiverUsername");
        JsonArray out = new JsonArray();
        for (JsonObject u : store.find("user", u -> true)) {
            String name = "c" + str(u, "phoneNumber");
            if (str(q.body, "receiverUsername") != null ? !name.equals(self) : name.equals(self)) continue;
            JsonObject m = new JsonObject();
            m.addProperty("username", name);
            m.addProperty("nickname", str(u, "userName"));
            out.add(m);
        }
        return out;
    }

    /** payOrder {orderNo}: the payment is started (a signature for the pay SDK) but never completes. */
    private JsonElement pay(Route r, Req q) {
        JsonObject order = store.first("payOrder", "orderNo", str(q.body, "orderNo"));
        if (order == null) throw new Fail("订单不存在");
        JsonObject s = new JsonObject();
        s.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        s.addProperty("prepayId", "prepay" + str(order, "orderNo"));
        s.addProperty("partnerId", "");
        s.addProperty("packageValue", "Sign=WXPay");
        s.addProperty("appId", "");
        s.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("sign", "");
        s.addProperty("resultBody", "");
        synchronized (store) {
            order.addProperty("result", "0");
            order.addProperty("tradeStatus", "待支付");
        }
        return s;
    }

    private static int intOf(JsonObject o, String f, int def) {
        try {
            return o.has(f) && !o.get(f).isJsonNull() ? Integer.parseInt(o.get(f).getAsString()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
