// Host stand-in: the phone's screen and touch for running the app under Robolectric. This part is
// the system's permission dialog: when the app asks for runtime permissions, the phone shows its own
// window over the app with 拒绝 / 允许, and the app hears the answer in
// onRequestPermissionsResult. Back counts as 拒绝, as on a phone.
package device

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

class PermissionDialog(
    private val app: Application,
    /** Called when the user answered: deliver the result to [requester] and bring it back. */
    private val answered: (requester: ActivityStack.Entry, intent: Intent, result: Intent) -> Unit
) {

    private class Request(val requester: ActivityStack.Entry, val intent: Intent, val names: Array<String>)

    private val pending = ArrayDeque<Request>()
    private var root: ViewGroup? = null

    val isShowing: Boolean get() = root != null

    /** The app asked for [intent] (REQUEST_PERMISSIONS) from [requester]. */
    fun request(requester: ActivityStack.Entry, intent: Intent) {
        val names = intent.getStringArrayExtra(EXTRA_NAMES) ?: emptyArray()
        val request = Request(requester, intent, names)
        // Already granted ones are not asked again; with nothing left to ask the answer comes at once.
        if (names.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            answer(request, granted = true)
            return
        }
        pending.addLast(request)
        if (root == null) showNext()
    }

    /** Drops the requests of an activity that is gone, as the system cancels them. */
    fun forget(entry: ActivityStack.Entry) {
        pending.removeAll { it.requester === entry }
        if (current?.requester === entry) {
            close()
            showNext()
        }
    }

    private var current: Request? = null

    private fun showNext() {
        val request = pending.removeFirstOrNull() ?: return
        current = request
        val context: Context = app
        val asked = request.names.filter { app.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        val label = app.applicationInfo.loadLabel(app.packageManager)

        val layout = object : LinearLayout(context) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) choose(granted = false)
                    return true
                }
                return super.dispatchKeyEvent(event)
            }
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        val pad = (20 * app.resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad, pad, pad)
        layout.addView(TextView(context).apply {
            text = "要允许“$label”使用以下权限吗？"
            setTextColor(Color.BLACK)
        })
        for (name in asked) {
            layout.addView(TextView(context).apply {
                text = name.substringAfterLast('.')
                setTextColor(Color.DKGRAY)
            })
        }
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.addView(Button(context).apply {
            text = "拒绝"
            setOnClickListener { choose(granted = false) }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(Button(context).apply {
            text = "允许"
            setOnClickListener { choose(granted = true) }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        layout.addView(buttons)

        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER
        windowManager().addView(layout, params)
        Windows.labels[layout] = "system dialog: permission request"
        root = layout
    }

    private fun choose(granted: Boolean) {
        val request = current ?: return
        close()
        answer(request, granted)
        showNext()
    }

    private fun close() {
        root?.let {
            Windows.labels.remove(it)
            if (it.isAttachedToWindow) windowManager().removeViewImmediate(it)
        }
        root = null
        current = null
    }

    private fun answer(request: Request, granted: Boolean) {
        if (granted) shadowOf(app).grantPermissions(*request.names)
        val results = IntArray(request.names.size) {
            if (app.checkSelfPermission(request.names[it]) == PackageManager.PERMISSION_GRANTED) PackageManager.PERMISSION_GRANTED
            else PackageManager.PERMISSION_DENIED
        }
        val result = Intent()
            .putExtra(EXTRA_NAMES, request.names)
            .putExtra(EXTRA_RESULTS, results)
        answered(request.requester, request.intent, result)
    }

    private fun windowManager() = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    companion object {
        const val ACTION = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
