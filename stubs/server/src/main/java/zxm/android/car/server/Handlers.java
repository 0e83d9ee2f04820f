/*
 * Handles each route by switching on its verb and building a JSON reply from records in the shared
 * Store. Many steps hold the store's monitor while they copy or change records. The generic verbs
 * share one path: filter matches the request's fields against each record and reverses the result;
 * targets and find pick records by the route key, an id array or the alt field; add gives a new
 * record an id, creator, createTime, set options and uploaded files, then raises events; update
 * merges the request into the record, applies set options and stamps updateTime. Other verbs
 * combine several collections. Orders are named by orderNames, tasks are filled in from their car,
 * driver and order, and fee reports are rendered by feeView, which the Accounts helper also
 * receives for the verbs passed on to it. Login puts a random token into the server's token map,
 * and uploaded files are kept base64-encoded in the file collection for download to serve.
 */
package zxm.android.car.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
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
    private final Accounts accounts;

    Handlers(CarServer server) {
        this.server = server;
        this.store = server.store;
        this.accounts = new Accounts(server.store, this::feeView);
    }

    JsonElement handle(Route r, Req q, JsonObject env) {
        switch (r.verb) {
            case "list": return list(r, q, env, store.list(r.coll));
            case "detail": return detail(r, q);
            case "add": return add(r, q, q.body.deepCopy());
            case "update": return update(r, q, null);
            case "approveFee": return approveFee(r, q);
            case "feeList": return feeList(r, q, env);
            case "feeReportDetail": return feeView(find(r, q, true));
            case "scheFeeRepo": return scheFeeRepo(r, q, env);
            case "effOrders": return effOrders(r, q, env);
            case "effDetail": return effDetail(q);
            case "busDetail": return busDetail(q);
            case "rentalDetail": return rentalDetail(r, q);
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
            case "shareCar": return shareCar(r, q);
            case "shareRoutes": return shareRoutes(r, q, env);
            case "shareTasks": return shareTasks(r, q, env);
            case "waitTasks": return waitTasks(r, q, env);
            case "grab": return grab(q);
            case "popCap": return popCap(r, q);
            case "echo": return q.raw == null ? new JsonObject() : q.raw;
            case "otherCars": return otherCars(r, q);
            case "ownTaskMode": return ownTaskMode(q);
            case "ownCars": return list(r, q, env, ownCars(q));
            case "cars": return list(r, q, env, cars(q));
            case "modeDetail": return modeDetail(r, q);
            case "allCity": return allCity(q);
            case "taskAdd": flatTask(q.body); newTask(q.body);
                if (find(r, q, false) != null) { carAndDriver(q.body); return update(r, q, null); }
                taskListFields(q.body); return add(r, q, q.body.deepCopy());
            case "taskUpdate": flatTask(q.body); carAndDriver(q.body); return update(r, q, null);
            case "taskDetail": return taskDetail(r, q);
            case "deal": return deal(r, q);
            case "orderAdd": ownOrder(q.body, true); return add(r, q, q.body.deepCopy());
            case "orderUpdate": ownOrder(q.body, false); return update(r, q, null);
            case "seatCategories": return seatCategories(r, q, env);
            case "busLine": {
                boolean create = str(q.body, r.key) == null || str(q.body, r.key).isEmpty();
                busTrips(q.body);
                return create ? add(r, q, q.body.deepCopy()) : update(r, q, null);
            }
            case "scheduleDays": return scheduleDays(q);
            case "revenue": case "bills": case "feeDetail": case "revenueState": case "settleSum": case "settleItems":
            case "settleState": case "expendAdd": case "expendList": case "expendDetail": case "unFillCar": case "toPayUsers": case "profit":
            case "submitOrder": return accounts.handle(r.verb, q);
            case "staff": return staff(r, q);
            case "car": return car(r, q);
            case "ownTeamAdd": return ownTeamAdd(r, q);
            case "ownTeam": return ownTeam(r, q);
            case "driverTasks": return driverTasks(r, q, env);
            case "driverConfirm": if (!"1".equals(str(find(r, q, true), "state"))) throw new Fail("该任务不是待接单状态");
                return update(r, q, null);
            case "driverFeeItems": return driverFeeItems(q);
            case "waitReport": return waitReport(q);
            case "driverReport": return driverReport(r, q);
            case "fleets": return fleets(r, q);
            case "brands": return brands();
            case "fleet": return fleet(r, q);
            case "rent": return rent(r, q);
            default: throw new IllegalStateException("verb " + r.verb);
        }
    }

    // ---- dispatch ----

    /**
     * Cars of other companies with seat in minSeat..maxSeat, of the seriesIds (when given) and free then (as
     * queryOwnCarList), grouped by company (OtherCarsModel2: otherCarGroupInfoList); a car without its own
     * contactTel gives its company's; each car carries its company contact's IM user ("c" + contactTel, as
     * getImUserSign names users) and name.
     */
    private JsonElement otherCars(Route r, Req q) {
        String mine = q.user == null ? null : str(q.user, "wayId");
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject car : filter(r, q, store.list(r.coll))) {
            String way = str(car, "wayId");
            if ((mine != null && mine.equals(way)) || !seatFits(car, q.body) || !seriesFits(car, q.body) || busy(car, q.body)) continue;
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
                JsonObject c = car.deepCopy();
                JsonObject company = store.first("way", "wayId", way);
                if (!c.has("contactTel") && company != null) c.add("contactTel", company.get("contactTel"));
                if (company != null) {
                    c.addProperty("username", "c" + str(company, "contactTel"));
                    c.addProperty("nickname", str(company, "contactName"));
                }
                g.getAsJsonArray("otherCarInfoList").add(c);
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

    /**
     * queryOwnCarList (CardispatchModel): cars with seat between minSeat and maxSeat; with isQryAvail 1,
     * only those without a live task (not done, cancelled or deleted) overlapping startDate..preEndDate
     * (by default the dates of the order named by orderId).
     */
    private List<JsonObject> ownCars(Req q) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject car : store.list("car")) {
                if (!seatFits(car, q.body) || busy(car, q.body)) continue;
                out.add(daySchedule(car, str(q.body, "date")));
            }
        }
        return out;
    }

    /** With isQryAvail 1: the car has a live task overlapping startDate..preEndDate (or the order's dates). */
    private boolean busy(JsonObject car, JsonObject query) {
        String from = str(query, "startDate");
        String to = str(query, "preEndDate");
        JsonObject order = str(query, "orderId") == null ? null : store.first("order", "orderId", str(query, "orderId"));
        if (order != null && (from == null || from.isEmpty())) {
            from = str(order, "startDate");
            to = str(order, "preEndDate");
        }
        if (!"1".equals(str(query, "isQryAvail")) || from == null || to == null) return false;
        synchronized (store) {
            for (JsonObject t : store.list("task")) {
                String st = str(t, "state");
                if (!str(car, "carId").equals(str(t, "carId")) || "4".equals(st) || "5".equals(st) || "9".equals(st)) continue;
                String s = str(t, "startDate");
                String e = str(t, "preEndDate");
                if (s != null && e != null && s.compareTo(to) < 0 && e.compareTo(from) > 0) return true;
            }
        }
        return false;
    }

    /** The car as the board's row reads it (OwnCarVo): its mode types, and its busy periods (timeType 2) on that day. */
    private JsonObject daySchedule(JsonObject car, String day) {
        JsonObject c = car.deepCopy();
        String carId = str(car, "carId");
        JsonArray types = new JsonArray();
        for (JsonObject m : store.list("mode")) {
            if (carId.equals(str(m, "carId")) && m.has("modeType") && !types.contains(m.get("modeType"))) types.add(m.get("modeType"));
        }
        c.add("modeTypes", types);
        if (day == null || day.isEmpty()) return c;
        JsonArray busy = new JsonArray();
        for (JsonObject t : store.list("task")) {
            String st = str(t, "state");
            String s = str(t, "startDate");
            String e = str(t, "preEndDate");
            if (!carId.equals(str(t, "carId")) || "4".equals(st) || "5".equals(st) || "9".equals(st) || s == null || e == null) continue;
            if (s.compareTo(day + " 24") >= 0 || e.compareTo(day) < 0) continue;
            JsonObject b = new JsonObject();
            b.addProperty("carId", carId);
            b.addProperty("startDate", s);
            b.addProperty("endDate", e);
            b.addProperty("timeType", 2);
            busy.add(b);
        }
        c.add("busyAvailResults", busy);
        return c;
    }

    /**
     * queryCarList: the company's cars of the seat tab (seatsId, an interval of dict group 1 with its
     * minSeat..maxSeat) and of effCarType (1 长租车: a long rent names the car, 2 外租车: carOwner 2, 外调车辆).
     */
    private List<JsonObject> cars(Req q) {
        JsonObject tab = str(q.body, "seatsId") == null ? null : store.first("dict", "dictId", str(q.body, "seatsId"));
        String type = str(q.body, "effCarType");
        return store.find("car", car -> {
            JsonObject detail = car.get("carDetail") instanceof JsonObject ? car.getAsJsonObject("carDetail") : null;
            return (tab == null || seatFits(car, tab))
                    && (!"1".equals(type) || store.first("longRent", "carId", str(car, "carId")) != null)
                    && (!"2".equals(type) || "2".equals(str(detail, "carOwner")));
        });
    }

    /** A task on the day (yyyy-MM-dd; any day when none is given): its startDate..preEndDate meets it. */
    private static boolean onDay(JsonObject t, String day) {
        if (day == null || day.isEmpty()) return true;
        String s = str(t, "startDate"), e = str(t, "preEndDate");
        return (s == null || s.compareTo(day + " 24") < 0) && (e == null || e.compareTo(day) >= 0);
    }

    private static boolean seatFits(JsonObject car, JsonObject query) {
        return seatFits(intOrNull(str(car, "seat")), query);
    }

    private static boolean seatFits(Integer seat, JsonObject query) {
        Integer min = intOrNull(str(query, "minSeat"));
        Integer max = intOrNull(str(query, "maxSeat"));
        return seat == null || ((min == null || seat >= min) && (max == null || seat <= max));
    }

    /** seriesIds (the series picked in the filter): the car's carDetail.seriesId is one of them. */
    private static boolean seriesFits(JsonObject car, JsonObject query) {
        JsonElement ids = query.get("seriesIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return true;
        JsonObject d = car.has("carDetail") && car.get("carDetail").isJsonObject() ? car.getAsJsonObject("carDetail") : car;
        for (JsonElement id : ids.getAsJsonArray()) if (id.getAsString().equals(str(d, "seriesId"))) return true;
        return false;
    }

    private static Integer intOrNull(String v) {
        try {
            return v == null || v.isEmpty() ? null : Integer.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * queryModeDetail (QueryModeDetailVo): the mode as setCarMode/updateModeSet sent it, with the car's
     * licence, the start and end city codes of its area codes and its districts (sameTripCodeList) named.
     */
    private JsonElement modeDetail(Route r, Req q) {
        JsonObject m;
        synchronized (store) {
            m = find(r, q, true).deepCopy();
            JsonObject car = str(m, "carId") == null ? null : store.first("car", "carId", str(m, "carId"));
            if (car != null && !m.has("carLicense")) m.add("carLicense", car.get("carLicense"));
            for (String end : new String[]{"start", "end"}) {
                JsonObject region = str(m, end + "AddrAdCode") == null ? null : store.first("region", "adCode", str(m, end + "AddrAdCode"));
                if (region != null && !m.has(end + "CityCode")) m.add(end + "CityCode", region.get("cityCode"));
            }
            JsonArray named = new JsonArray();
            JsonElement codes = m.get("sameTripCodeList");
            if (codes != null && codes.isJsonArray()) for (JsonElement code : codes.getAsJsonArray()) {
                JsonObject region = store.first("region", "adCode", code.getAsString());
                JsonObject a = new JsonObject();
                a.add("adCode", code);
                a.addProperty("name", region != null ? str(region, "name") : code.getAsString());
                named.add(a);
            }
            m.add("adRegionList", named);
        }
        return m;
    }

    /**
     * One car's modes and tasks (OwnTaskModeVo; only the tasks of the day named by date, when given;
     * a task's endDate is its order's preEndDate).
     */
    private JsonElement ownTaskMode(Req q) {
        String carId = str(q.body, "carId");
        JsonObject o = new JsonObject();
        JsonArray modes = new JsonArray();
        JsonArray tasks = new JsonArray();
        synchronized (store) {
            for (JsonObject m : store.list("mode")) if (carId == null || carId.equals(str(m, "carId"))) modes.add(m.deepCopy());
            for (JsonObject t : store.list("task")) if (carId != null && carId.equals(str(t, "carId")) && onDay(t, str(q.body, "date"))) {
                JsonObject c = t.deepCopy();
                if (!c.has("endDate") && c.has("preEndDate")) c.add("endDate", c.get("preEndDate"));
                tasks.add(c);
            }
        }
        o.add("carModeSimpleInfoList", modes);
        o.add("taskSimpleInfoList", tasks);
        return o;
    }

    /** Cities (AllCityVo): all of them, and those of the province of the request's cityCode. */
    private JsonElement allCity(Req q) {
        String cityCode = str(q.body, "cityCode");
        String prov = null;
        JsonArray all = new JsonArray();
        JsonArray same = new JsonArray();
        synchronized (store) {
            for (JsonObject c : store.list("region")) {
                if (cityCode != null && (cityCode.equals(str(c, "cityCode")) || cityCode.equals(str(c, "adCode")))) {
                    prov = str(c, "provAdCode");
                }
            }
            for (JsonObject c : store.list("region")) {
                if (!"2".equals(str(c, "level"))) continue;
                JsonObject city = new JsonObject();
                city.addProperty("name", str(c, "name"));
                city.addProperty("adCode", str(c, "adCode"));
                all.add(city);
                if (prov != null && prov.equals(str(c, "provAdCode"))) same.add(city.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("allCityList", all);
        o.add("sameProvCityList", same);
        return o;
    }

    /**
     * addTask/updateTask send a TaskDetailVo (taskDetail, autopubRecord, taskSchedulRecord, fee item
     * ids): the taskDetail fields are also kept on the record itself, which the task lists read
     * (QueryOwnTaskVo) and filter on (isOwn, driverId, state).
     */
    private static void flatTask(JsonObject body) {
        JsonElement d = body.get("taskDetail");
        if (d == null || !d.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
            if (!body.has(e.getKey()) && !e.getValue().isJsonNull()) body.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /**
     * A new task: AddTaskVo sends taskId 0 (a new id is given); isOwn follows isOwnCar. A re-dispatch
     * (busiType 3) sends the task's own id: that task is published again (state 1).
     */
    private static void newTask(JsonObject t) {
        if ("0".equals(str(t, "taskId"))) t.remove("taskId");
        if (!t.has("isOwn") && t.has("isOwnCar")) t.addProperty("isOwn", "0".equals(str(t, "isOwnCar")) ? "0" : "1");
    }

    /** The car's and driver's fields of a task that names them (carLicense, driver, driverTel...). */
    private void carAndDriver(JsonObject t) {
        JsonObject car = str(t, "carId") == null ? null : store.first("car", "carId", str(t, "carId"));
        if (car != null) synchronized (store) {
            for (String f : new String[]{"carLicense", "seriesName", "seat", "wayName"}) if (car.has(f)) t.add(f, car.get(f).deepCopy());
        }
        String driverId = str(t, "driverId");
        JsonObject driver = driverId == null ? null : store.first("user", "driverId", driverId);
        if (driver == null && driverId != null) driver = store.first("user", "userId", driverId);
        if (driver != null) synchronized (store) {
            t.add("driver", driver.get("userName"));
            t.add("driverTel", driver.get("phoneNumber"));
        }
    }

    /** The list row's fields (QueryOwnTaskVo) that come from the task's order, car, driver and fee records. */
    private void taskListFields(JsonObject t) {
        carAndDriver(t);
        JsonObject order = str(t, "orderId") == null ? null : store.first("order", "orderId", str(t, "orderId"));
        if (order != null) synchronized (store) {
            for (String f : new String[]{"useWay", "booker", "bookerTel", "seatsId", "seriesName", "startDate", "preEndDate", "startAddr", "endAddr"}) {
                if (!t.has(f) && order.has(f)) t.add(f, order.get(f).deepCopy());
            }
            // the first of the order's riders, else the order's own rider (the add-order form sends rider/riderTel)
            JsonElement riders = order.get("orderRidersList");
            JsonObject rider = riders != null && riders.isJsonArray() && riders.getAsJsonArray().size() > 0 ? riders.getAsJsonArray().get(0).getAsJsonObject() : order;
            if (!t.has("rider") && rider.has("rider")) {
                t.add("rider", rider.get("rider"));
                t.add("riderTel", rider.get("riderTel"));
                t.addProperty("riderId", str(rider, "riderId") != null ? str(rider, "riderId") : store.newId());
            }
        }
        for (String rec : new String[]{"taskSchedulRecord", "autopubRecord"}) {
            JsonElement e = t.get(rec);
            if (e == null || !e.isJsonObject()) continue;
            for (String f : new String[]{"rentFee", "peerWayName"}) {
                if (!t.has(f) && e.getAsJsonObject().has(f)) t.add(f, e.getAsJsonObject().get(f).deepCopy());
            }
        }
        if (!t.has("rentFee") && t.has("custRentFee")) t.add("rentFee", t.get("custRentFee").deepCopy());
    }

    /** queryTaskDetail as TaskDetailVo: taskDetail with the record's current fields, its order, fee items. */
    private JsonElement taskDetail(Route r, Req q) {
        JsonObject rec;
        JsonObject o;
        synchronized (store) {
            rec = find(r, q, true).deepCopy();
            JsonObject detail = rec.has("taskDetail") && rec.get("taskDetail").isJsonObject()
                    ? rec.getAsJsonObject("taskDetail") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                if (e.getValue().isJsonPrimitive()) detail.add(e.getKey(), e.getValue());
            }
            o = new JsonObject();
            o.add("taskDetail", detail);
            for (String f : new String[]{"autopubRecord", "taskSchedulRecord", "custFeeItemList", "thFeeItemList"}) {
                if (rec.has(f)) o.add(f, rec.get(f));
            }
            JsonObject order = str(rec, "orderId") == null ? null : store.first("order", "orderId", str(rec, "orderId"));
            if (order != null) o.add("orderDetail", order.deepCopy());
            o.add("custTaskFeeItemList", feeItems(rec.get("custFeeItemList")));
            o.add("thTaskFeeItemList", feeItems(rec.get("thFeeItemList")));
        }
        if (o.has("orderDetail")) orderNames(o.getAsJsonObject("orderDetail"));
        // the order screens' task form (AddOrderTaskActivity) reads the task's fields at the top (NewTaskDetailsVo)
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("taskDetail").entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonArray feeItems(JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject known = store.first("feeTemplate", "itemId", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("itemId", id.getAsInt());
            item.addProperty("itemName", known != null ? str(known, "itemName") : "费用" + id.getAsString());
            out.add(item);
        }
        return out;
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
                    if (!matches(r, rec, e.getKey(), e.getValue()) && !customerMatches(r, rec, e.getKey(), e.getValue())) continue next;
                }
                out.add(rec);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** An order stores its customer's id: its keyword also looks in the customer's name, as the rows show it. */
    private boolean customerMatches(Route r, JsonObject rec, String key, JsonElement v) {
        if (!"order".equals(r.opt("names")) || !key.equalsIgnoreCase("keyword") || !v.isJsonPrimitive() || str(rec, "custWayId") == null) return false;
        JsonObject cust = store.first("custom", "custId", str(rec, "custWayId"));
        return cust != null && str(cust, "custName") != null && str(cust, "custName").contains(v.getAsString());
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
            for (String f : new String[]{"createTime", "startDate", "startTime", "tradeTime", "applyTime"}) {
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
        if (key.equals("roleId") && rec.has("roleInfoList") && want != null) {
            for (JsonElement x : rec.getAsJsonArray("roleInfoList")) if (want.equals(str(x.getAsJsonObject(), "roleId"))) return true;
            return false;
        }
        if (!rec.has(key) || want == null) return true;
        return want.equals(str(rec, key));
    }

    /** A page of the filtered records; the envelope also gets total/pageNum/pageSize. */
    private JsonElement list(Route r, Req q, JsonObject env, List<JsonObject> records) {
        List<JsonObject> all = filter(r, q, records);
        int size = intOf(q.body, "pageSize", intOf(q.body, "top", all.size()));
        if (size <= 0) size = all.size(); // an int left at 0 by the app's request beans: no paging
        int num = Math.max(1, intOf(q.body, "pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * Math.max(size, 0));
        JsonArray page;
        synchronized (store) {
            page = Store.array(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
        }
        if ("order".equals(r.opt("names"))) for (JsonElement e : page) orderNames(e.getAsJsonObject());
        if (r.opt("url") != null) for (JsonElement e : page) {
            String[] p = r.opt("url").split(":");
            String file = str(e.getAsJsonObject(), p[1]);
            if (file != null && !file.isEmpty()) e.getAsJsonObject().addProperty(p[0], fileUrl(file));
        }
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
        if ("order".equals(r.opt("names"))) {
            orderNames(rec);
            // an order's detail names its customer as wayName (the add form's 租车客户, the bus form's 公司)
            if (rec.has("custWayName")) rec.add("wayName", rec.get("custWayName").deepCopy());
        }
        return rec;
    }

    private JsonElement add(Route r, Req q, JsonObject rec) {
        if (r.key != null && (str(rec, r.key) == null || str(rec, r.key).isEmpty() || str(rec, r.key).equals("0"))) rec.addProperty(r.key, store.newId());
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
     * queryScheduleDays: the days (yyyy-MM-dd) from startDate to endDate grouped by month ("2018-1"), a
     * work day (Monday to Friday) with state 1, each month led by blank cells (state -2) up to its first
     * day's weekday; for an order, the months and days it was saved with.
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
                // blank cells (state -2, the days before) up to the first day's weekday, the grid starting on Sunday
                for (int i = day.getDayOfWeek().getValue() % 7; i > 0; i--) {
                    JsonObject blank = new JsonObject();
                    blank.addProperty("month", String.valueOf(day.minusDays(i).getMonthValue()));
                    blank.addProperty("day", day.minusDays(i).toString());
                    blank.addProperty("state", -2);
                    group.getAsJsonArray("days").add(blank);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("month", String.valueOf(day.getMonthValue()));
            d.addProperty("day", day.toString());
            d.addProperty("state", day.getDayOfWeek().getValue() <= 5 ? 1 : 0);
            group.getAsJsonArray("days").add(d);
        }
        return out;
    }

    /**
     * The company's own orders (addOrder, updateOrder) are orderType 1, the type the order list
     * asks for; the app's beans send an unset 0, which an update must not write over the stored type.
     */
    private static void ownOrder(JsonObject b, boolean add) {
        if (intOf(b, "orderType", 0) != 0) return;
        if (add) b.addProperty("orderType", 1);
        else b.remove("orderType");
    }

    /**
     * queryCarCategoryBySeating {minSeating, maxSeating}: the vehicle types whose seat range meets
     * the asked one (either bound may be absent).
     */
    private JsonElement seatCategories(Route r, Req q, JsonObject env) {
        int min = intOf(q.body, "minSeating", 0), max = intOf(q.body, "maxSeating", Integer.MAX_VALUE);
        Req all = new Req();
        all.user = q.user;
        List<JsonObject> fit = store.find(r.coll, c -> intOf(c, "maxSeating", Integer.MAX_VALUE) >= min && intOf(c, "minSeating", 0) <= max);
        Collections.reverse(fit);
        return list(r, all, env, fit);
    }

    /**
     * bus/line/create and update: each trip gets its tripId and lineId, a description of its stops
     * ("A-B-C", which the line list shows) and its stops their ids, order and trip.
     */
    private void busTrips(JsonObject b) {
        if (!b.has("lineId") || b.get("lineId").isJsonNull() || str(b, "lineId").isEmpty()) b.addProperty("lineId", store.newId());
        JsonElement trips = b.get("trips");
        if (trips == null || !trips.isJsonArray()) return;
        for (JsonElement e : trips.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "tripId") == null) t.addProperty("tripId", store.newId());
            t.addProperty("lineId", str(b, "lineId"));
            List<String> stops = new ArrayList<>();
            if (str(t, "startAddr") != null) stops.add(str(t, "startAddr"));
            JsonElement locs = t.get("locations");
            if (locs != null && locs.isJsonArray()) {
                int seq = 0;
                for (JsonElement l : locs.getAsJsonArray()) {
                    JsonObject loc = l.getAsJsonObject();
                    if (str(loc, "locationId") == null) loc.addProperty("locationId", store.newId());
                    loc.addProperty("sequence", String.valueOf(++seq));
                    loc.addProperty("tripId", str(t, "tripId"));
                    if (str(loc, "name") != null) stops.add(str(loc, "name"));
                }
            }
            if (str(t, "endAddr") != null) stops.add(str(t, "endAddr"));
            t.addProperty("description", String.join("-", stops));
        }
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
        o.addProperty("hasTask", o.get("taskCount").getAsInt() > 0 ? 1 : 0);
        // the fee items the order includes, as the add form's 包含费用项 reads them back
        if (!o.has("itemDefineList") && o.has("feeItemList")) {
            JsonArray items = feeItems(o.get("feeItemList"));
            for (JsonElement i : items) i.getAsJsonObject().addProperty("isSelected", 1);
            o.add("itemDefineList", items);
        }
        // 散租 and 长租 with the car delivered (driveServiceType 1) need a driver to pick the car up again
        if (!o.has("pickDriverFlag")) {
            String way = str(o, "useWay");
            o.addProperty("pickDriverFlag", ("1".equals(way) || "4".equals(way)) && "1".equals(str(o, "driveServiceType")) ? 1 : 0);
        }
        if (!o.has("carCount")) o.addProperty("carCount", 1);
        String lineId = str(o, "busLineId");
        JsonObject line = lineId == null ? null : store.first("busLine", "lineId", lineId);
        if (line != null) {
            o.add("busLineName", line.get("name"));
            if (!o.has("orderBusLine")) o.add("orderBusLine", busLineOfOrder(line, o));
        }
    }

    /** The order's line with the order's departure times (busLineTripSchedules) on its trips. */
    private static JsonObject busLineOfOrder(JsonObject line, JsonObject order) {
        JsonObject l = line.deepCopy();
        JsonElement s = order.get("busLineTripSchedules");
        if (s == null || !s.isJsonArray() || !l.has("trips") || !l.get("trips").isJsonArray()) return l;
        JsonArray schedules = s.getAsJsonArray(), trips = l.getAsJsonArray("trips");
        for (int i = 0; i < trips.size(); i++) {
            JsonObject t = trips.get(i).getAsJsonObject();
            JsonObject match = i < schedules.size() ? schedules.get(i).getAsJsonObject() : null;
            for (JsonElement e : schedules) {
                if (str(t, "tripId") != null && str(t, "tripId").equals(str(e.getAsJsonObject(), "tripId"))) match = e.getAsJsonObject();
            }
            if (match == null) continue;
            for (String f : new String[]{"startTime", "endTime", "interval"}) if (match.has(f)) t.add(f, match.get(f).deepCopy());
        }
        return l;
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

    /** queryApplyRentalDetail {userId}: ApplyRentalDetailVo, the company's name and licence picture URL. */
    private JsonElement rentalDetail(Route r, Req q) {
        JsonObject v = detail(r, q).getAsJsonObject();
        if (!v.has("companyName")) v.add("companyName", v.get("wayName"));
        String file = str(v, "busLicenseFileId") != null ? str(v, "busLicenseFileId") : str(v, "multipartFileId");
        if (!v.has("fileUrl") && file != null) v.addProperty("fileUrl", fileUrl(file));
        return v;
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

    // ---- driver side (DriverOrderItemFragment, InCarBottomPopup, SubCostReportActivity) ----

    /** The driver's tabs ask 1 pending, 2 running, 3 done, the push tab 0 (the waiting ones); the tasks keep TaskState's 1 waiting, 3 running, 4 done. */
    private JsonElement driverTasks(Route r, Req q, JsonObject env) {
        String s = str(q.body, "state");
        if ("0".equals(s)) q.body.addProperty("state", 1);
        if ("2".equals(s) || "3".equals(s)) q.body.addProperty("state", Integer.parseInt(s) + 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.find(r.coll, x -> true)) rows.add(driverTask(t));
        return list(r, q, env, rows);
    }

    /** A driver's task row (DriverOrderVo): the customer, rider and remark are its order's, the fee its own else its order's. */
    private JsonObject driverTask(JsonObject task) {
        JsonObject t;
        synchronized (store) {
            t = task.deepCopy();
        }
        JsonObject order = store.first("order", "orderId", str(t, "orderId"));
        if (order == null) return t;
        if (!t.has("custWayName")) t.addProperty("custWayName", custWayName(order));
        if (!t.has("riderName")) t.addProperty("riderName", str(t, "rider") != null ? str(t, "rider") : str(order, "rider"));
        if (!t.has("remark")) t.addProperty("remark", str(order, "remark"));
        if (!t.has("rentFee")) t.addProperty("rentFee", str(order, "rentFee"));
        return t;
    }

    /** A task's fee items, custFeeItemList or feeItemList as sent (CustFeeItemListVo, ComfigVo; the task id comes as taskId or orderId), else the template's. */
    private JsonElement driverFeeItems(Req q) {
        String id = str(q.body, "taskId") != null ? str(q.body, "taskId") : str(q.body, "orderId");
        JsonObject task = id == null ? null : store.first("task", "taskId", id);
        JsonArray items = task == null ? new JsonArray() : feeItems(task.has("custFeeItemList") ? task.get("custFeeItemList") : task.get("feeItemList"));
        if (items.size() == 0) items = orderFeeItems(new JsonObject());
        return items;
    }

    /** queryWaitReportMap: the trip's days (SubCostReporVo); the fees typed at the end of the trip on its last day. */
    private JsonElement waitReport(Req q) {
        JsonObject task = store.first("task", "taskId", str(q.body, "taskId"));
        JsonArray days = new JsonArray();
        String end = task == null ? null : day(str(task, "endTime"));
        if (end == null) return days;
        String start = day(str(task, "startTime"));
        LocalDate d = LocalDate.parse(start == null || start.compareTo(end) > 0 ? end : start);
        for (; !d.isAfter(LocalDate.parse(end)); d = d.plusDays(1)) {
            JsonObject vo = new JsonObject();
            vo.addProperty("date", d.toString());
            JsonArray items = new JsonArray();
            if (d.toString().equals(end) && task.get("taskFeeRecordList") instanceof JsonArray) {
                for (JsonElement e : task.getAsJsonArray("taskFeeRecordList")) {
                    JsonObject item = feeItem(str(e.getAsJsonObject(), "itemId"), str(e.getAsJsonObject(), "itemValue"));
                    item.addProperty("travelRecordId", str(task, "taskId") + "_" + end);
                    items.add(item);
                }
            }
            vo.add("waitReportItemList", items);
            days.add(vo);
        }
        return days;
    }

    /** reportFeeByDriver: the report as the driver's list shows it (WaitReportListVo: customer, dates, approvers). */
    private JsonElement driverReport(Route r, Req q) {
        JsonObject rec = q.body.deepCopy();
        JsonObject task = store.first("task", "taskId", str(rec, "taskId"));
        if (!rec.has("custWayName") && task != null) rec.add("custWayName", driverTask(task).get("custWayName"));
        JsonArray dates = new JsonArray();
        if (rec.get("driverFeeReportDtos") instanceof JsonArray) for (JsonElement e : rec.getAsJsonArray("driverFeeReportDtos")) {
            String id = str(e.getAsJsonObject(), "travelRecordId");
            if (id != null && id.contains("_")) dates.add(id.substring(id.lastIndexOf('_') + 1));
        }
        rec.add("reportDateList", dates);
        rec.add("approverList", new JsonArray());
        return add(r, q, rec);
    }

    // ---- fee reports (报账, 费用审批) ----

    /** Fee items the app names by id (ReportSubOrderActivity, SubmitClickListener): name, unit. */
    private static final Map<String, String[]> FEE_ITEMS = Map.of(
            "25", new String[]{"餐数", "次"}, "26", new String[]{"超时", "小时"}, "27", new String[]{"超公里", "公里"},
            "35", new String[]{"餐费", "元"}, "36", new String[]{"加班费", "元"}, "37", new String[]{"超公里费", "元"});

    private JsonObject feeItem(String id, String value) {
        JsonObject item = new JsonObject();
        JsonObject known = store.first("feeTemplate", "itemId", id);
        String[] fixed = FEE_ITEMS.get(id);
        item.addProperty("itemId", id);
        item.addProperty("itemName", known != null ? str(known, "itemName") : fixed != null ? fixed[0] : "费用" + id);
        item.addProperty("itemUnit", fixed != null ? fixed[1] : "元");
        item.addProperty("itemValue", value);
        return item;
    }

    /** The order's fee items (feeItemList ids), or the first template's items when it names none, valued 0. */
    private JsonArray orderFeeItems(JsonObject order) {
        List<String> ids = new ArrayList<>();
        if (order.has("feeItemList") && order.get("feeItemList").isJsonArray()) {
            order.getAsJsonArray("feeItemList").forEach(x -> ids.add(x.getAsString()));
        }
        if (ids.isEmpty()) store.find("feeTemplate", t -> "1".equals(str(t, "tempType"))).forEach(i -> ids.add(str(i, "itemId")));
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(feeItem(id, "0"));
        return out;
    }

    private JsonObject taskOf(String orderId) {
        List<JsonObject> tasks = store.find("task", t -> orderId != null && orderId.equals(str(t, "orderId")));
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
    }

    /** Driver name and car licence of a task (its own fields, else its driver and car records). */
    private void taskFields(JsonObject task, JsonObject v) {
        if (task == null) return;
        v.addProperty("taskId", str(task, "taskId"));
        String driver = str(task, "driver") != null ? str(task, "driver") : str(task, "driverName");
        if (driver == null && str(task, "driverId") != null) {
            JsonObject u = store.first("user", "userId", str(task, "driverId"));
            driver = u == null ? null : str(u, "userName");
        }
        String car = str(task, "carLicense");
        if (car == null && str(task, "carId") != null) {
            JsonObject c = store.first("car", "carId", str(task, "carId"));
            car = c == null ? null : str(c, "carLicense");
        }
        if (!v.has("driver")) v.addProperty("driver", driver);
        if (!v.has("carLicense")) v.addProperty("carLicense", car);
    }

    /** The order as its replies name it (orderNames: customer, bus line ...). */
    private JsonObject named(JsonObject order) {
        JsonObject o;
        synchronized (store) {
            o = order.deepCopy();
        }
        orderNames(o);
        return o;
    }

    private String custWayName(JsonObject order) {
        return str(named(order), "custWayName");
    }

    private static String day(String time) {
        return time == null || time.length() < 10 ? null : time.substring(0, 10);
    }

    private static String month(JsonObject body, JsonObject order) {
        String m = str(body, "reportMonth");
        if (m == null || m.isEmpty() || m.equals("null")) m = str(order, "reportMonth");
        if ((m == null || m.isEmpty()) && str(order, "startDate") != null && str(order, "startDate").length() >= 7) {
            m = str(order, "startDate").substring(0, 7);
        }
        return m;
    }

    /** The reports of an order (for a month, if given) that wait or passed. */
    private List<JsonObject> reportsOf(String orderId, String month) {
        return store.find("feeReport", f -> orderId != null && orderId.equals(str(f, "orderId")) && !"4".equals(str(f, "repoState"))
                && (month == null || str(f, "reportMonth") == null || month.equals(str(f, "reportMonth"))));
    }

    /**
     * A report's travel records: its own list, the first task's (ReportRequstVo), or a driver's days
     * (ReportFeeDto) with the places, times and mileage of the trip, and on its last day the fees typed at its end.
     */
    private JsonArray travels(JsonObject rec) {
        if (rec.has("feeReportTravelVOList") && rec.get("feeReportTravelVOList").isJsonArray()) return rec.getAsJsonArray("feeReportTravelVOList");
        if (rec.get("driverFeeReportDtos") instanceof JsonArray) {
            JsonObject trip = store.first("task", "taskId", str(rec, "taskId"));
            JsonArray days = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("driverFeeReportDtos")) {
                JsonObject day = new JsonObject();
                String id = str(e.getAsJsonObject(), "travelRecordId");
                day.addProperty("travelRecordId", id);
                if (id != null && id.contains("_")) day.addProperty("travelDate", id.substring(id.lastIndexOf('_') + 1));
                JsonElement items = e.getAsJsonObject().get("feeItemDetailDtos");
                JsonArray fees = items instanceof JsonArray ? items.getAsJsonArray().deepCopy() : new JsonArray();
                if (trip != null) synchronized (store) {
                    for (String f : new String[]{"startAddr", "endAddr", "startTime", "endTime", "startMileage", "endMileage"}) {
                        if (trip.has(f)) day.add(f, trip.get(f).deepCopy());
                    }
                    String end = day(str(trip, "endTime"));
                    if (end != null && end.equals(str(day, "travelDate")) && trip.get("taskFeeRecordList") instanceof JsonArray) {
                        fees.addAll(trip.getAsJsonArray("taskFeeRecordList").deepCopy());
                    }
                }
                day.add("feeItemDetailVOList", fees);
                days.add(day);
            }
            return days;
        }
        if (rec.has("feeReportTaskVOList") && rec.get("feeReportTaskVOList").isJsonArray() && rec.getAsJsonArray("feeReportTaskVOList").size() > 0) {
            JsonObject task = rec.getAsJsonArray("feeReportTaskVOList").get(0).getAsJsonObject();
            if (task.has("feeReportTravelVOList") && task.get("feeReportTravelVOList").isJsonArray()) return task.getAsJsonArray("feeReportTravelVOList");
        }
        return new JsonArray();
    }

    /**
     * A fee report as the lists and details read it (FeeReportListVo, ReportListVo,
     * FeeReportDetailVo2, ReportDetailsVo2): the order's fields, the reporter, the travel records
     * with named fee items, the travel dates and the approval nodes.
     */
    private JsonObject feeView(JsonObject stored) {
        JsonObject v;
        synchronized (store) {
            v = stored.deepCopy();
        }
        JsonObject order = store.first("order", "orderId", str(v, "orderId"));
        if (order != null) {
            for (String f : new String[]{"startDate", "endDate", "preEndDate", "startAddr", "endAddr", "useWay", "driveServiceType",
                    "busLineName", "busMod", "tripToDesc", "tripBackDesc", "rentFee"}) {
                if (!v.has(f) && order.has(f)) v.add(f, order.get(f).deepCopy());
            }
            if (!v.has("custWayName")) v.addProperty("custWayName", custWayName(order));
            if (!v.has("custMaxKilo") && order.has("maxKilo")) v.add("custMaxKilo", order.get("maxKilo").deepCopy());
            if (!v.has("custMaxTime") && order.has("maxTime")) v.add("custMaxTime", order.get("maxTime").deepCopy());
        }
        JsonObject task = taskOf(str(v, "orderId"));
        taskFields(task, v);
        if (!v.has("taskType")) v.addProperty("taskType", task != null && str(task, "pubType") != null ? str(task, "pubType") : "1");
        JsonObject reporter = store.first("user", "userId", str(v, "creator"));
        if (!v.has("reportUserName")) v.addProperty("reportUserName", reporter == null ? str(v, "creatorName") : str(reporter, "userName"));
        if (!v.has("reportUserTel") && reporter != null) v.addProperty("reportUserTel", str(reporter, "phoneNumber"));
        if (!v.has("approveUserName")) v.add("approveUserName", v.get("approvalUserName"));
        if (!v.has("nodId")) v.addProperty("nodId", str(v, "flowId"));

        JsonArray list = travels(v).deepCopy();
        JsonArray dates = new JsonArray();
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "travelDate") == null && day(str(t, "startTime")) != null) t.addProperty("travelDate", day(str(t, "startTime")));
            if (str(t, "travelDate") != null && !dates.contains(t.get("travelDate"))) dates.add(t.get("travelDate"));
            if (!t.has("overMileage")) t.add("overMileage", t.get("overKilo"));
            if (!t.has("feeItemDetailVOList")) t.add("feeItemDetailVOList", new JsonArray());
            if (t.has("feeItemDetailVOList") && t.get("feeItemDetailVOList").isJsonArray()) {
                JsonArray items = new JsonArray();
                for (JsonElement i : t.getAsJsonArray("feeItemDetailVOList")) {
                    JsonObject item = i.getAsJsonObject();
                    JsonObject named = feeItem(str(item, "itemId"), str(item, "itemValue"));
                    for (Map.Entry<String, JsonElement> f : item.entrySet()) named.add(f.getKey(), f.getValue());
                    items.add(named);
                }
                t.add("feeItemDetailVOList", items);
            }
        }
        v.add("feeReportTravelVOList", list);
        if (!v.has("travelDateList")) v.add("travelDateList", dates);
        if (!v.has("dates")) v.add("dates", v.get("travelDateList").deepCopy());
        String dst = str(v, "driveServiceType");
        if (dst == null || dst.equals("0")) v.addProperty("driveServiceType", list.size() > 1 ? 2 : 1);

        JsonArray nodes = new JsonArray();
        JsonObject submit = new JsonObject();
        submit.addProperty("approvalUserName", str(v, "reportUserName"));
        submit.addProperty("state", "0");
        submit.addProperty("startTime", str(v, "createTime"));
        submit.addProperty("approvalRemark", "提交申请");
        nodes.add(submit);
        if (v.has("nodes")) nodes.addAll(v.remove("nodes").getAsJsonArray());
        if ("1".equals(str(v, "repoState"))) {
            JsonObject wait = new JsonObject();
            wait.addProperty("nodId", str(v, "nodId"));
            wait.addProperty("approvalUserName", "待审批");
            wait.addProperty("state", "1");
            wait.addProperty("startTime", str(v, "createTime"));
            nodes.add(wait);
        }
        v.add("nodeList", nodes);
        return v;
    }

    /**
     * Fee report lists (queryFeeApproveList, all/queryFeeReportList): a page of report views; the
     * keyword is looked for in the views (the customer's name is the order's).
     */
    private JsonElement feeList(Route r, Req q, JsonObject env) {
        JsonElement keyword = q.body.remove("keyword");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject f : store.find(r.coll, x -> true)) if (keyword == null || matches(r, feeView(f), "keyword", keyword)) records.add(f);
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r, q, env, records).getAsJsonArray()) out.add(feeView(e.getAsJsonObject()));
        return out;
    }

    /**
     * queryScheExpendFeeRepoList: the company's fee reports as dispatch-expense rows
     * (ScheExpendFeeRepoVo): task, car, driver, addresses, travel dates and the travel records,
     * each with its report's flowId as repoId.
     */
    private JsonElement scheFeeRepo(Route r, Req q, JsonObject env) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(r, q, env, store.list(r.coll)).getAsJsonArray()) {
            JsonObject f = feeView(e.getAsJsonObject()), v = new JsonObject();
            for (String k : new String[]{"taskId", "carLicense", "driver", "startAddr", "endAddr", "travelDateList"}) v.add(k, f.get(k));
            for (JsonElement t : f.getAsJsonArray("feeReportTravelVOList")) t.getAsJsonObject().addProperty("repoId", str(f, "flowId"));
            v.add("expendTravelVOList", f.get("feeReportTravelVOList"));
            out.add(v);
        }
        return out;
    }

    /**
     * approveFee {flowId, nodId, isAgree, approveReason}: repoState 3 passed / 4 refused (the
     * approval list); state as the reporter's list counts it: a driver's report 3 approved / 2
     * returned, an order report 2 passed / 3 refused.
     */
    private JsonElement approveFee(Route r, Req q) {
        JsonObject rec = find(r, q, true);
        boolean agree = "1".equals(str(q.body, "isAgree"));
        synchronized (store) {
            if (!"1".equals(str(rec, "repoState"))) throw new Fail("该申请已审批");
            boolean driver = "1".equals(str(rec, "reportType"));
            rec.addProperty("repoState", agree ? "3" : "4");
            rec.addProperty("state", agree ? (driver ? "3" : "2") : (driver ? "2" : "3"));
            rec.addProperty("approvalUserName", str(q.user, "userName"));
            rec.addProperty("approveReason", str(q.body, "approveReason"));
            rec.addProperty("updateTime", Store.now());
            JsonObject node = new JsonObject();
            node.addProperty("nodId", str(q.body, "nodId"));
            node.addProperty("approvalUserName", str(q.user, "userName"));
            node.addProperty("state", agree ? "2" : "3");
            node.addProperty("endTime", Store.now());
            node.addProperty("approvalRemark", str(q.body, "approveReason"));
            if (!rec.has("nodes")) rec.add("nodes", new JsonArray());
            rec.getAsJsonArray("nodes").add(node);
        }
        return null;
    }

    /**
     * queryEffOrderList: orders under way (state 2) or done (3) as report rows
     * (SelectReportOrderVo/2); orderState 1 = may be reported.
     */
    private JsonElement effOrders(Route r, Req q, JsonObject env) {
        JsonArray out = new JsonArray();
        List<JsonObject> orders = store.find(r.coll, o -> "2".equals(str(o, "state")) || "3".equals(str(o, "state")));
        for (JsonElement e : list(r, q, env, orders).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            orderNames(o);
            String useWay = str(o, "useWay");
            String m = "2".equals(useWay) || "4".equals(useWay) ? month(new JsonObject(), o) : null;
            if (m != null) o.addProperty("reportMonth", m);
            o.addProperty("stateDate", str(o, "startDate"));
            o.addProperty("orderState", reportsOf(str(o, "orderId"), m).isEmpty() ? 1 : 2);
            out.add(o);
        }
        return out;
    }

    /** queryEffReportOrderDetail {orderId, reportMonth}: EffReportOrderDetailVo, one travel record to fill in. */
    private JsonElement effDetail(Req q) {
        JsonObject order = store.first("order", "orderId", str(q.body, "orderId"));
        if (order == null) throw new Fail("记录不存在");
        JsonObject v;
        synchronized (store) {
            v = order.deepCopy();
        }
        JsonObject task = taskOf(str(v, "orderId"));
        taskFields(task, v);
        v.addProperty("custWayName", custWayName(order));
        if (!v.has("sendDriver")) v.add("sendDriver", v.get("driver"));
        if (!v.has("pickDriver")) v.add("pickDriver", v.get("driver"));
        if (!v.has("endDate")) v.add("endDate", v.get("preEndDate"));
        if (!v.has("timePeriod") && day(str(v, "startDate")) != null && day(str(v, "preEndDate")) != null) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(day(str(v, "startDate"))), LocalDate.parse(day(str(v, "preEndDate")))) + 1;
            v.addProperty("timePeriod", String.valueOf(Math.max(days, 1)));
        }
        JsonObject travel = new JsonObject();
        travel.addProperty("travelRecordId", task != null ? str(task, "taskId") : str(v, "orderId"));
        travel.addProperty("travelDate", day(str(v, "startDate")));
        travel.add("startAddr", v.get("startAddr"));
        travel.add("endAddr", v.get("endAddr"));
        travel.add("startTime", v.get("startDate"));
        travel.add("endTime", v.get("endDate"));
        travel.addProperty("overTime", "0");
        travel.addProperty("overKilo", "0");
        travel.add("travelDetail", v.get("travelDetail"));
        travel.add("feeItemDetailVOList", orderFeeItems(order));
        JsonArray list = new JsonArray();
        list.add(travel);
        v.add("feeReportTravelVOList", list);
        v.add("travelDateList", new JsonArray());
        String m = month(q.body, order);
        if (m != null) v.addProperty("reportMonth", m);
        return v;
    }

    private static final String[] TRAVEL_FIELDS = {"damageLevel", "endAddr", "endMileage", "endTime", "feeItemSum", "isIllegal",
            "loseScore", "overKilo", "overTime", "startAddr", "startMileage", "startTime", "travelDate", "travelDetail", "travelRecordId",
            "authorizeReportId", "authorizeId", "custuserId", "workDate", "isHoliday", "isVacationDay", "isWorkingDay"};

    /** A FeeReportTravelVO with exactly its keys, text values (the app decodes it strictly). */
    private static JsonObject travelVo(JsonObject src) {
        JsonObject t = new JsonObject();
        for (String f : new String[]{"beginTravelImageFileIdList", "endTravelImageFileIdList", "endTravelImgList", "travelImgList"}) {
            JsonArray a = new JsonArray();
            if (src.has(f) && src.get(f).isJsonArray()) src.getAsJsonArray(f).forEach(x -> a.add(x.getAsString()));
            t.add(f, a);
        }
        for (String f : TRAVEL_FIELDS) t.addProperty(f, str(src, f) == null ? "" : str(src, f));
        JsonArray items = new JsonArray();
        if (src.has("feeItemDetailVOList") && src.get("feeItemDetailVOList").isJsonArray()) {
            for (JsonElement e : src.getAsJsonArray("feeItemDetailVOList")) {
                JsonObject i = new JsonObject();
                for (String f : new String[]{"itemId", "itemName", "itemUnit", "itemValue", "remark"}) {
                    i.addProperty(f, str(e.getAsJsonObject(), f) == null ? "" : str(e.getAsJsonObject(), f));
                }
                items.add(i);
            }
        }
        t.add("feeItemDetailVOList", items);
        return t;
    }

    /**
     * /taxi/order/detail-report {orderId, reportMonth}: EffReportOrderDetail, answered bare (not in
     * the envelope). workDays: the month's grid from Sunday (null cells before the 1st), day state
     * -1 outside the order's dates, 1 inside, 2 already reported; the template is the order's
     * travel with its fee items.
     */
    private JsonElement busDetail(Req q) {
        JsonObject found = store.first("order", "orderId", str(q.body, "orderId"));
        if (found == null) throw new Fail("记录不存在");
        JsonObject order = named(found);
        String m = month(q.body, order);
        JsonObject task = taskOf(str(order, "orderId"));
        JsonObject names = new JsonObject();
        taskFields(task, names);
        JsonObject v = new JsonObject();
        for (String f : new String[]{"busLineName", "completeType", "dzType", "endDate", "orderId", "preEndDate", "startDate", "totalFee", "useWay"}) {
            v.addProperty(f, str(order, f) == null ? "" : str(order, f));
        }
        v.addProperty("carLicense", str(names, "carLicense") == null ? "" : str(names, "carLicense"));
        v.addProperty("driver", str(names, "driver") == null ? "" : str(names, "driver"));
        v.addProperty("taskId", str(names, "taskId") == null ? "" : str(names, "taskId"));
        v.addProperty("custWayName", str(order, "custWayName") == null ? "" : str(order, "custWayName"));
        v.addProperty("reportMonth", m == null ? "" : m);

        JsonArray reported = new JsonArray();
        List<String> reportedDays = new ArrayList<>();
        for (JsonObject rec : reportsOf(str(order, "orderId"), m)) {
            for (JsonElement e : travels(rec)) {
                JsonObject t = travelVo(e.getAsJsonObject());
                reported.add(t);
                reportedDays.add(str(t, "travelDate"));
            }
        }
        v.add("feeReportTravelVOList", reported);

        JsonObject template = new JsonObject();
        template.addProperty("startAddr", str(order, "startAddr"));
        template.addProperty("endAddr", str(order, "endAddr"));
        template.addProperty("travelRecordId", str(names, "taskId"));
        template.add("feeItemDetailVOList", orderFeeItems(order));
        v.add("template", travelVo(template));

        JsonArray workDays = new JsonArray();
        if (m != null && m.matches("\\d{4}-\\d{2}")) {
            LocalDate first = LocalDate.parse(m + "-01");
            String from = day(str(order, "startDate")), to = day(str(order, "endDate") != null ? str(order, "endDate") : str(order, "preEndDate"));
            JsonArray days = new JsonArray();
            for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) days.add(JsonNull.INSTANCE);
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                String s = d.toString();
                JsonObject dayVo = new JsonObject();
                dayVo.addProperty("day", s);
                dayVo.addProperty("month", m);
                boolean in = (from == null || s.compareTo(from) >= 0) && (to == null || s.compareTo(to) <= 0);
                dayVo.addProperty("state", reportedDays.contains(s) ? 2 : in ? 1 : -1);
                days.add(dayVo);
            }
            JsonObject group = new JsonObject();
            group.add("days", days);
            group.addProperty("groupMonth", m);
            workDays.add(group);
        }
        v.add("workDays", workDays);
        return v;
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
        s.addProperty("partnerId", "1900000000");
        s.addProperty("packageValue", "Sign=WXPay");
        s.addProperty("appId", "wx0000000000000000");
        s.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("sign", "UNSIGNED");
        // an order string for the Alipay SDK; it is not signed, so no provider would take it
        s.addProperty("resultBody", "out_trade_no=" + str(order, "orderNo") + "&total_amount=" + str(order, "totlePrice")
                + "&subject=" + str(order, "tradeTitle") + "&sign=UNSIGNED");
        synchronized (store) {
            order.addProperty("result", "0");
            order.addProperty("tradeStatus", "待支付");
        }
        return s;
    }

    /**
     * queryShareCar {orderId}: NewShareCarVO, the order's trip (title: its custWayName as the order rows
     * name it; startDate, startAddr, endAddr), the state of its task published to peers and the share-mode
     * cars that could take it (every key present: the app's model has no defaults).
     */
    private JsonElement shareCar(Route r, Req q) {
        JsonObject order = store.first("order", "orderId", str(q.body, "orderId"));
        JsonObject named = null;
        if (order != null) {
            synchronized (store) {
                named = order.deepCopy();
            }
            orderNames(named);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("title", text(named, "custWayName"));
        vo.addProperty("startDate", text(order, "startDate"));
        vo.addProperty("startAddr", text(order, "startAddr"));
        vo.addProperty("endAddr", text(order, "endAddr"));
        // its task published to peers (TaskState) as the badge reads it: 0 cancelled, 1 waiting, 2 taken, 3 running
        String orderId = str(q.body, "orderId");
        List<JsonObject> shared = store.find("task", t -> orderId != null && orderId.equals(str(t, "orderId")) && "0".equals(str(t, "isOwnCar")));
        int state = shared.isEmpty() ? 1 : intOf(shared.get(shared.size() - 1), "state", 1);
        vo.addProperty("state", state == 5 ? 0 : state);
        JsonArray cars = new JsonArray();
        synchronized (store) {
            int seq = 0;
            for (JsonObject m : store.list(r.coll)) {
                JsonObject c = new JsonObject();
                c.addProperty("carId", intOf(m, "carId", 0));
                c.addProperty("wayId", intOf(m, "wayId", 0));
                c.addProperty("modeType", intOf(m, "modeType", 1));
                c.addProperty("seat", intOf(m, "seat", 0));
                c.addProperty("sendSeq", ++seq);
                for (String f : new String[]{"carLicense", "seriesName", "wayName", "startAddr", "endAddr", "startTime", "endTime"}) {
                    c.addProperty(f, text(m, f));
                }
                cars.add(c);
            }
        }
        vo.addProperty("count", cars.size());
        vo.add("shareCarVOList", cars);
        return vo;
    }

    /**
     * queryShareModeCar {mode, startAddrAdCode, endAddrAdCode, ...}: the share-mode routes of that mode
     * (modeType) from the start's city to the end's city.
     */
    private JsonElement shareRoutes(Route r, Req q, JsonObject env) {
        String from = cityOf(str(q.body, "startAddrAdCode")), to = cityOf(str(q.body, "endAddrAdCode"));
        String mode = str(q.body, "mode");
        List<JsonObject> out = store.find(r.coll, m -> (mode == null || mode.equals(str(m, "modeType")))
                && (from == null || from.equals(str(m, "startCityCode"))) && (to == null || to.equals(str(m, "endCityCode"))));
        return list(r, q, env, out);
    }

    private String cityOf(String adCode) {
        JsonObject region = adCode == null ? null : store.first("region", "adCode", adCode);
        return region == null ? null : str(region, "cityCode");
    }

    /** queryShareTaskList: the company's tasks published to peers (ShareTaskVo) with the order's customer. */
    private JsonElement shareTasks(Route r, Req q, JsonObject env) {
        JsonElement page = list(r, q, env, store.list(r.coll));
        for (JsonElement e : page.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            JsonObject order = str(t, "orderId") == null ? null : store.first("order", "orderId", str(t, "orderId"));
            if (order == null || t.has("custWayName")) continue;
            JsonObject o;
            synchronized (store) {
                o = order.deepCopy();
            }
            orderNames(o);
            if (o.has("custWayName")) t.add("custWayName", o.get("custWayName"));
        }
        return page;
    }

    /**
     * queryWaitTaskList: the tasks other companies published to peers (isOwnCar 0), waiting (state 1)
     * or taken (2), as FindOrderVo: the order's trip and seats, the task's pubType and rentFee, the
     * publisher as peerWayName, the distance from the request's start point in km.
     */
    private JsonElement waitTasks(Route r, Req q, JsonObject env) {
        String mine = q.user == null ? null : str(q.user, "wayId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.find(r.coll, t -> "0".equals(str(t, "isOwnCar")) && !String.valueOf(mine).equals(str(t, "wayId"))
                && ("1".equals(str(t, "state")) || "2".equals(str(t, "state"))))) {
            JsonObject order = store.first("order", "orderId", str(t, "orderId"));
            if (order == null || !seatRangeFits(order, q.body.get("seatsIdList"))) continue;
            JsonObject vo = new JsonObject();
            synchronized (store) {
                for (String f : new String[]{"orderId", "startAddr", "endAddr", "startDate", "preEndDate", "seatsId", "minSeat", "maxSeat",
                        "remark", "startLatitude", "startLongitude"}) {
                    if (order.has(f)) vo.add(f, order.get(f).deepCopy());
                }
                for (String f : new String[]{"state", "pubType", "rentFee"}) if (t.has(f)) vo.add(f, t.get(f).deepCopy());
                vo.addProperty("peerWayName", str(t, "wayName"));
            }
            vo.addProperty("distance", distance(q.body, vo));
            out.add(vo);
        }
        return list(r, q, env, out);
    }

    /**
     * seatsIdList (seat ranges of dict group 1, as the car list's seat tabs): the order's minSeat..maxSeat
     * lies in one of them; an order without minSeat is matched by its seatsId.
     */
    private boolean seatRangeFits(JsonObject order, JsonElement ids) {
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return true;
        Integer min = intOrNull(str(order, "minSeat")), max = intOrNull(str(order, "maxSeat"));
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject range = store.first("dict", "dictId", id.getAsString());
            if (min == null ? id.getAsString().equals(str(order, "seatsId")) : range != null
                    && seatFits(min, range) && seatFits(max == null ? min : max, range)) return true;
        }
        return false;
    }

    private static double distance(JsonObject from, JsonObject to) {
        try {
            double la1 = Double.parseDouble(str(from, "startLatitude")), lo1 = Double.parseDouble(str(from, "startLongitude"));
            double la2 = Double.parseDouble(str(to, "startLatitude")), lo2 = Double.parseDouble(str(to, "startLongitude"));
            double dx = (lo2 - lo1) * 111.32 * Math.cos(Math.toRadians((la1 + la2) / 2)), dy = (la2 - la1) * 110.57;
            return Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * confirmTask {subOrderId (the order id), confirmSide}: a peer takes the published task of that
     * order (state 2, peerWayId/peerWayName); the order comes to the peer's company as a borrowed
     * peer order (orderType 2, busiType 1, 待处理).
     */
    private JsonElement grab(Req q) {
        String orderId = str(q.body, "subOrderId");
        JsonObject task = null;
        for (JsonObject t : store.find("task", t -> orderId != null && orderId.equals(str(t, "orderId")) && "0".equals(str(t, "isOwnCar")))) {
            if (!"5".equals(str(t, "state"))) task = t;
        }
        JsonObject order = store.first("order", "orderId", orderId);
        if (task == null || order == null) throw new Fail("订单不存在");
        JsonObject borrowed;
        synchronized (store) {
            if (!"1".equals(str(task, "state"))) throw new Fail("该订单已被同行接单");
            task.addProperty("state", 2);
            task.add("peerWayId", q.user.get("wayId"));
            task.add("peerWayName", q.user.get("wayName"));
            task.addProperty("updateTime", Store.now());
            borrowed = order.deepCopy();
        }
        borrowed.addProperty("orderId", store.newId());
        borrowed.addProperty("fromOrderId", orderId);
        borrowed.addProperty("orderType", 2);
        borrowed.addProperty("busiType", "1");
        borrowed.addProperty("state", 1);
        borrowed.addProperty("custWayName", str(task, "wayName"));
        borrowed.add("wayId", q.user.get("wayId"));
        borrowed.add("wayName", q.user.get("wayName"));
        if (task.has("rentFee")) borrowed.add("rentFee", task.get("rentFee").deepCopy());
        borrowed.addProperty("createTime", Store.now());
        store.add("order", borrowed);
        return null;
    }

    /** popCapTask {subOrderId}: the order a peer task offers, at the task's fee. */
    private JsonElement popCap(Route r, Req q) {
        JsonObject order = detail(r, q).getAsJsonObject();
        for (JsonObject t : store.find("task", t -> str(order, "orderId").equals(str(t, "orderId")) && "0".equals(str(t, "isOwnCar")) && "1".equals(str(t, "state")))) {
            order.addProperty("rentFee", str(t, "rentFee"));
        }
        return order;
    }

    private static String text(JsonObject o, String f) {
        return o == null || str(o, f) == null ? "" : str(o, f);
    }

    /** Staff add/update: role ids (roleId or roleIdList) become roleInfoList, driverInfo the driver record. */
    private JsonElement staff(Route r, Req q) {
        JsonObject b = q.body;
        JsonElement ids = b.has("roleIdList") ? b.remove("roleIdList") : b.get("roleId") != null && b.get("roleId").isJsonArray() ? b.remove("roleId") : null;
        if (ids != null) {
            JsonArray roles = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject role = store.first("role", "roleId", id.getAsString());
                JsonObject ri = new JsonObject();
                ri.addProperty("roleId", id.getAsString());
                ri.addProperty("roleName", role == null ? "" : str(role, "roleName"));
                roles.add(ri);
            }
            b.add("roleInfoList", roles);
        }
        JsonElement di = b.remove("driverInfo");
        if (di != null && di.isJsonObject()) {
            JsonObject d = di.getAsJsonObject();
            JsonObject old = b.has("userId") ? store.first("user", "userId", str(b, "userId")) : null;
            String driverId = str(d, "driverId") != null ? str(d, "driverId")
                    : old != null && str(old, "driverId") != null ? str(old, "driverId") : store.newId();
            d.addProperty("driverId", Integer.parseInt(driverId));
            b.add("driver", d);
            b.addProperty("driverId", driverId);
        }
        if (b.has("userId") && !str(b, "userId").isEmpty()) return update(r, q, null);
        JsonObject rec = b.deepCopy();
        if (!rec.has("password")) rec.addProperty("password", "123456");
        return add(r, q, rec);
    }

    /** Car add/update: the list's summary fields are copied from the posted detail beans. */
    private JsonElement car(Route r, Req q) {
        JsonObject b = q.body;
        JsonObject d = b.has("carDetail") && b.get("carDetail").isJsonObject() ? b.getAsJsonObject("carDetail") : null;
        if (d != null && !b.has("carId") && str(d, "carId") != null) b.addProperty("carId", str(d, "carId"));
        // the rented-out info (AddCarActivity sends an empty one for every car) is kept for an outside car only
        if (d != null && !"2".equals(str(d, "carOwner"))) b.remove("carOutRentalInfo");
        if (d != null) {
            // CarInfoVO.carDetail: the series' name and brand, the pictures' URLs
            JsonObject series = str(d, "seriesId") == null ? null : store.first("carSeries", "seriesId", str(d, "seriesId"));
            if (series != null && str(d, "seriesName") == null) d.add("seriesName", series.get("seriesName"));
            if (series != null && str(d, "brandId") == null) d.add("brandId", series.get("brandId"));
            if (d.has("carImgList") && d.get("carImgList").isJsonArray()) {
                JsonArray urls = new JsonArray();
                for (JsonElement id : d.getAsJsonArray("carImgList")) urls.add(fileUrl(id.getAsString()));
                d.add("fileUrlList", urls);
            }
            for (String f : new String[]{"carLicense", "seat", "seriesName", "carYear"}) if (d.has(f)) b.add(f, d.get(f).deepCopy());
            String name = str(d, "seriesName") != null ? str(d, "seriesName") : "";
            b.addProperty("brandYear", name + (str(d, "carYear") != null ? " " + str(d, "carYear") : ""));
        }
        // CarInfoVO.carTempRelList: the configuration items with their names
        if (b.has("carTempRelList") && b.get("carTempRelList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("carTempRelList")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject known = str(item, "itemId") == null ? null : store.first("item", "itemId", str(item, "itemId"));
                if (known != null) item.add("itemName", known.get("itemName"));
            }
        }
        JsonElement rel = b.get("carDriverRel");
        if (rel != null && rel.isJsonObject()) {
            JsonObject rd = rel.getAsJsonObject();
            JsonObject driver = str(rd, "driverId") == null ? null : store.first("user", "driverId", str(rd, "driverId"));
            // CarInfoVO.carDriver {driverId, driver, phoneNumber}; the list's driver name
            JsonObject cd = rd.deepCopy();
            if (driver != null) {
                cd.add("driver", driver.get("userName"));
                cd.add("phoneNumber", driver.get("phoneNumber"));
            }
            b.add("carDriver", cd);
            b.addProperty("driver", driver == null ? "" : str(driver, "userName"));
        }
        if (b.has(r.key) && str(b, r.key) != null && !str(b, r.key).isEmpty()) return update(r, q, null);
        JsonObject rec = (JsonObject) add(r, q, b.deepCopy());
        synchronized (store) {
            JsonObject stored = store.first(r.coll, r.key, str(rec, r.key));
            if (stored != null && stored.has("carDetail")) stored.getAsJsonObject("carDetail").addProperty("carId", str(rec, r.key));
        }
        return rec;
    }

    /** queryBrandInfo: the brands (NewCarBrandVo) each with its series (CarBrandVo.seriesInfoList: seriesId, seriesName). */
    private JsonElement brands() {
        JsonObject o = store.seed.get("brandInfo").deepCopy().getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("brandInfoList")) {
            JsonArray series = new JsonArray();
            for (JsonObject sr : store.list("carSeries")) {
                if (!str(sr, "brandId").equals(str(e.getAsJsonObject(), "brandId"))) continue;
                JsonObject b = new JsonObject();
                b.addProperty("seriesId", Integer.parseInt(str(sr, "seriesId")));
                b.addProperty("seriesName", str(sr, "seriesName"));
                series.add(b);
            }
            e.getAsJsonObject().add("seriesInfoList", series);
        }
        return o;
    }

    /** Fleet add/update: the request forms {contact, contactNumber} and the affiliated edit's {contactName, contactTel} fill both names (the detail reads contactName, contactNumber). */
    private JsonElement fleet(Route r, Req q) {
        JsonObject b = q.body;
        if (str(b, "contactTel") != null) b.addProperty("contactNumber", str(b, "contactTel"));
        if (str(b, "contactName") != null) b.addProperty("contact", str(b, "contactName"));
        else if (str(b, "contact") != null) b.addProperty("contactName", str(b, "contact"));
        if (str(b, r.key) != null && !str(b, r.key).isEmpty()) return update(r, q, null);
        return add(r, q, b.deepCopy());
    }

    /**
     * queryHangFleetList / queryThirdFleetList: the company's fleets of the type with their cars
     * (NewAffiliatedCarTeamVo: wayId, the id the detail opens, carCount, carDetailVOList;
     * ThireCarTeamVo: fleetId, carCount, thirdCarDetailVOList).
     */
    private JsonElement fleets(Route r, Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject f : filter(r, q, store.list(r.coll))) {
            JsonObject g;
            JsonArray cars = new JsonArray();
            synchronized (store) {
                g = f.deepCopy();
                for (JsonObject c : store.list("thirdCar")) if (str(f, "fleetId").equals(str(c, "thirdFleetId"))) {
                    JsonObject car = c.deepCopy();
                    if (str(car, "seatStr") == null) car.addProperty("seatStr", text(car, "seat"));
                    car.addProperty("thirdFleetName", str(f, "fleetName"));
                    cars.add(car);
                }
            }
            g.addProperty("carCount", cars.size());
            if ("1".equals(str(f, "fleetType"))) {
                g.addProperty("wayId", Integer.parseInt(str(f, "fleetId")));
                g.add("carDetailVOList", cars);
            } else {
                g.add("thirdCarDetailVOList", cars);
            }
            out.add(g);
        }
        return out;
    }

    /** Out-rent / long-rent add or update: the car's plate and model and the lessee's name go with the record (list and detail show them). */
    private JsonElement rent(Route r, Req q) {
        JsonObject car = str(q.body, "carId") == null ? null : store.first("car", "carId", str(q.body, "carId"));
        if (car != null) for (String f : new String[]{"carLicense", "brandYear"}) if (car.has(f)) q.body.add(f, car.get(f).deepCopy());
        JsonObject cust = str(q.body, "custId") == null ? null : store.first("custom", "custId", str(q.body, "custId"));
        if (cust != null) q.body.addProperty("customWayName", str(cust, "custName"));
        if (str(q.body, r.key) != null && !str(q.body, r.key).isEmpty()) return update(r, q, null);
        return add(r, q, q.body.deepCopy());
    }

    /** addOwnTeamCar {userId, carIds}: each car is put in that dispatcher's team (out of any other). */
    private JsonElement ownTeamAdd(Route r, Req q) {
        JsonElement ids = q.body.get("carIds");
        if (ids == null || !ids.isJsonArray()) throw new Fail("请选择车辆");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject old = store.first(r.coll, "carId", id.getAsString());
            if (old != null) store.remove(r.coll, old);
            JsonObject rec = new JsonObject();
            rec.addProperty("carId", id.getAsString());
            rec.addProperty("userId", str(q.body, "userId") == null ? str(q.user, "userId") : str(q.body, "userId"));
            add(r, q, rec);
        }
        return null;
    }

    /** queryOwnTeamList: one group per dispatcher (role 4) of the company with its cars and finance person, then userId 0 with the cars of no team; a user who is not admin sees only his own group. */
    private JsonElement ownTeam(Route r, Req q) {
        String way = str(q.user, "wayId");
        boolean admin = false;
        if (q.user.has("roleInfoList")) for (JsonElement x : q.user.getAsJsonArray("roleInfoList")) {
            String id = str(x.getAsJsonObject(), "roleId");
            if ("3".equals(id) || "8".equals(id)) admin = true;
        }
        JsonArray groups = new JsonArray();
        java.util.Set<String> inTeam = new java.util.HashSet<>();
        synchronized (store) {
            for (JsonObject t : store.list(r.coll)) inTeam.add(str(t, "carId"));
            for (JsonObject u : store.list("user")) {
                if (way != null && !way.equals(str(u, "wayId"))) continue;
                boolean dispatcher = false;
                if (u.has("roleInfoList")) for (JsonElement x : u.getAsJsonArray("roleInfoList")) if ("4".equals(str(x.getAsJsonObject(), "roleId"))) dispatcher = true;
                if (!dispatcher || (!admin && !str(u, "userId").equals(str(q.user, "userId")))) continue;
                JsonObject g = new JsonObject();
                g.addProperty("userId", Integer.parseInt(str(u, "userId")));
                g.addProperty("userName", str(u, "userName"));
                JsonObject rel = null;
                for (JsonObject f : store.list("financeRel")) if (str(u, "userId").equals(str(f, "schedUserId"))) rel = f;
                JsonObject fu = rel == null ? null : store.first("user", "userId", str(rel, "financeUserId"));
                // a team without a finance person has both fields empty (the app reads them as non-null)
                g.addProperty("financeUserId", rel == null ? "" : str(rel, "financeUserId"));
                g.addProperty("financeUserName", fu == null ? "" : str(fu, "userName"));
                JsonArray cars = new JsonArray();
                for (JsonObject t : store.list(r.coll)) if (str(u, "userId").equals(str(t, "userId"))) {
                    JsonObject c = store.first("car", "carId", str(t, "carId"));
                    if (c != null) cars.add(carBean(c));
                }
                g.add("carList", cars);
                groups.add(g);
            }
            if (admin) {
                JsonObject g = new JsonObject();
                g.addProperty("userId", 0);
                g.addProperty("userName", "未分配车辆");
                JsonArray cars = new JsonArray();
                for (JsonObject c : store.list("car")) {
                    if (way != null && !way.equals(str(c, "wayId"))) continue;
                    if (!inTeam.contains(str(c, "carId"))) cars.add(carBean(c));
                }
                g.add("carList", cars);
                groups.add(g);
            }
        }
        JsonObject o = new JsonObject();
        o.add("ownTeamInfoList", groups);
        return o;
    }

    private static JsonObject carBean(JsonObject c) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"carId", "carLicense", "driver", "seat", "seriesName"}) if (c.has(f)) b.add(f, c.get(f).deepCopy());
        return b;
    }

    private static int intOf(JsonObject o, String f, int def) {
        try {
            return o.has(f) && !o.get(f).isJsonNull() ? Integer.parseInt(o.get(f).getAsString()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
