/*
 * Callbacks RateSubmitTask drives: onStart before the request, then outcome, message and average.
 */
package listener;

public interface RateSubmitListener {
    void onStart();

    void onRateSubmitted(String success, String message, float rateAvg);
}
