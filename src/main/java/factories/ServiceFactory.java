package factories;

/**
 * A factory of services, found through CommonUtils.loadOtherServices.
 */
public interface ServiceFactory {
}
