// Stand-in for the Facebook SDK's login callback: success with the login result, cancel, or error.
package com.facebook;

public interface FacebookCallback {

    void onSuccess(Object result);

    void onCancel();

    void onError(FacebookException error);
}
