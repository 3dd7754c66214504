/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package listener;

/**
 * Receives the adapter position of a tapped grid item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
