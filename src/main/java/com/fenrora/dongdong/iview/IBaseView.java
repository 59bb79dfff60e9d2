/*
 * View contract for showing empty, loading and error states by tag, plus toast messages.
 */
package com.fenrora.dongdong.iview;

public interface IBaseView {
    void showEmpty(String tag);
    void showLoading(String tag);
    void showError(String tag);
    void showToast(String msg);
}
