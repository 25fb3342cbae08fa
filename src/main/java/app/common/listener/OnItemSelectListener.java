/*
 * Callback contract through which a tapped list row reports its adapter position to whoever
 * listens.
 */
package app.common.listener;

/**
 * Told which adapter position the user tapped.
 */
public interface OnItemSelectListener {
    void onItemSelected(int position);
}
