package ads;

/**
 * Marks an ad source that takes the ad network's own callbacks (BaseAdapter's onAdReady,
 * onAdOpened, onAdShowFailed ...).
 */
public interface AdCallbacks {
}
