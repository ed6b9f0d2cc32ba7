package ads;

/**
 * The ad formats of the waterfall.
 */
public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
