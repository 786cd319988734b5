// Stand-in for the app's backend, which can't be had: the billing service behind ticket payment (cinema!kangouPay.do).
package stub;

/**
 * Payment is a billing service that can't be had here: by default every payment stays unpaid
 * (kangouPay answers returnCode "0", "支付未完成"). Only test code may set {@link #paid} to true,
 * after which kangouPay marks the order paid and answers "1". Nothing else sets it.
 */
public final class Billing {
    /** Test switch: true makes payments succeed. False by default. */
    public static volatile boolean paid = false;

    private Billing() {
    }
}
