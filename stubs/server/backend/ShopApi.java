// Stand-in for the app's backend (used by tests and the start command):
// the coin paths (shop/*): a user's coin balance (users.coin) and its log, gifts and coin
// rewards sent to a colleague with their records, year totals and details, recharging coins
// (an order, paid through the payment stand-in Billing, then credited) with its records, and the
// coin shop's goods, redeemed for coins. Every answer is computed from the Store's tables:
//   users, gifts, shop_goods (stubs/data/shop.json, with their pictures in uploads), gift_logs,
//   score_logs, coin_logs, recharge_orders, shop_orders (and Billing's payments).
// A recharge gives 10 coins a yuan.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {
    static final int PAGE_SIZE = 10;
    static final int COINS_A_YUAN = 10;
    static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static void register(Backend b) {
        final Store s = b.store();
        b.route("shop/shop-goods/get-score-by-userid", req -> Backend.ok(String.valueOf(coin(s, req.param("user_id")))));
        b.route("shop/shop-goods/get-integral-log02", req -> coinLog(s, req));
        b.route("shop/gift/gift-list", req -> Backend.ok(s.table("gifts")));
        b.route("shop/gift/send-gift01", req -> sendGift(s, req));
        b.route("shop/gift/send-score", req -> sendScore(s, req));
        b.route("shop/gift/send-gift-score", req -> yearTotal(s, req, "send_id"));
        b.route("shop/gift/receive-gift-score", req -> yearTotal(s, req, "receive_id"));
        b.route("shop/gift/send-gift-list", req -> records(s, req, "gift_logs", "send_id"));
        b.route("shop/gift/receive-gift-list", req -> records(s, req, "gift_logs", "receive_id"));
        b.route("shop/gift/send-score-list", req -> records(s, req, "score_logs", "send_id"));
        b.route("shop/gift/receive-score-list", req -> records(s, req, "score_logs", "receive_id"));
        b.route("shop/gift/gift-detail", req -> detail(s, s.find("gift_logs", "id", req.param("giftlog_id")), req));
        b.route("shop/gift/score-detail", req -> detail(s, s.find("score_logs", "id", req.param("Scorelog_id")), req));
        b.route("shop/gift/pre-charge", req -> preCharge(s, req));
        b.route("shop/shop-integral/recharge", req -> recharge(s, req));
        b.route("shop/shop-integral/recharge-list", req -> rechargeList(s, req));
        b.route("shop/shop-goods/goods-list", req -> Backend.ok(s.table("shop_goods")));
        b.route("shop/shop-goods/cart-submit", req -> redeem(s, req));
    }

    // ---- balance and log ----

    /** The user's coins (users.coin, missing = 0). */
    static int coin(Store s, String userId) {
        JSONObject user = s.find("users", "id", userId);
        String coin = user == null ? null : user.getString("coin");
        return coin == null || coin.isEmpty() ? 0 : Integer.parseInt(coin);
    }

    /** Adds score (less than 0 to take) to the user's coins and logs it under name. */
    static void addCoin(Store s, String userId, int score, String name) {
        s.find("users", "id", userId).put("coin", String.valueOf(coin(s, userId) + score));
        s.insert("coin_logs", Backend.json("user_id", userId, "name", name, "type", score >= 0 ? "1" : "2",
                "score", String.valueOf(Math.abs(score)), "created_at", Backend.now()));
    }

    /** The user's coin log, newest first, PAGE_SIZE a page (pages from 1). */
    static JSONObject coinLog(Store s, Request req) {
        List<JSONObject> logs = s.findAll("coin_logs", "user_id", req.param("user_id"));
        Collections.reverse(logs);
        JSONArray rows = new JSONArray();
        for (JSONObject log : Backend.page(logs, req.param("pages"), PAGE_SIZE)) {
            rows.add(Backend.json("dates", log.getString("created_at").substring(0, 10), "name", log.getString("name"),
                    "type", log.getString("type"), "score", log.getString("score")));
        }
        return Backend.ok(rows);
    }

    // ---- gifts and rewards ----

    /** Why sender may not send coins to receiverId (self: the words for oneself), or null. */
    static String refusal(Store s, String sender, String receiverId, String self) {
        JSONObject from = s.find("users", "id", sender);
        JSONObject to = s.find("users", "id", receiverId);
        if (from == null || to == null || !to.getString("company_id").equals(from.getString("company_id"))) {
            return "请选择同事";
        }
        return sender.equals(receiverId) ? self : null;
    }

    static JSONObject sendGift(Store s, Request req) {
        String me = req.param("send_id");
        String refused = refusal(s, me, req.param("receive_id"), "不能给自己送礼");
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        JSONArray basket = req.param("gift_json").isEmpty() ? new JSONArray() : JSON.parseArray(req.param("gift_json"));
        List<JSONObject> logs = new ArrayList<JSONObject>();
        int cost = 0;
        for (int i = 0; i < basket.size(); i++) {
            JSONObject item = basket.getJSONObject(i);
            JSONObject gift = s.find("gifts", "id", item.getString("gift_id"));
            int count = item.getIntValue("count");
            if (gift == null || count < 1) {
                return Backend.fail(400, "请选择礼物");
            }
            int score = count * gift.getIntValue("gift_score");
            cost += score;
            logs.add(Backend.json("company_id", req.param("company_id"), "send_id", me,
                    "receive_id", req.param("receive_id"), "gift_id", gift.getString("id"), "count", String.valueOf(count),
                    "score", String.valueOf(score), "remark", req.param("commend"), "created_at", Backend.now()));
        }
        if (logs.isEmpty()) {
            return Backend.fail(400, "请选择礼物");
        }
        if (cost > coin(s, me)) {
            return Backend.fail(400, "您的点币余额不足");
        }
        for (JSONObject log : logs) {
            s.insert("gift_logs", log);
        }
        move(s, me, req.param("receive_id"), cost, "赠送礼物给", "收到礼物：");
        return Backend.ok("", "赠送成功");
    }

    static JSONObject sendScore(Store s, Request req) {
        String me = req.param("send_id");
        String refused = refusal(s, me, req.param("receive_id"), "不能给自己打赏");
        if (refused != null) {
            return Backend.fail(400, refused);
        }
        if (!req.param("score").matches("[1-9]\\d{0,8}")) {
            return Backend.fail(400, "请输入点币数量");
        }
        int score = Integer.parseInt(req.param("score"));
        if (score > coin(s, me)) {
            return Backend.fail(400, "您的点币余额不足");
        }
        s.insert("score_logs", Backend.json("company_id", req.param("company_id"), "send_id", me,
                "receive_id", req.param("receive_id"), "score", String.valueOf(score), "remark", req.param("commend"),
                "created_at", Backend.now()));
        move(s, me, req.param("receive_id"), score, "打赏给", "收到打赏：");
        return Backend.ok("", "打赏成功");
    }

    /** Moves the coins from sender to receiver, each logged ("打赏给王强", "收到打赏：李娜"). */
    static void move(Store s, String sender, String receiver, int score, String sent, String got) {
        addCoin(s, sender, -score, sent + s.find("users", "id", receiver).getString("name"));
        addCoin(s, receiver, score, got + s.find("users", "id", sender).getString("name"));
    }

    /** The year's records of the user as sender or receiver (who), of gifts or rewards (sort "2"). */
    static List<JSONObject> ofYear(Store s, String table, String who, String userId, String year) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject log : s.findAll(table, who, userId)) {
            if (log.getString("created_at").startsWith(year + "-")) {
                rows.add(log);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** [{totalScore, times}]: the year's coins and (gifts) the number of gifts. */
    static JSONObject yearTotal(Store s, Request req, String who) {
        boolean gifts = !"2".equals(req.param("sort"));
        int total = 0;
        int times = 0;
        for (JSONObject log : ofYear(s, gifts ? "gift_logs" : "score_logs", who, req.param("user_id"), req.param("years"))) {
            total += log.getIntValue("score");
            times += gifts ? log.getIntValue("count") : 1;
        }
        JSONArray result = new JSONArray();
        result.add(Backend.json("totalScore", String.valueOf(total), "times", String.valueOf(times)));
        return Backend.ok(result);
    }

    /** The year's records, newest first, each with its month and the month's total. */
    static JSONObject records(Store s, Request req, String table, String who) {
        String other = "send_id".equals(who) ? "receive_id" : "send_id";
        List<JSONObject> logs = ofYear(s, table, who, req.param("user_id"), req.param("year"));
        Map<String, Integer> monthTotals = new LinkedHashMap<String, Integer>();
        for (JSONObject log : logs) {
            String month = month(log);
            Integer sum = monthTotals.get(month);
            monthTotals.put(month, (sum == null ? 0 : sum) + log.getIntValue("score"));
        }
        JSONArray rows = new JSONArray();
        for (JSONObject log : logs) {
            JSONObject gift = s.find("gifts", "id", log.getString("gift_id"));
            JSONObject user = s.find("users", "id", log.getString(other));
            rows.add(Backend.json("id", log.getString("id"), "weekday", weekday(log.getString("created_at")),
                    "created_at", log.getString("created_at"), "score", log.getString("score"),
                    "gift_pic", gift == null ? "" : "uploads/gift/" + gift.getString("gift_pic"),
                    "headpic", user == null ? "" : user.getString("head_pic"),
                    "months", month(log), "monthscore", String.valueOf(monthTotals.get(month(log)))));
        }
        return Backend.ok(rows);
    }

    /** A gift or reward record with both people. */
    static JSONObject detail(Store s, JSONObject log, Request req) {
        if (log == null || !log.getString("company_id").equals(req.param("company_id"))) {
            return Backend.fail(400, "记录不存在");
        }
        JSONObject from = s.find("users", "id", log.getString("send_id"));
        JSONObject to = s.find("users", "id", log.getString("receive_id"));
        JSONObject gift = s.find("gifts", "id", log.getString("gift_id"));
        return Backend.ok(Backend.json("score", log.getString("score"), "remark", log.getString("remark"),
                "created_at", log.getString("created_at"),
                "send_id", from.getString("id"), "send_name", from.getString("name"),
                "send_mobile", from.getString("mobile"), "send_head_pic", from.getString("head_pic"),
                "receive_id", to.getString("id"), "receive_name", to.getString("name"),
                "receive_mobile", to.getString("mobile"), "receive_head_pic", to.getString("head_pic"),
                "gift_pic", gift == null ? "" : gift.getString("gift_pic")));
    }

    // ---- recharge ----

    /** A recharge order of money yuan, whose payment Billing then answers for. */
    static JSONObject preCharge(Store s, Request req) {
        if (s.find("users", "id", req.param("user_id")) == null) {
            return Backend.fail(400, "用户不存在");
        }
        if (!req.param("money").matches("[1-9]\\d{0,5}")) {
            return Backend.fail(400, "请输入正确的充值金额");
        }
        int money = Integer.parseInt(req.param("money"));
        JSONObject order = Backend.json("user_id", req.param("user_id"), "company_id", req.param("company_id"),
                "money", String.valueOf(money), "score", String.valueOf(money * COINS_A_YUAN), "status", "0",
                "created_at", Backend.now());
        s.insert("recharge_orders", order);
        Billing.open(s, order);
        return Backend.ok(Backend.json("order_id", order.getString("id"), "money", order.getString("money"),
                "score", order.getString("score")), "订单已提交");
    }

    /** Credits a paid order's coins, once. */
    static JSONObject recharge(Store s, Request req) {
        JSONObject order = s.find("recharge_orders", "id", req.param("order_id"));
        if (order == null || !order.getString("user_id").equals(req.param("user_id"))) {
            return Backend.fail(400, "订单不存在");
        }
        if ("1".equals(order.getString("status"))) {
            return Backend.fail(400, "该订单已充值");
        }
        if (!Billing.isPaid(s, order.getString("id"))) {
            return Backend.fail(400, "订单未支付");
        }
        order.put("status", "1");
        order.put("created_at", Backend.now());
        addCoin(s, order.getString("user_id"), order.getIntValue("score"), "充值");
        return Backend.ok(Backend.json("money", order.getString("money"), "score", order.getString("score")), "充值成功");
    }

    /** The year's credited recharges, newest first, and their sums. */
    static JSONObject rechargeList(Store s, Request req) {
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : ofYear(s, "recharge_orders", "user_id", req.param("user_id"), req.param("year"))) {
            if ("1".equals(order.getString("status"))) {
                orders.add(order);
            }
        }
        Map<String, Integer> monthMoney = new LinkedHashMap<String, Integer>();
        int sumMoney = 0;
        int sumScore = 0;
        for (JSONObject order : orders) {
            Integer sum = monthMoney.get(month(order));
            monthMoney.put(month(order), (sum == null ? 0 : sum) + order.getIntValue("money"));
            sumMoney += order.getIntValue("money");
            sumScore += order.getIntValue("score");
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : orders) {
            String at = order.getString("created_at");
            list.add(Backend.json("money", order.getString("money"), "score", order.getString("score"),
                    "day", weekday(at), "time", at.substring(5, 10), "mouth", month(order),
                    "summoney", String.valueOf(monthMoney.get(month(order)))));
        }
        return Backend.ok(Backend.json("sum", Backend.json("summoney", String.valueOf(sumMoney),
                "sumscore", String.valueOf(sumScore)), "list", list));
    }

    // ---- coin shop ----

    /** Redeems one of the goods for its coins and keeps the order. */
    static JSONObject redeem(Store s, Request req) {
        String me = req.param("user_id");
        JSONObject goods = s.find("shop_goods", "id", req.param("goods_id"));
        if (goods == null || s.find("users", "id", me) == null) {
            return Backend.fail(400, "商品不存在");
        }
        if (goods.getIntValue("score") > coin(s, me)) {
            return Backend.fail(400, "您的点币余额不足");
        }
        s.insert("shop_orders", Backend.json("user_id", me, "company_id", req.param("company_id"),
                "goods_id", goods.getString("id"), "goods_name", goods.getString("goods_name"),
                "score", goods.getString("score"), "created_at", Backend.now()));
        addCoin(s, me, -goods.getIntValue("score"), "兑换" + goods.getString("goods_name"));
        return Backend.ok("", "兑换成功");
    }

    // ---- dates ----

    /** The month number of a record's created_at, e.g. "5". */
    static String month(JSONObject row) {
        return String.valueOf(Integer.parseInt(row.getString("created_at").substring(5, 7)));
    }

    static String weekday(String createdAt) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(createdAt.substring(0, 10)));
            return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (java.text.ParseException e) {
            return "";
        }
    }
}
