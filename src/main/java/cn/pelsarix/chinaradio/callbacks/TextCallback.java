/*
 * Callback that receives one string through onText.
 */
package cn.pelsarix.chinaradio.callbacks;

public interface TextCallback {
	public void onText(String text);
	
}
