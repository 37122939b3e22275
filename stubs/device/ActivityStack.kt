// Host stand-in: the phone's screen and touch for running the app under Robolectric. This part
// plays the system's side of activities: it keeps the back stack of the app's task, starts the
// activities the app (or the user, through `start`) asks for, takes finished ones off the stack and
// hands results back to the activity that asked for one.
package device

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class ActivityStack(private val app: Application, private val out: (String) -> Unit) {

    enum class State { RESUMED, PAUSED, STOPPED, DESTROYED }

    /** One activity of the task, with how it was started. */
    inner class Entry(
        val controller: ActivityController<out Activity>,
        /** The intent as the app passed it to startActivity (Robolectric keys results by it). */
        val startIntent: Intent,
        val requestCode: Int,
        /** The activity that started this one for a result, or null. */
        val requester: Entry?
    ) {
        val activity: Activity get() = controller.get()
        var state = State.RESUMED
    }

    private val entries = ArrayList<Entry>()

    /** The system's permission dialog; the asker is paused while it shows, as under a dialog activity. */
    val permissions = PermissionDialog(app) { requester, intent, result ->
        if (requester in entries) {
            if (requester.state == State.STOPPED) restart(requester)
            deliverResult(requester, intent, Activity.RESULT_OK, result)
            if (entries.lastOrNull() === requester) resume(requester)
        }
    }

    /** Any activity that ever ran: its shadow reads the app-wide record of started activities. */
    private var anyActivity: Activity? = null

    /** Bottom to top. */
    val stack: List<Entry> get() = entries

    val top: Activity? get() = entries.lastOrNull()?.activity

    val isEmpty: Boolean get() = entries.isEmpty()

    /** The activity a window belongs to, if it belongs to one of the task's live activities. */
    fun ownerOf(root: View): Entry? {
        entries.firstOrNull { it.activity.window?.peekDecorView() === root }?.let { return it }
        var context: Context? = root.context
        while (context != null) {
            if (context is Activity) return entries.firstOrNull { it.activity === context }
            context = (context as? ContextWrapper)?.baseContext
        }
        // A popup or panel carries the token of the activity window it hangs from.
        val token = (root.layoutParams as? WindowManager.LayoutParams)?.token ?: return null
        return entries.firstOrNull {
            val decor = it.activity.window?.peekDecorView()
            decor != null && (decor.windowToken === token || decor.applicationWindowToken === token)
        }
    }

    /**
     * Follows what the app did since the last call: starts the activities it asked for and takes
     * the finished ones off the stack, until nothing more changes.
     */
    fun follow() {
        var changed = true
        while (changed) {
            changed = false
            while (true) {
                val shadow = anyActivity?.let { shadowOf(it) } ?: break
                val started = shadow.nextStartedActivityForResult ?: break
                // The same start is also in the plain list; keep the two in step.
                shadowOf(app).nextStartedActivity
                launch(started.intent, started.requestCode)
                changed = true
            }
            val finishing = entries.lastOrNull { it.activity.isFinishing }
            if (finishing != null) {
                finish(finishing)
                changed = true
            }
        }
    }

    /** Starts an activity the way the system would for [intent] ([requestCode] >= 0: for a result). */
    fun launch(intent: Intent, requestCode: Int) {
        val requester = if (requestCode >= 0) entries.lastOrNull() else null
        if (intent.action == PermissionDialog.ACTION && requester != null) {
            pause(requester)
            permissions.request(requester, intent)
            return
        }
        val cls = resolve(intent)
        if (cls == null) {
            out("device: the app asked for ${describe(intent)}, which nothing on this device handles")
            // Coming back from nowhere: the asker gets RESULT_CANCELED, as after pressing back.
            if (requester != null) deliverResult(requester, intent, Activity.RESULT_CANCELED, null)
            return
        }
        val launchMode = activityInfo(cls)?.launchMode ?: ActivityInfo.LAUNCH_MULTIPLE
        val flags = intent.flags
        val singleTop = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        val newTask = flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0

        if (newTask && flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            // The task starts over with this activity alone.
            while (entries.isNotEmpty()) remove(entries.last(), deliver = false)
        } else if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
            launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        ) {
            val existing = entries.lastOrNull { it.activity.javaClass == cls }
            if (existing != null) {
                while (entries.last() !== existing) remove(entries.last(), deliver = false)
                if (singleTop || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK ||
                    launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                ) {
                    newIntent(existing, intent)
                    return
                }
                remove(existing, deliver = false)
            }
        } else if (singleTop && entries.lastOrNull()?.activity?.javaClass == cls) {
            newIntent(entries.last(), intent)
            return
        }

        val below = entries.lastOrNull()
        if (below != null) pause(below)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        val entry = Entry(controller, intent, requestCode, requester)
        entries.add(entry)
        controller.setup()
        anyActivity = controller.get()
        // Covered by an opaque activity, the one below stops; a translucent one leaves it showing.
        if (below != null && !seesThrough(controller.get())) stop(below)
    }

    /** Intent for the launcher entry of the app (MAIN/LAUNCHER in the manifest). */
    fun launcherIntent(): Intent? {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
            ?: return app.packageManager.getLaunchIntentForPackage(app.packageName)
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(info.packageName, info.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** The app's activity class that [intent] reaches, or null when it leads outside the app. */
    fun resolve(intent: Intent): Class<out Activity>? {
        val name = intent.component?.className
            ?: app.packageManager.queryIntentActivities(intent, 0)
                .firstOrNull { it.activityInfo.packageName == app.packageName }?.activityInfo?.name
            ?: return null
        return try {
            Class.forName(name, true, app.classLoader).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }

    private fun activityInfo(cls: Class<*>): ActivityInfo? = try {
        app.packageManager.getActivityInfo(ComponentName(app.packageName, cls.name), 0)
    } catch (e: Exception) {
        null
    }

    /** Translucent or floating (dialog-like) windows let the activity below be seen. */
    private fun seesThrough(activity: Activity): Boolean {
        val a = activity.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
        )
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false)
        } finally {
            a.recycle()
        }
    }

    private fun newIntent(entry: Entry, intent: Intent) {
        if (entry.state == State.RESUMED) pause(entry)
        entry.controller.newIntent(intent)
        resume(entry)
    }

    /** The activity called finish(): off the stack, its result to the asker, the one below back on top. */
    private fun finish(entry: Entry) {
        remove(entry, deliver = true)
    }

    private fun remove(entry: Entry, deliver: Boolean) {
        val wasTop = entries.lastOrNull() === entry
        permissions.forget(entry)
        pause(entry)
        entries.remove(entry)
        val newTop = entries.lastOrNull()
        if (deliver && entry.requestCode >= 0 && entry.requester != null && entry.requester in entries) {
            val shadow = shadowOf(entry.activity)
            // onActivityResult comes before the asker is resumed.
            if (entry.requester.state == State.STOPPED) restart(entry.requester)
            deliverResult(entry.requester, entry.startIntent, shadow.resultCode, shadow.resultIntent)
        }
        if (wasTop && newTop != null && deliver && !permissions.isShowing) {
            if (newTop.state == State.STOPPED) restart(newTop)
            resume(newTop)
        }
        stop(entry)
        if (entry.state != State.DESTROYED) {
            entry.controller.destroy()
            entry.state = State.DESTROYED
        }
        closeLeakedWindows(entry.activity)
    }

    private fun deliverResult(requester: Entry, requestIntent: Intent, resultCode: Int, data: Intent?) {
        shadowOf(requester.activity).receiveResult(requestIntent, resultCode, data)
    }

    private fun pause(entry: Entry) {
        if (entry.state == State.RESUMED) {
            entry.controller.pause()
            entry.state = State.PAUSED
        }
    }

    private fun stop(entry: Entry) {
        pause(entry)
        if (entry.state == State.PAUSED) {
            entry.controller.stop()
            entry.state = State.STOPPED
        }
    }

    private fun restart(entry: Entry) {
        if (entry.state == State.STOPPED) {
            entry.controller.restart()
            entry.state = State.PAUSED
        }
    }

    private fun resume(entry: Entry) {
        restart(entry)
        if (entry.state == State.PAUSED) {
            entry.controller.resume()
            entry.state = State.RESUMED
        }
    }

    /** As the system does for a destroyed activity: its popups and dialogs go with it. */
    private fun closeLeakedWindows(activity: Activity) {
        for (root in Windows.rootViews()) {
            var context: Context? = root.context
            var owned = false
            while (context != null) {
                if (context === activity) {
                    owned = true
                    break
                }
                context = (context as? ContextWrapper)?.baseContext
            }
            if (owned && root.isAttachedToWindow) {
                try {
                    activity.windowManager.removeViewImmediate(root)
                } catch (e: Exception) {
                    // Already gone.
                }
            }
        }
    }

    companion object {
        fun describe(intent: Intent): String = buildString {
            append(intent.action ?: "an intent")
            intent.data?.let { append(" ").append(it) }
            intent.component?.let { append(" ").append(it.flattenToShortString()) }
            intent.type?.let { append(" type=").append(it) }
        }
    }
}
