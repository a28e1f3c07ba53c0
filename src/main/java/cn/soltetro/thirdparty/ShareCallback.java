/*
 * Receives the outcome of a share through one method each for success, failure and cancel.
 */
package cn.soltetro.thirdparty;

public interface ShareCallback {
        void onSuccess();
        void onFail();
        void onCancel();
}
