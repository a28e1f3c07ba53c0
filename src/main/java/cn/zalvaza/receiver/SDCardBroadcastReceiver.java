/*
 * Process-wide broadcast receiver that tells registered listeners storage became unavailable when
 * media is unmounted or ejected. It calls onStorageChanged(false) on each listener, in the order
 * they were added.
 */
package cn.zalvaza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Enumeration;
import java.util.Vector;

public class SDCardBroadcastReceiver extends BroadcastReceiver
{
	private static SDCardBroadcastReceiver instance = null;
	
	private Vector<BackgroundCallbacks> listeners = new Vector<BackgroundCallbacks>();

	public static SDCardBroadcastReceiver getInstance()
	{
		if (instance == null)
		{
			instance = new SDCardBroadcastReceiver();
		}
		return instance;
	}

	public void removeListener(BackgroundCallbacks vl)
	{
		listeners.removeElement(vl);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Only these two actions are handled, and both report false; no path here reports true.
		if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
		   	|| action.equals(Intent.ACTION_MEDIA_EJECT))
		{
			notifyListeners(false);
		}

	}

	@SuppressWarnings("unchecked")
	public Enumeration<BackgroundCallbacks> getListeners()
	{
		// Notification walks a clone, so listeners may add or remove themselves during a callback
		// without disturbing the loop.
		return ((Vector<BackgroundCallbacks>) listeners.clone()).elements();
	}

	public void addListener(BackgroundCallbacks listener)
	{
		// Duplicates are kept, so a listener added twice is notified twice, and each
		// removeListener call removes one copy.
		listeners.addElement(listener);
	}

	private void notifyListeners(boolean state)
	{
		Enumeration<BackgroundCallbacks> en = getListeners();
		while (en.hasMoreElements())
		{
			BackgroundCallbacks l = en.nextElement();
			l.onStorageChanged(state);
		}

	}

}
