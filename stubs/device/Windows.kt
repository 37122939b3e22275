// Host stand-in: the phone's screen and touch for running the app under Robolectric. This part is
// the glass: it finds the windows the app has on screen (activities, dialogs, popups), writes out
// what they show, and puts a finger or the back key on them.
package device

import android.content.res.Resources
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView

/** One window on screen, bottom to top in [Windows.visible]. */
class Window(val root: View, val owner: ActivityStack.Entry?, val label: String) {
    val focusable: Boolean
        get() {
            val lp = root.layoutParams as? WindowManager.LayoutParams ?: return true
            return lp.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        }
}

object Windows {

    /** Names for windows the device itself shows (the system's dialogs). */
    val labels = java.util.WeakHashMap<View, String>()

    private val frames = java.util.WeakHashMap<View, android.graphics.Bitmap>()

    /**
     * The display's refresh: draws each window as the screen would. Robolectric draws nothing by
     * itself, and some views only move while drawn (a ViewPager's or a list's smooth scroll runs
     * in computeScroll during draw).
     */
    fun drawFrame(windows: List<Window>) {
        for (w in windows) {
            val root = w.root
            if (root.width <= 0 || root.height <= 0) continue
            var bitmap = frames[root]
            if (bitmap == null || bitmap.width != root.width || bitmap.height != root.height) {
                bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
                frames[root] = bitmap
            }
            root.draw(android.graphics.Canvas(bitmap!!))
        }
    }

