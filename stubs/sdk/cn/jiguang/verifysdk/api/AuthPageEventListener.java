/* Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk), which no registry serves: events of the authorization page. */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
