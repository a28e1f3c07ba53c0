package cn.soltetro.utils;

/**
 * Single-method callback signalling completion. It carries no result.
 */
public interface OnFinishListener {
	public void onFinish();
}
