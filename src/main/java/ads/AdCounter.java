/*
 * Holds a shared, mutable detail-open count in a single static field.
 */
package ads;

/**
 * Counts detail screen openings between two interstitial ads.
 */
public class AdCounter {
    public static int count = 0;
}
