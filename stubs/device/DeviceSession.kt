// Host stand-in: the phone's screen and touch for running the app under Robolectric. This is the
// session: Robolectric runs it as a test so the app gets its Android environment from the
// manifest; it launches the app as the launcher does, then reads the user's lines from standard
// input (screen, tap, hold, swipe, type, back, wait, start, say, quit) and prints what the screen
// shows; `screen` also shows the notification shade.
package device

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Toast
import com.speech.standin.SpeechStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A phone's screen: 360 by 780 dp, as most phones the app was made for.
@Config(qualifiers = "w360dp-h780dp")
class DeviceSession {

    private lateinit var app: Application
    private lateinit var stack: ActivityStack
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val logging = System.getProperty(DEVICE_LOG_PROPERTY) == "true"

    /** Toasts shown since the screen was last printed, with their text as it was when shown. */
    private val newToasts = ArrayList<String>()
    private var toastsSeen = 0

    /** Set when the app's last activity finished or the app crashed. */
    private var ended = false

    /** An exception no thread of the app caught: on a phone that ends the app's process. */
    @Volatile
    private var uncaught: Pair<Thread, Throwable>? = null

    @Test
    fun run() {
        app = RuntimeEnvironment.getApplication()
        Gallery.install()
        stack = ActivityStack(app) { println(it) }
        toastsSeen = shadowOf(app).shownToasts.size
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (uncaught == null) uncaught = thread to e }

        val launcher = stack.launcherIntent()
        if (launcher == null) {
            println("device: the manifest has no launcher activity for ${app.packageName}")
            return
        }
        System.err.println(
            "device: started ${launcher.component?.flattenToShortString()}; " +
                "commands: screen, tap <id|text>, hold <id|text> [s], swipe <id> up|down, type <id> <text>, back, wait, start <activity|uri> [k=v...], say <text>, quit"
        )
        guarded {
            stack.launch(launcher, -1)
            settle(WAIT_MS)
        }

