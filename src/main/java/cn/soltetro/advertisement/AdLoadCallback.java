/*
 * Load callbacks; a true shouldOverrideDisplay stops the default display of the loaded file.
 */
package cn.soltetro.advertisement;

/**
 * 广告加载时回调
 */
public interface AdLoadCallback {
    /**
     * 广告加载完成后，根据情况是否覆盖默认实现
     */
    boolean shouldOverrideDisplay(String path);

    void onLoadFailed(String desc);
}
