/*
 * Callback reporting a verification result: success, or a numeric response code.
 */
package billing;

public interface VerifyCallback {

    void onSuccess();

    void onResponseCode(int code);

}
