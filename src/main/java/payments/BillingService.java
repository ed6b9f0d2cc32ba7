package payments;

/**
 * The billing connection the game holds; {@link app.billing.PurchaseManager} is the one
 * implementation, and MultiCallback kind 5 ends its connection.
 */
public interface BillingService {
}
