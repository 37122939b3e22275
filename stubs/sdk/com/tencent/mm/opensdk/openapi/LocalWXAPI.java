/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: WeChat itself can't be had, so sign-in and share requests are answered at once by
 * starting the app's own <package>.wxapi.WXEntryActivity (new task) with extras that describe the answer:
 * sign-in succeeds with a code issued here ("wx-" + the phone's WeChat account + "-" + a random UUID), sharing succeeds (the shared message is
 * printed as "[wechat] shared: title | description | link"). Payment fails with ERR_COMM, and as WeChat does, that answer goes only to
 * <package>.wxapi.WXPayEntryActivity: an app that declares none gets nothing back.
 * handleIntent turns those extras back into the response object. */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

final class LocalWXAPI implements IWXAPI {
    private static final String EXTRA_TYPE = "wx_stand_in_resp_type";
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_ERR_STR = "wx_stand_in_err_str";
    private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";
    private static final String EXTRA_CODE = "wx_stand_in_code";
    private static final String EXTRA_STATE = "wx_stand_in_state";

    /** The WeChat account signed in on this phone. */
    private static final String ACCOUNT = "wxid_device";

    private static final String TYPE_AUTH = "auth";
    private static final String TYPE_SHARE = "share";
    private static final String TYPE_PAY = "pay";

    private final Context mContext;
    private String mAppId;

    LocalWXAPI(Context context, String appId) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent;
        if (req instanceof SendAuth.Req) {
            intent = entryIntent("WXEntryActivity", TYPE_AUTH, BaseResp.ErrCode.ERR_OK, req.transaction);
            intent.putExtra(EXTRA_CODE, "wx-" + ACCOUNT + "-" + UUID.randomUUID());
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof SendMessageToWX.Req) {
            intent = entryIntent("WXEntryActivity", TYPE_SHARE, BaseResp.ErrCode.ERR_OK, req.transaction);
            // The chat the message lands in: printed, as the friend who reads it would see it.
            WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
            String url = msg.mediaObject instanceof WXWebpageObject ? ((WXWebpageObject) msg.mediaObject).webpageUrl : "";
            System.out.println("[wechat] shared: " + msg.title + " | " + msg.description + " | " + url);
        } else if (req instanceof PayReq) {
            if (!declares("WXPayEntryActivity")) {
                return true;
            }
            intent = entryIntent("WXPayEntryActivity", TYPE_PAY, BaseResp.ErrCode.ERR_COMM, req.transaction);
            intent.putExtra(EXTRA_ERR_STR, "payment is not available");
        } else {
            return false;
        }
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        BaseResp resp;
        if (TYPE_AUTH.equals(type)) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else if (TYPE_SHARE.equals(type)) {
            resp = new SendMessageToWX.Resp();
        } else if (TYPE_PAY.equals(type)) {
            resp = new PayResp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    private Intent entryIntent(String activity, String type, int errCode, String transaction) {
        Intent intent = new Intent();
        intent.setComponent(component(activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_TRANSACTION, transaction);
        return intent;
    }

    private ComponentName component(String activity) {
        String pkg = mContext.getPackageName();
        return new ComponentName(pkg, pkg + ".wxapi." + activity);
    }

    private boolean declares(String activity) {
        try {
            mContext.getPackageManager().getActivityInfo(component(activity), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
