/*
 * Declares one no-argument callback method, onGesture, with no return value.
 */
package app.gesture;

public interface GestureCallback {

	public void onGesture();

}
