// Stand-in for the payment service that a coin recharge is paid through (a billing service is
// not rebuilt here). It keeps the payment of each recharge order in the Store's "payments"
// table (id = the order's id) and answers that it is unpaid: only a test's own call to setPaid
// marks one paid. Nothing that the app or the backend stand-in does can pay an order.
package backend;

import com.alibaba.fastjson.JSONObject;

public class Billing {

    /** Opens the payment of a new recharge order, unpaid. */
    static void open(Store s, JSONObject order) {
        s.insert("payments", Backend.json("id", order.getString("id"), "money", order.getString("money"), "paid", "0"));
        Backend.log("payment of order " + order.getString("id") + ": " + order.getString("money") + " yuan, unpaid");
    }

    /** Whether the payment of the order has been made. */
    static boolean isPaid(Store s, String orderId) {
        JSONObject payment = s.find("payments", "id", orderId);
        return payment != null && "1".equals(payment.getString("paid"));
    }

    /** For tests only: the payment of that order has been made. */
    public static void setPaid(Store s, String orderId) {
        s.find("payments", "id", orderId).put("paid", "1");
    }
}
