/* Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk), which no registry serves: the login result listener (code, token or message, operator). */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
