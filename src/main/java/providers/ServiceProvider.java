package providers;

/**
 * A provider of services, found through CommonUtils.loadServiceIterator.
 */
public interface ServiceProvider {
}