        val input = BufferedReader(InputStreamReader(System.`in`, Charsets.UTF_8))
        while (!ended) {
            val line = input.readLine() ?: break
            val command = line.trim()
            if (command.isEmpty() || command.startsWith("#")) continue
            val word = command.substringBefore(' ')
            val rest = command.substringAfter(' ', "").trim()
            if (word == "quit" || word == "exit") break
            if (word == "screen") {
                guarded {
                    collectToasts()
                    checkExited()
                }
                if (!ended) printScreen(null)
                continue
            }
            guarded {
                val known = perform(word, rest)
                if (known) {
                    stack.follow()
                    checkExited()
                    // `wait` lets a few seconds pass, so timers (an ad's countdown) come due too.
                    if (!ended && word == "wait") run(WAIT_MS)
                    if (!ended) settle(STEP_MS)
                    if (!ended) printScreen(command)
                }
            }
        }
    }

    /** Runs one command; false for an unknown one (after saying so). */
    private fun perform(word: String, rest: String): Boolean {
        when (word) {
            "tap" -> {
                if (rest.isEmpty()) return usage("tap <id-name or text>")
                val hit = Windows.find(Windows.visible(stack), rest)
                if (hit == null) {
                    // Not in the app's windows: a notification's button in the shade.
                    val inShade = Shade.find(app, rest)
                    if (inShade == null) {
                        println("error: nothing on screen matches \"$rest\"")
                        return false
                    }
                    Shade.tap(inShade)
                    idle()
                    return true
                }
                val note = Windows.tap(hit.first, hit.second, rest)
                if (note != null) log(note)
                idle()
            }
            "hold" -> {
                // A finger kept on the view (press and hold), by default for 2 s, then lifted.
                val parts = rest.split(Regex("\\s+"))
                val seconds = if (parts.size > 1) parts.last().toDoubleOrNull() else null
                val what = if (seconds != null) parts.dropLast(1).joinToString(" ") else rest
                if (what.isEmpty()) return usage("hold <id-name or text> [seconds]")
                val hit = Windows.find(Windows.visible(stack), what)
                if (hit == null) {
                    println("error: nothing on screen matches \"$what\"")
                    return false
                }
                val sizeless = Windows.sizeless(hit.second)
                if (sizeless != null) {
                    log("hold: ${Windows.describe(sizeless)} has no size on screen; long-clicked it directly")
                    sizeless.performLongClick()
                    idle()
                } else {
                    val finger = Windows.down(hit.first, hit.second)
                    idle()
                    run(((seconds ?: 2.0) * 1000).toLong())
                    if (!ended) {
                        Windows.up(finger)
                        idle()
                    }
                }
            }
            "swipe" -> {
                val what = rest.substringBeforeLast(' ')
                val way = rest.substringAfterLast(' ')
                if (!rest.contains(' ') || (way != "up" && way != "down")) return usage("swipe <id-name> up|down")
                val hit = Windows.find(Windows.visible(stack), what)
                if (hit == null) {
                    println("error: nothing on screen matches \"$what\"")
                    return false
                }
                Windows.drag(hit.first, hit.second, way == "up") { run(20) }
                // The list springs back or starts refreshing once the finger is off.
                run(600)
            }
            "type" -> {
                val id = rest.substringBefore(' ')
                val text = rest.substringAfter(' ', "")
                if (id.isEmpty()) return usage("type <id-name> <text>")
                val edit = Windows.findEditText(Windows.visible(stack), id)
                if (edit == null) {
                    println("error: no text field \"$id\" on screen")
                    return false
                }
                // As the keyboard leaves it: the field focused, the text committed, the cursor at the end.
                edit.requestFocus()
                edit.setText(text)
                edit.setSelection(edit.text.length)
                // A picker's wheel takes the typed number when the finger moves on (its field loses focus).
                if (edit.parent is android.widget.NumberPicker) edit.clearFocus()
                idle()
            }
            "back" -> {
                Windows.back(Windows.visible(stack))
                idle()
            }
            "wait" -> {}
            "start" -> {
                if (rest.isEmpty()) return usage("start <activity class | uri> [key=value ...]")
                val intent = startIntent(rest) ?: return false
                // As a launcher, a link or `am start` would: from outside the app, in its task.
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                idle()
            }
            "say" -> {
                if (rest.isEmpty()) return usage("say <text>")
                SpeechStandIn.hear(rest)
                idle()
            }
            else -> {
                println("error: unknown command \"$word\" (screen, tap, hold, swipe, type, back, wait, start, say, quit)")
                return false
            }
        }
        return true
    }

    private fun usage(text: String): Boolean {
        println("error: usage: $text")
        return false
    }

    /** `start` arguments to an intent: a class (".detail.ui.MainActivity" or full) or a URI, then extras. */
    private fun startIntent(rest: String): Intent? {
        val parts = rest.split(Regex("\\s+"))
        val target = parts[0]
        val intent: Intent
        if (target.contains(':')) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).addCategory(Intent.CATEGORY_BROWSABLE)
            if (stack.resolve(intent) == null) {
                println("error: no activity of the app handles $target")
                return null
            }
        } else {
            val name = activityName(target)
            if (name == null) {
                println("error: no activity \"$target\" in the app's manifest or classes")
                return null
            }
            intent = Intent().setComponent(ComponentName(app.packageName, name))
        }
        for (extra in parts.drop(1)) {
            val key = extra.substringBefore('=')
            val value = extra.substringAfter('=', "")
            if (key.isEmpty() || !extra.contains('=')) {
                println("error: \"$extra\" is not key=value")
                return null
            }
            when {
                key == "data" -> intent.data = Uri.parse(value)
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    /** A class name as the manifest has it: ".x.Y" relative to the package, full, or a simple name. */
    private fun activityName(target: String): String? {
        val pkg = app.packageName
        val candidates = when {
            target.startsWith(".") -> listOf(pkg + target)
            target.contains('.') -> listOf(target, "$pkg.$target")
            else -> {
                val declared = try {
                    app.packageManager.getPackageInfo(pkg, android.content.pm.PackageManager.GET_ACTIVITIES)
                        .activities?.map { it.name } ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
                declared.filter { it.substringAfterLast('.') == target } + "$pkg.$target"
            }
        }
        return candidates.firstOrNull {
            try {
                android.app.Activity::class.java.isAssignableFrom(Class.forName(it, false, app.classLoader))
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }

    /** Runs the main looper's due work and follows the activities it started or finished. */
    private fun idle() {
        looper.idle()
        stack.follow()
        collectToasts()
        checkExited()
    }

    private fun checkExited() {
        uncaught?.let { (thread, e) ->
            if (!ended) {
                println("device: the app crashed on thread \"${thread.name}\": $e")
                System.err.println("device: the app crashed on thread \"${thread.name}\":")
                e.printStackTrace()
                ended = true
            }
        }
        if (!ended && stack.isEmpty) {
            println("device: the app's last activity finished; the app has exited")
            ended = true
        }
    }

    /** Lets the app run for [ms] of real time, its main looper's clock moving along. */
    private fun run(ms: Long) {
        val start = System.nanoTime()
        var last = start
        while (!ended && (last - start) / 1_000_000 < ms) last = tick(last)
    }

    /**
     * One round of the device's clock: a little real time for the app's worker threads, then the
     * main looper's clock moves on as much as real time did (so its delayed work and timers come
     * due), a frame is drawn, and what the app did is followed. Returns the time of this round.
     */
    private fun tick(last: Long): Long {
        Thread.sleep(ROUND_MS)
        val now = System.nanoTime()
        looper.idleFor(Duration.ofMillis(((now - last) / 1_000_000).coerceAtLeast(1)))
        Windows.drawFrame(Windows.visible(stack))
        stack.follow()
        collectToasts()
        checkExited()
        return now
    }

    /**
     * Lets pending network and timers settle, in rounds of [tick], for at most [maxMs] of real
     * time: done when the main looper has nothing due, no worker thread is busy, and the screen
     * has not changed for a while.
     */
    private fun settle(maxMs: Long) {
        val start = System.nanoTime()
        var last = start
        var lastScreen = ""
        var stableSince = start
        while (!ended) {
            val now = tick(last)
            last = now
            if (ended) return
            val screen = Windows.render(stack, Windows.visible(stack))
            if (screen != lastScreen) {
                lastScreen = screen
                stableSince = now
            }
            val stableMs = (now - stableSince) / 1_000_000
            if (looper.isIdle && stableMs >= STABLE_MS && !Workers.busy()) {
                log("settled in ${(now - start) / 1_000_000} ms")
                return
            }
            if ((now - start) / 1_000_000 >= maxMs) {
                log("still busy after $maxMs ms" + if (Workers.busy()) " (workers: ${Workers.busyNames()})" else "")
                return
            }
        }
    }

    private fun collectToasts() {
        val shown = shadowOf(app).shownToasts
        while (toastsSeen < shown.size) {
            newToasts.add(toastText(shown[toastsSeen]))
            toastsSeen++
        }
    }

    private fun toastText(toast: Toast): String {
        val shadow: Any = Shadow.extract(toast)
        val text = try {
            val f = shadow.javaClass.getDeclaredField("text")
            f.isAccessible = true
            f.get(shadow) as String?
        } catch (e: Exception) {
            null
        }
        if (!text.isNullOrEmpty()) return text
        @Suppress("DEPRECATION")
        val view = toast.view ?: return ""
        return Windows.shownViews(view).map { Windows.textOf(it) }.filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun printScreen(after: String?) {
        val sb = StringBuilder()
        if (after != null) sb.append("after: ").append(after).append('\n')
        sb.append(Windows.render(stack, Windows.visible(stack)))
        // Looking at the screen (`screen`) takes in the notification shade too.
        if (after == null) sb.append(Shade.render(app))
        for (t in newToasts) sb.append("toast: ").append(t.replace("\n", "\\n")).append('\n')
        newToasts.clear()
        sb.append('\n')
        print(sb)
        System.out.flush()
    }

    /** Runs app-facing work; an exception from the app ends the session as a crash ends the app. */
    private fun guarded(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is InterruptedException) throw e
            println("device: the app crashed: $e")
            System.err.println("device: the app crashed:")
            e.printStackTrace()
            ended = true
        }
    }

    private fun log(text: String) {
        if (logging) System.err.println("device: $text")
    }

    companion object {
        const val WAIT_MS = 5000L
        const val STEP_MS = 1000L
        const val ROUND_MS = 25L
        const val STABLE_MS = 300L
    }
}

/** Whether the app's background work (network calls, Rx and coroutine workers, pools) is running. */
object Workers {
    private val prefixes = listOf(
        "OkHttp ", "Rx", "DefaultDispatcher-worker", "pool-", "arch_disk_io", "glide-", "AsyncTask",
        "ModernAsyncTask", "Thread-"
    )

    fun busy(): Boolean = busyNames().isNotEmpty()

    fun busyNames(): List<String> = Thread.getAllStackTraces().filter { (t, trace) ->
        t !== Thread.currentThread() && t.state == Thread.State.RUNNABLE &&
            prefixes.any { t.name.startsWith(it) } && !waitingForInput(trace)
    }.keys.map { it.name }

    /** RUNNABLE threads parked in a selector or accept are idle servers, not work in progress. */
    private fun waitingForInput(trace: Array<StackTraceElement>): Boolean {
        val top = trace.firstOrNull() ?: return true
        return (top.className.startsWith("sun.nio.ch.") && (top.methodName.contains("wait") || top.methodName.contains("poll"))) ||
            top.methodName.contains("accept")
    }
}
