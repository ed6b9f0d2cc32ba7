package revenue;

/**
 * Hears the revenue of each ad shown, in currency units.
 */
public interface RevenueListener {
    void onRevenue(float revenue);
}
