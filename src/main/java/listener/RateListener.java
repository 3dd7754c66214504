/*
 * Callback pair for reading a rating: onStart, then outcome, message, value.
 */
package listener;

public interface RateListener {
    void onStart();

    void onRateLoaded(String success, String message, float rate);
}
