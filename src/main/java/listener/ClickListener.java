/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package listener;

/**
 * Receives an item position and an action string through NetworkHelper.performClick.
 */
public interface ClickListener {
    void onClick(int position, String action);
}
