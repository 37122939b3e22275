/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: a native express ad view: a plain frame showing the text "AD". */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        TextView label = new TextView(context);
        label.setText("AD");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Nothing to lay out beyond the label: reports success at once. */
    public void render() {
        mListener.onRenderSuccess(this);
    }

    /** Takes the view out of its container. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
