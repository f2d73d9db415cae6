/*
 * Stand-in for the online payment service that takes the money for an order (a payment gateway SDK),
 * which cannot be had here. It takes no money: every payment it is asked for answers unpaid. Only the
 * tests put another gateway in its place.
 */
package payment;

import android.app.Activity;

public class PaymentGateway {

    /** How a payment ended. */
    public interface Result {
        void onPaid(String paymentId);

        void onNotPaid(String reason);
    }

    private static PaymentGateway instance = new PaymentGateway();

    public static PaymentGateway getInstance() {
        return instance;
    }

    public static void setInstance(PaymentGateway gateway) {
        instance = gateway;
    }

    public void pay(Activity activity, String amount, Result result) {
        result.onNotPaid("Online payment is not available");
    }
}
