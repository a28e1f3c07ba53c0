package cn.soltetro.utils;

/**
 * Callback whose methods all do nothing. Success and both code/message calls are ignored.
 */
class EmCallbackAdapter implements	com.easemob.EMCallback {
	final UserManager userManager;
	EmCallbackAdapter(UserManager userManager) {
		super();
		this.userManager = userManager;
	}

	@Override
	public void onSuccess() {
	}
	
	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int code, String message) {
	}
}
