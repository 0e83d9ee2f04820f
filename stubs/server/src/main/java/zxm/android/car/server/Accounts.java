package zxm.android.car.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static zxm.android.car.server.CarServer.Fail;
import static zxm.android.car.server.CarServer.Req;
import static zxm.android.car.server.Store.str;

/**
 * Replies of the account endpoints (customer bills, peer settlement, expenses, profit,
 * purchases), computed from the company's orders, expenses, cars and fee reports.
 * Customer bills: settleState 1 未结算, 3 已结算; billState 0 未开票, 1 已开票 (a billState filter
 * takes the app's codes: 1 未开票, 2 已开票).
 * Peer settlement: settleState 1 未结算, 2 结算中, 3 已结算; settleType 1 外调 (the company passed
 * the order to the peer), 2 被借 (the peer passed it to the company).
 */
final class Accounts {
    private static final String[] EXPEND_TYPES = {"", "调度支出", "工资", "保险", "保养", "折旧", "维修", "外租车", "其他支出"};
    private final Store store;
    private final Function<JsonObject, JsonObject> feeView;

    /** feeView: a stored fee report as its detail reads it (task, car, driver, route, travels, dates). */
    Accounts(Store store, Function<JsonObject, JsonObject> feeView) {
        this.store = store;
        this.feeView = feeView;
    }

    JsonElement handle(String verb, Req q) {
        synchronized (store) {
            switch (verb) {
                case "revenue": return revenue(q);
                case "bills": return bills(q);
                case "feeDetail": return feeDetail(q);
                case "revenueState": return revenueState(q);
                case "settleSum": return settleSum(q);
                case "settleItems": return settleItems(q);
                case "settleState": return settleState(q);
                case "expendAdd": return expendAdd(q);
                case "expendList": return expendList(q);
                case "expendDetail": return expendDetail(q);
                case "unFillCar": return unFillCar(q);
                case "toPayUsers": return toPayUsers(q);
                case "profit": return profit(q);
                case "submitOrder": return submitOrder(q);
                default: return null;
            }
        }
    }

    // ---- helpers ----

    private static String wayId(Req q) {
        return q.user == null ? null : str(q.user, "wayId");
    }

