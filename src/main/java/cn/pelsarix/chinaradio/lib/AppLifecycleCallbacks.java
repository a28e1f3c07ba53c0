/*
 * Counts how many activities of the app are started, using the mFinalCount field on
 * SolteTroApplication as a counter shared by every callback. The step from 0 to 1 is logged as the
 * app coming to the foreground, and the step from 1 to 0 as the app going to the background. On
 * the step to the background, if the current context is a SimpleActivity on the login, register or
 * forgot-password screen, the user also gets a toast and a notification. The other lifecycle
 * callbacks do nothing.
 */
package cn.pelsarix.chinaradio.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.SimpleActivity;

import com.kobais.common.Tool;

class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	/**
	 * Application whose counter, resources and notification method every callback uses.
	 */
	final SolteTroApplication outerClass;

	AppLifecycleCallbacks(SolteTroApplication args) {
		outerClass = args;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Android starts the next activity before it stops the previous one, so switching screens
		// goes 1 → 2 → 1 and never reaches 0.
		outerClass.mFinalCount++;
		Tool.getLogger().debug("onActivityStarted", outerClass.mFinalCount + "");
		// Exactly 1 means this is the first visible activity after none were visible.
		if (outerClass.mFinalCount == 1) {
			Tool.getLogger().log("appbackground",
					outerClass.getResources()
							.getString(R.string.app_name)
							+ "进入前台");
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		outerClass.mFinalCount--;
		Tool.getLogger().log("onActivityStopped", outerClass.mFinalCount + "");
		// 0 means no started activity remains, so the app is now in the background.
		if (outerClass.mFinalCount == 0) {
			// instanceof is also false for a null context, so the cast below only runs on a real
			// SimpleActivity.
			if (SolteTroApplication.mContext instanceof SimpleActivity) {
				SimpleActivity act = (SimpleActivity) SolteTroApplication.mContext;
				// Only these three screens produce the toast and notification; on any other screen
				// the transition is only logged.
				if (SimpleActivity.loginTag.equals(act.tag)
						|| SimpleActivity.registerTag.equals(act.tag)
						|| SimpleActivity.forgotPwdTag.equals(act.tag)) {
					String content = outerClass.getResources().getString(
							R.string.app_name)
							+ SolteTroApplication.mContext
									.getResources()
									.getString(R.string.switch_to_back);
					CommUtils.showToast(outerClass, content);
					outerClass.sendNotification(outerClass.getResources().getString(R.string.app_name),
							content);
				}

			}

			Tool.getLogger().log("appbackground", "进入后台");
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}
}
