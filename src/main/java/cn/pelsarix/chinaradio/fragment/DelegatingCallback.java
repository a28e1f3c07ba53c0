/*
 * Forwards each login state change reported through StateListener to the owning SettingFragment's
 * onLoginStatusChange, passing the flag unchanged.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.soltetro.utils.StateListener;

class DelegatingCallback implements StateListener
{
	final SettingFragment owner;

	DelegatingCallback(SettingFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onStateChanged(boolean flag)
	{
		owner.onLoginStatusChange(flag);
	}
}
