package billing;

/**
 * Stand-in for the app store's billing service, which can't be had here. Every purchase answers
 * unpaid; only a test's own call to setPaid changes that.
 */
public final class BillingService {
    private static boolean paid = false;
    private static String lastProduct;

    private BillingService() {
    }

    /**
     * Asks for a product to be bought.
     *
     * @param product Product name.
     * @return true if the purchase was paid.
     */
    public static synchronized boolean purchase(String product) {
        lastProduct = product;
        return paid;
    }

    /**
     * For tests only: whether purchases are paid from now on.
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The product of the last purchase asked for, or null.
     */
    public static synchronized String getLastProduct() {
        return lastProduct;
    }
}
