/*
 * Single no-argument callback that signals an action has happened.
 */
package cn.pelsarix.chinaradio.callbacks;

public interface ActionCallback {
	public void onAction();
}