    /** Every window root the app added, in the order they were added (WindowManagerGlobal.mViews). */
    fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews")
        field.isAccessible = true
        val lock = global.getDeclaredField("mLock").let { it.isAccessible = true; it.get(instance) }
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            return ArrayList(field.get(instance) as List<View>)
        }
    }

    /**
     * The windows that are showing, bottom to top: those of the task's activities that are not
     * stopped (an activity under a translucent one still shows), each activity's own window below
     * its dialogs and popups, and windows of no activity on top.
     */
    fun visible(stack: ActivityStack): List<Window> {
        val roots = rootViews()
        val shown = ArrayList<Triple<Int, Int, Window>>()
        roots.forEachIndexed { index, root ->
            if (!root.isAttachedToWindow || root.visibility != View.VISIBLE) return@forEachIndexed
            val owner = stack.ownerOf(root)
            val label: String
            val level: Int
            if (owner != null) {
                if (owner.state == ActivityStack.State.STOPPED || owner.state == ActivityStack.State.DESTROYED) {
                    return@forEachIndexed
                }
                level = stack.stack.indexOf(owner)
                val name = owner.activity.javaClass.simpleName
                label = when {
                    owner.activity.window?.peekDecorView() === root -> "activity $name"
                    root.javaClass.simpleName.contains("Popup") -> "popup over $name"
                    root.javaClass.simpleName == "DecorView" -> "dialog over $name"
                    else -> "${root.javaClass.simpleName} over $name"
                }
            } else {
                // A window of a context that is gone (a leaked popup of a destroyed activity) is
                // not on a phone's screen; one of the application is.
                if (ownedByDeadActivity(root)) return@forEachIndexed
                level = Int.MAX_VALUE
                label = labels[root] ?: "window ${root.javaClass.simpleName}"
            }
            shown.add(Triple(level, index, Window(root, owner, label)))
        }
        return shown.sortedWith(compareBy({ it.first }, { it.second })).map { it.third }
    }

    private fun ownedByDeadActivity(root: View): Boolean {
        var context: android.content.Context? = root.context
        while (context != null) {
            if (context is android.app.Activity) return true
            context = (context as? android.content.ContextWrapper)?.baseContext
        }
        return false
    }

    /** The text of the screen: the top activity, then each window, bottom to top, the top one marked. */
    fun render(stack: ActivityStack, windows: List<Window>): String = buildString {
        append("screen: ").append(stack.top?.javaClass?.name ?: "(no activity)").append('\n')
        windows.forEachIndexed { i, w ->
            append("window ").append(i + 1).append(" of ").append(windows.size)
            if (i == windows.size - 1) append(" (top)")
            append(": ").append(w.label).append('\n')
            renderView(w.root, 1, this)
        }
    }

    fun renderView(view: View, depth: Int, sb: StringBuilder) {
        // Hidden views, and views paged or scrolled out of sight with all they hold, aren't shown.
        if (view.visibility != View.VISIBLE || !onScreen(view)) return
        var childDepth = depth
        if (isListed(view)) {
            sb.append("  ".repeat(depth)).append(describe(view)).append('\n')
            childDepth = depth + 1
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) renderView(view.getChildAt(i), childDepth, sb)
        }
    }

    /** Views worth a line: with an id, text or hint, or that the user can press or check. */
    private fun isListed(view: View): Boolean =
        idName(view) != null || textOf(view).isNotEmpty() || hintOf(view).isNotEmpty() ||
            view.isClickable || view is Checkable

    fun describe(view: View): String = buildString {
        append(idName(view) ?: "-").append(' ').append(className(view))
        val text = textOf(view)
        val hint = hintOf(view)
        if (text.isNotEmpty()) append(" [").append(oneLine(text)).append(']')
        else if (hint.isNotEmpty()) append(" [hint: ").append(oneLine(hint)).append(']')
        if (view is Checkable) append(if (view.isChecked) " [checked]" else " [unchecked]")
        if (!view.isEnabled) append(" [disabled]")
        // Robolectric renders no web page; the address it shows stands for it.
        if (view is android.webkit.WebView && view.url != null) append(" [page: ").append(view.url).append(']')
    }

    /**
     * Whether any of the view is inside its window and not scrolled or paged out of its parents
     * (a ViewPager's other pages, list rows scrolled away). Views without a size count as on screen.
     */
    fun onScreen(view: View): Boolean {
        if (view.width == 0 || view.height == 0) return true
        return view.getGlobalVisibleRect(android.graphics.Rect())
    }

    private fun className(view: View): String {
        var c: Class<*> = view.javaClass
        while (c.simpleName.isEmpty() && c.superclass != null) c = c.superclass
        return c.simpleName
    }

    private fun oneLine(s: String) = s.replace("\r", "").replace("\n", "\\n")

    /**
     * The id's entry name; none for ids without a name and for the frame that Android and AppCompat
     * put around an activity's content (android:id/content, action_bar_root...), which only clutters.
     */
    fun idName(view: View): String? {
        if (view.id == View.NO_ID || view.id == 0) return null
        val name = try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            return null
        }
        val pkg = try {
            view.resources.getResourcePackageName(view.id)
        } catch (e: Resources.NotFoundException) {
            null
        }
        // A date or number picker's wheels (android:id/month, day, year...) are named, so `type` can reach them.
        if (pkg == "android" && view !is TextView && view !is android.widget.NumberPicker) return null
        if (view.javaClass.name in FRAME_CLASSES) return null
        return name
    }

    private val FRAME_CLASSES = setOf(
        "androidx.appcompat.widget.FitWindowsLinearLayout",
        "androidx.appcompat.widget.FitWindowsFrameLayout",
        "androidx.appcompat.widget.ContentFrameLayout",
        "androidx.appcompat.widget.ActionBarOverlayLayout",
        "androidx.appcompat.widget.ViewStubCompat"
    )

    fun textOf(view: View): String = (view as? TextView)?.text?.toString() ?: ""

    private fun hintOf(view: View): String = (view as? TextView)?.hint?.toString() ?: ""

    /** Views shown (visible, as are all their parents up to the window root), in tree order. */
    fun shownViews(root: View): List<View> {
        val list = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            list.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return list
    }

    /**
     * What `tap` aims at: in the topmost window first, then lower ones, a view with that id name,
     * else with exactly that text, else whose text contains it (else with that hint).
     */
    fun find(windows: List<Window>, what: String): Pair<Window, View>? {
        for (w in windows.asReversed()) {
            // Of equal matches, one the user can see comes first.
            val views = shownViews(w.root).sortedBy { if (onScreen(it)) 0 else 1 }
            val hit = views.firstOrNull { idName(it) == what }
                ?: views.firstOrNull { textOf(it) == what }
                ?: views.firstOrNull { textOf(it).trim() == what }
                ?: views.firstOrNull { link(it, what) != null }
                ?: views.firstOrNull { textOf(it).contains(what) }
                ?: views.firstOrNull { hintOf(it) == what }
            if (hit != null) return w to hit
        }
        return null
    }

    /** The EditText `type` writes into: by id name, else by its hint, else the one in the view of that id name (a picker's wheel). */
    fun findEditText(windows: List<Window>, what: String): EditText? {
        for (w in windows.asReversed()) {
            val shown = shownViews(w.root)
            val views = shown.filterIsInstance<EditText>()
            (views.firstOrNull { idName(it) == what } ?: views.firstOrNull { hintOf(it) == what })?.let { return it }
            (shown.firstOrNull { idName(it) == what && it is ViewGroup }?.let { shownViews(it) }?.firstOrNull { it is EditText } as EditText?)?.let { return it }
        }
        return null
    }

    /** A finger resting on the screen: where it went down and whether a view took the touch. */
    class Finger(val window: Window, val x: Float, val y: Float, val downTime: Long, val taken: Boolean)

    /** The clickable view a finger on [view] presses: the view itself or the nearest clickable parent. */
    private fun clickableAround(view: View): View? =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.isLongClickable }

    /** The link (a clickable span) in the text view whose words contain [what], if any. */
    fun link(view: View, what: String): android.text.style.ClickableSpan? {
        val text = (view as? TextView)?.text as? android.text.Spanned ?: return null
        return text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
            .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(what) }
    }

    /** ACTION_DOWN at the view's centre, through its window's root, as a finger touching the glass. */
    fun down(window: Window, view: View): Finger {
        val target = clickableAround(view) ?: view
        val loc = IntArray(2)
        target.getLocationInWindow(loc)
        val rootLoc = IntArray(2)
        window.root.getLocationInWindow(rootLoc)
        val x = loc[0] - rootLoc[0] + target.width / 2f
        val y = loc[1] - rootLoc[1] + target.height / 2f
        val downTime = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
        down.source = InputDevice.SOURCE_TOUCHSCREEN
        val taken = window.root.dispatchTouchEvent(down)
        down.recycle()
        return Finger(window, x, y, downTime, taken)
    }

    /** ACTION_UP where the finger went down. */
    fun up(finger: Finger) {
        if (!finger.taken) return
        val now = maxOf(SystemClock.uptimeMillis(), finger.downTime + 60)
        val up = MotionEvent.obtain(finger.downTime, now, MotionEvent.ACTION_UP, finger.x, finger.y, 0)
        up.source = InputDevice.SOURCE_TOUCHSCREEN
        finger.window.root.dispatchTouchEvent(up)
        up.recycle()
    }

    /**
     * Whether a finger can reach the view at all: layout under Robolectric may leave it (or the
     * clickable view around it) without a size; then the device clicks it directly instead.
     */
    fun sizeless(view: View): View? {
        val clickable = clickableAround(view) ?: return null
        return if (clickable.width == 0 || clickable.height == 0) clickable else null
    }

    /**
     * A tap: a finger down and up on the view's centre, so the app's own touch handling decides
     * what happens. When the view has no size, or the touch reached nothing that took it, the
     * clickable view around it is clicked directly. Returns a note for the log when it fell back.
     */
    fun tap(window: Window, view: View, what: String): String? {
        link(view, what)?.let {
            // Robolectric measures text too roughly to find which words a finger is on, so a link
            // is followed as its tap would: through the link's own click.
            it.onClick(view)
            return "tap: followed the link \"$what\" in ${idName(view) ?: className(view)}"
        }
        sizeless(view)?.let {
            it.performClick()
            return "tap: ${describe(it)} has no size on screen; clicked it directly"
        }
        val finger = down(window, view)
        if (!finger.taken) {
            val clickable = clickableAround(view) ?: return null
            clickable.performClick()
            return "tap: the touch at (${finger.x}, ${finger.y}) reached nothing; clicked ${describe(clickable)} directly"
        }
        up(finger)
        return null
    }

    /**
     * A swipe: a finger put on the middle of what shows of the view, dragged up or down by nearly
     * that shown height (a page: what lay below the fold comes into view) in steps, [pass] letting
     * time go by between them, then held and lifted.
     */
    fun drag(window: Window, view: View, up: Boolean, pass: () -> Unit) {
        val shown = android.graphics.Rect()
        view.getGlobalVisibleRect(shown)
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        val dy = shown.height() * 0.9f * if (up) -1 else 1
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, at, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            window.root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, y)
        for (i in 1..10) {
            pass()
            send(MotionEvent.ACTION_MOVE, y + dy * i / 10)
        }
        // The finger rests before it lifts, so the list stops where it was dragged to (no fling).
        repeat(4) { pass() }
        send(MotionEvent.ACTION_UP, y + dy)
    }

    /** The back key, down and up, to the topmost window that takes keys. */
    fun back(windows: List<Window>): Boolean {
        val w = windows.lastOrNull { it.focusable } ?: windows.lastOrNull() ?: return false
        val now = SystemClock.uptimeMillis()
        w.root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        w.root.dispatchKeyEvent(KeyEvent(now, now + 60, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
        return true
    }
}