    private static double num(JsonObject o, String... fields) {
        for (String f : fields) {
            try {
                if (str(o, f) != null && !str(o, f).isEmpty()) return Double.parseDouble(str(o, f));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    private static int intOf(JsonObject o, String f, int def) {
        return (int) (str(o, f) == null || str(o, f).isEmpty() ? def : num(o, f));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The day an order's bill belongs to: its start date, else its creation. */
    private static String date(JsonObject o) {
        String d = str(o, "startDate") != null ? str(o, "startDate") : str(o, "createTime");
        return d == null ? "" : d;
    }

    /** An order's days of use: start to expected end, both counted; 1 without an end. */
    private static String days(JsonObject o) {
        String end = str(o, "preEndDate");
        if (date(o).length() < 10 || end == null || end.length() < 10) return "1";
        long n = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(date(o).substring(0, 10)), LocalDate.parse(end.substring(0, 10))) + 1;
        return String.valueOf(Math.max(n, 1));
    }

    /** A month or date range filter: month (yyyy-MM), startTime/endTime or startDate/endDate. */
    private static boolean inRange(String day, JsonObject b) {
        String month = str(b, "month");
        if (month != null && !month.isEmpty() && !day.startsWith(month)) return false;
        String from = str(b, "startTime") != null ? str(b, "startTime") : str(b, "startDate");
        String to = str(b, "endTime") != null ? str(b, "endTime") : str(b, "endDate");
        if (from != null && !from.isEmpty() && day.compareTo(from) < 0) return false;
        return to == null || to.isEmpty() || day.substring(0, Math.min(day.length(), to.length())).compareTo(to) <= 0;
    }

    private List<JsonObject> orders(Req q) {
        List<JsonObject> out = store.find("order", o -> wayId(q) != null && wayId(q).equals(str(o, "wayId")));
        java.util.Collections.reverse(out);
        return out;
    }

    private String custName(JsonObject o) {
        if (str(o, "custWayName") != null) return str(o, "custWayName");
        JsonObject c = store.first("custom", "custId", str(o, "custWayId"));
        if (c == null) return "";
        return str(c, "clientWayName") != null ? str(c, "clientWayName") : str(c, "custName");
    }

    /** An order as a customer bill row (BillDetailsModel). */
    private JsonObject bill(JsonObject o) {
        JsonObject b = new JsonObject();
        String amount = money(num(o, "totalFee", "amount", "rentFee", "price"));
        b.addProperty("orderId", str(o, "orderId"));
        b.addProperty("title", str(o, "orderNum") != null ? str(o, "orderNum") : str(o, "orderId"));
        b.addProperty("custWayId", str(o, "custWayId"));
        b.addProperty("custWayName", custName(o));
        b.addProperty("carLicense", str(o, "carLicense") == null ? "" : str(o, "carLicense"));
        b.addProperty("carCount", intOf(o, "carCount", 1));
        b.addProperty("startAddr", str(o, "startAddr"));
        b.addProperty("endAddr", str(o, "endAddr"));
        b.addProperty("timePeriod", str(o, "timePeriod") != null ? str(o, "timePeriod") : days(o));
        b.addProperty("amount", amount);
        b.addProperty("totalFee", amount);
        b.addProperty("useWay", intOf(o, "useWay", 1));
        b.addProperty("busLineName", str(o, "busLineName"));
        b.addProperty("busMod", str(o, "busMod"));
        b.addProperty("orderState", intOf(o, "state", 1));
        b.addProperty("settleState", intOf(o, "settleState", 1));
        b.addProperty("billState", intOf(o, "billState", 0));
        return b;
    }

    /** Bill rows after the filters: state 1 unsettled, 2 settled; custWayId, billState, keyword, dates. */
    private List<JsonObject> billRows(Req q) {
        JsonObject b = q.body;
        int state = intOf(b, "state", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(q)) {
            if (str(o, "peerWayId") != null) continue;
            JsonObject row = bill(o);
            int settle = row.get("settleState").getAsInt();
            if (state == 1 && settle == 3 || state == 2 && settle != 3) continue;
            if (str(b, "custWayId") != null && !str(b, "custWayId").isEmpty() && !str(b, "custWayId").equals(str(o, "custWayId"))) continue;
            if (intOf(b, "billState", 0) > 0 && intOf(b, "billState", 0) - 1 != row.get("billState").getAsInt()) continue;
            String kw = str(b, "keyword");
            if (kw != null && !kw.isEmpty() && !String.valueOf(str(row, "custWayName")).contains(kw) && !String.valueOf(str(row, "title")).contains(kw)) continue;
            if (!inRange(date(o), b)) continue;
            out.add(row);
        }
        return out;
    }

    // ---- customer bills ----

    private JsonElement bills(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject r : billRows(q)) a.add(r);
        return a;
    }

    private JsonElement revenue(Req q) {
        Map<String, JsonObject> byCust = new LinkedHashMap<>();
        double settled = 0, unsettled = 0;
        JsonObject b = q.body.deepCopy();
        b.remove("state");
        Req all = new Req();
        all.user = q.user;
        all.body = b;
        for (JsonObject r : billRows(all)) {
            String cust = str(r, "custWayId") == null ? "" : str(r, "custWayId");
            JsonObject c = byCust.computeIfAbsent(cust, k -> {
                JsonObject n = new JsonObject();
                JsonObject custom = store.first("custom", "custId", k);
                n.addProperty("custWayId", k);
                n.addProperty("custWayName", str(r, "custWayName"));
                n.addProperty("contactTel", custom == null ? "" : str(custom, "contactTel"));
                n.addProperty("unsettledSum", 0);
                n.addProperty("unsettledAmount", 0.0);
                n.addProperty("settledSum", 0);
                n.addProperty("settledAmount", 0.0);
                n.addProperty("billState", intOf(q.body, "billState", -1));
                return n;
            });
            double amount = num(r, "amount");
            String p = r.get("settleState").getAsInt() == 3 ? "settled" : "unsettled";
            c.addProperty(p + "Sum", c.get(p + "Sum").getAsInt() + 1);
            c.addProperty(p + "Amount", c.get(p + "Amount").getAsDouble() + amount);
            if (p.equals("settled")) settled += amount; else unsettled += amount;
        }
        int state = intOf(q.body, "state", 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : byCust.values()) {
            if (state == 1 && c.get("unsettledSum").getAsInt() == 0 || state == 2 && c.get("settledSum").getAsInt() == 0) continue;
            c.addProperty("unsettledAmount", money(c.get("unsettledAmount").getAsDouble()));
            c.addProperty("settledAmount", money(c.get("settledAmount").getAsDouble()));
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("settledTotalAmount", settled);
        o.addProperty("unsettledTotalAmount", unsettled);
        o.add("custRevenueList", list);
        return o;
    }

    private JsonObject order(Req q, String id) {
        JsonObject o = store.first("order", "orderId", id);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    /** bussType 1 settles the order, 2 invoices it. */
    private JsonElement revenueState(Req q) {
        JsonObject o = order(q, str(q.body, "orderId"));
        int type = intOf(q.body, "bussType", 0);
        if (type == 1) o.addProperty("settleState", 3);
        else if (type == 2) o.addProperty("billState", 1);
        o.addProperty("updateTime", Store.now());
        return null;
    }

    private JsonElement feeDetail(Req q) {
        JsonObject o = order(q, str(q.body, "orderId"));
        JsonObject b = bill(o);
        JsonObject d = new JsonObject();
        for (String f : new String[]{"orderId", "totalFee", "custWayName", "useWay", "carLicense", "startAddr", "endAddr", "timePeriod"}) {
            d.add(f, b.get(f));
        }
        for (String f : new String[]{"rider", "riderTel", "startDate", "endDate", "preEndDate", "peerWayName", "driver", "pickFee"}) {
            if (o.has(f)) d.add(f, o.get(f).deepCopy());
        }
        if (o.has("orderBusLine")) d.add("orderBusLine", o.get("orderBusLine").deepCopy());
        String day = date(o).length() >= 10 ? date(o).substring(0, 10) : date(o);
        JsonArray dates = new JsonArray();
        JsonArray segs = new JsonArray();
        if (!day.isEmpty()) {
            dates.add(day);
            JsonObject seg = new JsonObject();
            seg.addProperty("travelDate", day);
            seg.addProperty("startAddr", str(o, "startAddr"));
            seg.addProperty("endAddr", str(o, "endAddr"));
            seg.addProperty("travelDetail", str(o, "travelDetail"));
            JsonArray items = new JsonArray();
            JsonElement fees = o.get("feeItemList");
            if (fees != null && fees.isJsonArray()) {
                for (JsonElement f : fees.getAsJsonArray()) {
                    if (!f.isJsonObject()) continue;
                    JsonObject i = new JsonObject();
                    i.addProperty("itemName", str(f.getAsJsonObject(), "itemName"));
                    i.addProperty("itemValue", str(f.getAsJsonObject(), "itemValue"));
                    i.addProperty("itemUnit", str(f.getAsJsonObject(), "itemUnit"));
                    items.add(i);
                }
            }
            seg.add("feeItemDetailVOList", items);
            segs.add(seg);
        }
        d.add("travelDateList", dates);
        d.add("segFeeDetailVOList", segs);
        return d;
    }

    // ---- peer settlement ----

    /** A task's peer company or fee: on the task (AddTaskVo) or in its scheduling record (AddTaskDto). */
    private static String taskField(JsonObject t, String f) {
        if (str(t, f) != null && !str(t, f).isEmpty()) return str(t, f);
        for (String rec : new String[]{"schedulRecordReq", "taskSchedulRecord"}) {
            JsonElement e = t.get(rec);
            if (e != null && e.isJsonObject() && str(e.getAsJsonObject(), f) != null && !str(e.getAsJsonObject(), f).isEmpty()) {
                return str(e.getAsJsonObject(), f);
            }
        }
        return null;
    }

    /**
     * The company's peer orders: settleType 1 passed to a peer, 2 taken from one. An order is
     * passed on when it carries peerWayId, or when one of its tasks was dispatched to a peer
     * (the task's peer and rent fee count then).
     */
    private List<JsonObject> peerRows(Req q) {
        String me = wayId(q);
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject[]> passed = new ArrayList<>();
        for (JsonObject o : store.list("order")) if (str(o, "peerWayId") != null) passed.add(new JsonObject[]{o, o});
        for (JsonObject t : store.list("task")) {
            if (taskField(t, "peerWayId") == null) continue;
            JsonObject o = store.first("order", "orderId", str(t, "orderId"));
            if (o == null || str(o, "peerWayId") != null) continue;
            JsonObject via = new JsonObject();
            via.addProperty("wayId", str(o, "wayId"));
            via.addProperty("peerWayId", taskField(t, "peerWayId"));
            via.addProperty("peerWayName", taskField(t, "peerWayName"));
            via.addProperty("peerFee", taskField(t, "rentFee"));
            passed.add(new JsonObject[]{o, via});
        }
        for (JsonObject[] p : passed) {
            JsonObject o = p[0], via = p[1];
            String peer = str(via, "peerWayId");
            if (peer == null || me == null) continue;
            boolean mine = me.equals(str(via, "wayId"));
            if (!mine && !me.equals(peer)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("orderId", str(o, "orderId"));
            r.addProperty("title", str(o, "orderNum") != null ? str(o, "orderNum") : str(o, "orderId"));
            r.addProperty("startAddr", str(o, "startAddr"));
            r.addProperty("endAddr", str(o, "endAddr"));
            r.addProperty("timePeriod", str(o, "timePeriod") != null ? str(o, "timePeriod") : date(o));
            r.addProperty("useWay", intOf(o, "useWay", 1));
            r.addProperty("settleType", mine ? 1 : 2);
            r.addProperty("amount", num(via, "peerFee", "totalFee", "amount", "rentFee"));
            int state = intOf(o, "peerSettleState", 1);
            r.addProperty("settleState", state);
            r.addProperty("isSettle", state == 3 ? 1 : 0);
            String otherId = mine ? peer : str(o, "wayId");
            JsonObject other = store.first("way", "wayId", otherId);
            r.addProperty("peerWayId", toInt(otherId));
            r.addProperty("peerWayIdText", otherId);
            r.addProperty("peerWayName", mine ? (str(via, "peerWayName") != null ? str(via, "peerWayName") : other != null ? str(other, "wayName") : "")
                    : other != null ? str(other, "wayName") : str(o, "wayName"));
            r.addProperty("contactTel", other == null ? "" : str(other, "contactTel"));
            r.addProperty("day", date(o));
            out.add(r);
        }
        return out;
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonElement settleSum(Req q) {
        Map<String, JsonObject> byPeer = new LinkedHashMap<>();
        double[] totals = new double[4];
        String kw = str(q.body, "keyword");
        for (JsonObject r : peerRows(q)) {
            if (kw != null && !kw.isEmpty() && !String.valueOf(str(r, "peerWayName")).contains(kw)) continue;
            JsonObject p = byPeer.computeIfAbsent(str(r, "peerWayIdText"), k -> {
                JsonObject n = new JsonObject();
                n.add("peerWayId", r.get("peerWayId"));
                n.add("peerWayName", r.get("peerWayName"));
                n.add("contactTel", r.get("contactTel"));
                JsonArray details = new JsonArray();
                for (int s = 1; s <= 3; s++) {
                    JsonObject d = new JsonObject();
                    d.addProperty("settleState", s);
                    d.addProperty("callTotalAmount", 0.0);
                    d.addProperty("callTotalSum", 0);
                    d.addProperty("borrowedTotalAmount", 0.0);
                    d.addProperty("borrowedTotalSum", 0);
                    d.addProperty("hedgeAmount", 0.0);
                    details.add(d);
                }
                n.add("settleSumDetailList", details);
                return n;
            });
            int state = r.get("settleState").getAsInt();
            double amount = num(r, "amount");
            JsonObject d = p.getAsJsonArray("settleSumDetailList").get(state - 1).getAsJsonObject();
            String kind = r.get("settleType").getAsInt() == 1 ? "call" : "borrowed";
            d.addProperty(kind + "TotalAmount", d.get(kind + "TotalAmount").getAsDouble() + amount);
            d.addProperty(kind + "TotalSum", d.get(kind + "TotalSum").getAsInt() + 1);
            d.addProperty("hedgeAmount", d.get("borrowedTotalAmount").getAsDouble() - d.get("callTotalAmount").getAsDouble());
            totals[state] += r.get("settleType").getAsInt() == 1 ? -amount : amount;
        }
        JsonObject o = new JsonObject();
        o.addProperty("unSettleAmount", totals[1]);
        o.addProperty("settleingAmount", totals[2]);
        o.addProperty("settledAmount", totals[3]);
        o.addProperty("unCheckAmount", totals[1]);
        o.addProperty("checkingAmount", totals[2]);
        JsonArray list = new JsonArray();
        byPeer.values().forEach(list::add);
        o.add("settleSumItemList", list);
        return o;
    }

    private JsonElement settleItems(Req q) {
        JsonObject b = q.body;
        JsonArray list = new JsonArray();
        for (JsonObject r : peerRows(q)) {
            if (intOf(b, "settleState", 0) > 0 && intOf(b, "settleState", 0) != r.get("settleState").getAsInt()) continue;
            if (intOf(b, "peerWayId", 0) != 0 && intOf(b, "peerWayId", 0) != r.get("peerWayId").getAsInt()) continue;
            if (intOf(b, "settleType", 0) > 0 && intOf(b, "settleType", 0) != r.get("settleType").getAsInt()) continue;
            if (!inRange(str(r, "day"), b)) continue;
            for (String f : new String[]{"peerWayIdText", "contactTel", "day", "peerWayId", "peerWayName", "settleState"}) r.remove(f);
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("thSettleItemVOList", list);
        return o;
    }

    /** Moves each order of orderIdList one step: 未结算 -> 结算中 -> 已结算. */
    private JsonElement settleState(Req q) {
        JsonElement ids = q.body.get("orderIdList");
        if (ids == null || !ids.isJsonArray()) throw new Fail("请勾选账单");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject o = order(q, id.getAsString());
            o.addProperty("peerSettleState", Math.min(3, intOf(o, "peerSettleState", 1) + 1));
        }
        return null;
    }

    // ---- expenses ----

    /**
     * One submission is one expense: the rows of expendAccountPOList (or the body itself for the
     * out-rent form), their type, month (ext1 when it is a month, else today) and total. A body
     * with expendId replaces that expense's rows and keeps its type.
     */
    private JsonElement expendAdd(Req q) {
        JsonObject b = q.body;
        JsonArray rows = new JsonArray();
        if (b.has("expendAccountPOList") && b.get("expendAccountPOList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("expendAccountPOList")) if (e.isJsonObject()) rows.add(e.deepCopy());
        } else {
            JsonObject row = b.deepCopy();
            row.remove("expendId");
            rows.add(row);
        }
        if (rows.size() == 0) throw new Fail("请添加支出");
        JsonObject first = rows.get(0).getAsJsonObject();
        JsonObject rec = str(b, "expendId") == null ? null : store.first("expend", "expendId", str(b, "expendId"));
        int type = intOf(b, "expendType", intOf(rec != null ? rec : first, "expendType", 8));
        double total = 0;
        for (JsonElement e : rows) total += num(e.getAsJsonObject(), "expendAccount");
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("expendId", store.newId());
            rec.addProperty("wayId", wayId(q));
            rec.addProperty("createTime", Store.now());
            store.add("expend", rec);
        }
        String month = str(first, "ext1");
        if (type == 1 || type == 3 || type == 4 || type == 6) month = str(first, "ext2");
        if (type == 5) month = str(first, "ext3");
        String date = month != null && month.matches("\\d{4}-\\d{2}.*") ? month : LocalDate.now().toString();
        rec.addProperty("expendType", type);
        rec.addProperty("title", EXPEND_TYPES[Math.max(0, Math.min(8, type))]);
        rec.addProperty("expendDate", date.length() == 7 ? date + "-01" : date);
        rec.addProperty("expendAmount", money(total));
        rec.add("rows", rows);
        return null;
    }

    private JsonElement expendList(Req q) {
        JsonObject b = q.body;
        List<String> types = new ArrayList<>();
        if (b.has("expendTypes") && b.get("expendTypes").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("expendTypes")) types.add(e.getAsString());
        }
        JsonObject range = new JsonObject();
        if ("2".equals(str(b, "filterType"))) {
            range.add("startDate", b.get("startDate"));
            range.add("endDate", b.get("endDate"));
        } else if (str(b, "month") != null) {
            range.add("month", b.get("month"));
        }
        JsonArray list = new JsonArray();
        double total = 0;
        List<JsonObject> recs = store.find("expend", e -> wayId(q) != null && wayId(q).equals(str(e, "wayId")));
        java.util.Collections.reverse(recs);
        for (JsonObject e : recs) {
            if (!types.isEmpty() && !types.contains(str(e, "expendType"))) continue;
            if (!inRange(str(e, "expendDate"), range)) continue;
            JsonObject i = new JsonObject();
            for (String f : new String[]{"expendId", "title", "expendDate", "expendAmount", "expendType"}) i.add(f, e.get(f));
            list.add(i);
            total += num(e, "expendAmount");
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalAmount", money(total));
        o.add("expendItemList", list);
        return o;
    }

    private String carLicense(JsonObject row) {
        if (str(row, "carNum") != null) return str(row, "carNum");
        JsonObject car = store.first("car", "carId", str(row, "carId"));
        return car == null ? "" : str(car, "carLicense");
    }

    private JsonElement expendDetail(Req q) {
        JsonObject e = store.first("expend", "expendId", str(q.body, "expendId"));
        if (e == null) throw new Fail("记录不存在");
        JsonArray rows = e.getAsJsonArray("rows");
        JsonObject first = rows.size() > 0 ? rows.get(0).getAsJsonObject() : new JsonObject();
        int type = intOf(e, "expendType", 8);
        JsonObject d = new JsonObject();
        switch (type) {
            case 1: {
                JsonObject s = new JsonObject();
                JsonObject report = store.first("feeReport", "flowId", str(first, "repoId"));
                JsonObject f = report == null ? new JsonObject() : feeView.apply(report);
                for (String k : new String[]{"taskId", "carLicense", "driver", "startAddr", "endAddr", "travelDateList"}) s.add(k, f.get(k));
                s.addProperty("expendId", str(e, "expendId"));
                s.addProperty("expendAccount", num(e, "expendAmount"));
                s.add("expendTravelVOList", f.has("feeReportTravelVOList") ? f.get("feeReportTravelVOList") : new JsonArray());
                s.add("feeItemPreTravelList", new JsonArray());
                d.add("schedulExpendDetail", s);
                break;
            }
            case 2: {
                JsonObject s = new JsonObject();
                s.addProperty("ext1", str(first, "ext1"));
                JsonArray items = new JsonArray();
                for (JsonElement r : rows) {
                    JsonObject i = new JsonObject();
                    JsonObject u = store.first("user", "userId", str(r.getAsJsonObject(), "ext2"));
                    i.addProperty("expendAccount", num(r.getAsJsonObject(), "expendAccount"));
                    i.addProperty("userName", u == null ? "" : str(u, "userName"));
                    i.addProperty("userId", str(r.getAsJsonObject(), "ext2"));
                    items.add(i);
                }
                s.add("salaryItemList", items);
                d.add("salaryExpendDetail", s);
                break;
            }
            case 3: case 5: {
                JsonArray items = new JsonArray();
                for (JsonElement r : rows) {
                    JsonObject i = r.getAsJsonObject().deepCopy();
                    i.addProperty("carLicense", carLicense(r.getAsJsonObject()));
                    items.add(i);
                }
                d.add(type == 3 ? "insuranceDetailList" : "depreciationDetailList", items);
                break;
            }
            case 4: case 6: {
                JsonObject s = new JsonObject();
                s.addProperty("carLicense", carLicense(first));
                s.addProperty("ext1", str(first, "ext1"));
                s.addProperty("ext2", str(first, "ext2"));
                JsonArray items = new JsonArray();
                for (JsonElement r : rows) {
                    JsonObject i = new JsonObject();
                    i.addProperty("expendAccount", num(r.getAsJsonObject(), "expendAccount"));
                    i.addProperty("ext3", str(r.getAsJsonObject(), "ext3"));
                    i.addProperty("ext4", str(r.getAsJsonObject(), "ext4"));
                    items.add(i);
                }
                s.add("preserveItemList", items);
                d.add(type == 4 ? "preserveExpendDetail" : "repairExpendDetail", s);
                break;
            }
            case 7: {
                JsonObject s = new JsonObject();
                JsonObject car = store.first("car", "carId", str(first, "carId"));
                s.addProperty("carLicense", carLicense(first));
                s.addProperty("expendAccount", str(first, "expendAccount"));
                s.addProperty("ext1", str(first, "ext1"));
                s.addProperty("ownerName", car == null ? "" : str(car, "carOwnerName"));
                d.add("outRentExpendDetail", s);
                break;
            }
            default:
                break;
        }
        d.add("expendAccountPOList", rows.deepCopy());
        return d;
    }

    /** The company's staff (ExpendqueryRevenueVo) not yet paid wages for the month (wage rows: ext1 month, ext2 userId). */
    private JsonElement toPayUsers(Req q) {
        String month = str(q.body, "month");
        JsonArray list = new JsonArray();
        for (JsonObject u : store.find("user", u -> wayId(q) != null && wayId(q).equals(str(u, "wayId")))) {
            boolean paid = false;
            for (JsonObject e : store.find("expend", e -> wayId(q).equals(str(e, "wayId")) && intOf(e, "expendType", 0) == 2)) {
                for (JsonElement r : e.getAsJsonArray("rows")) {
                    JsonObject row = r.getAsJsonObject();
                    if (str(u, "userId").equals(str(row, "ext2")) && month != null && month.equals(str(row, "ext1"))) paid = true;
                }
            }
            if (paid) continue;
            JsonObject v = new JsonObject();
            v.addProperty("userId", str(u, "userId"));
            v.addProperty("userName", str(u, "userName"));
            list.add(v);
        }
        return list;
    }

    /** The company's cars (QueryUnFillCarVo), index name seriesName, numeric carId; price and licenseTime from the car's detail. */
    private JsonElement unFillCar(Req q) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.find("car", c -> wayId(q) != null && wayId(q).equals(str(c, "wayId")))) {
            JsonObject v = new JsonObject();
            v.addProperty("carId", (int) num(c, "carId"));
            v.addProperty("seriesName", str(c, "seriesName") != null ? str(c, "seriesName") : str(c, "carLicense"));
            v.addProperty("carLicense", str(c, "carLicense"));
            v.addProperty("carYear", str(c, "carYear"));
            JsonObject d = c.has("carDetail") && c.get("carDetail").isJsonObject() ? c.getAsJsonObject("carDetail") : c;
            v.addProperty("price", str(d, "price"));
            v.addProperty("licenseTime", str(d, "licenseTime"));
            v.addProperty("ownerName", str(c, "carOwnerName"));
            list.add(v);
        }
        return list;
    }

    /** Revenue (customer bills), expenses and profit per month from startDate to endDate (at most 12). */
    private JsonElement profit(Req q) {
        YearMonth to = YearMonth.now(), from = to.minusMonths(5);
        try {
            if (str(q.body, "endDate") != null) to = YearMonth.from(LocalDate.parse(pad(str(q.body, "endDate"))));
            if (str(q.body, "startDate") != null) from = YearMonth.from(LocalDate.parse(pad(str(q.body, "startDate"))));
        } catch (RuntimeException ignored) {
        }
        if (from.isAfter(to) || from.plusMonths(11).isBefore(to)) from = to.minusMonths(11);
        JsonArray list = new JsonArray();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            String key = m.toString();
            double revenue = 0, expend = 0;
            for (JsonObject o : orders(q)) if (str(o, "peerWayId") == null && date(o).startsWith(key)) revenue += num(bill(o), "amount");
            for (JsonObject e : store.find("expend", e -> wayId(q) != null && wayId(q).equals(str(e, "wayId")))) {
                if (String.valueOf(str(e, "expendDate")).startsWith(key)) expend += num(e, "expendAmount");
            }
            JsonObject p = new JsonObject();
            p.addProperty("xaxisItem", key);
            p.addProperty("revenueAmount", revenue);
            p.addProperty("expendAmount", expend);
            p.addProperty("profitAmount", revenue - expend);
            list.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("profitSumVOList", list);
        return o;
    }

    /** "2021-3-25" -> "2021-03-25". */
    private static String pad(String d) {
        String[] p = d.trim().split("[- ]");
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1);
    }

    // ---- purchases ----

    /**
     * A purchase order: the version-encryption service (the body carries tempCustomKey, type 1)
     * or an SMS package (type 2). It starts unpaid and stays so: nothing here takes a payment.
     */
    private JsonElement submitOrder(Req q) {
        JsonObject b = q.body;
        boolean service = b.has("tempCustomKey");
        JsonObject item = store.first(service ? "serviceItem" : "smsPackage", "id", str(b, "serviceItemId"));
        if (item == null) throw new Fail("商品不存在");
        int n = Math.max(1, intOf(b, "num", 1));
        double price = num(item, "price");
        JsonObject o = new JsonObject();
        String no = store.newId();
        o.addProperty("id", no);
        o.addProperty("orderNo", no);
        o.addProperty("wayId", wayId(q));
        o.addProperty("type", service ? 1 : 2);
        o.addProperty("serviceItemId", str(item, "id"));
        o.addProperty("serviceItemName", str(item, "title"));
        o.addProperty("serviceName", str(item, service ? "name" : "title"));
        o.addProperty("num", n);
        o.addProperty("price", money(price));
        o.addProperty("totlePrice", money(price * n));
        o.addProperty("payType", str(b, "payType"));
        o.addProperty("duration", str(item, "duration"));
        o.addProperty("result", "0");
        o.addProperty("tradeStatus", "待支付");
        o.addProperty("tradeTitle", str(item, "title"));
        o.addProperty("tradeSubTitle", str(item, "subTitle"));
        o.addProperty("tradePrice", "¥" + money(price * n));
        o.addProperty("tradeTime", Store.now());
        o.addProperty("createTime", Store.now());
        if (service) o.addProperty("tempCustomKey", str(b, "tempCustomKey"));
        store.add("payOrder", o);
        return o.deepCopy();
    }
}
