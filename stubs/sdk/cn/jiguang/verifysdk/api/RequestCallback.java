/* Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk), which no registry serves: the result callback of init. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
