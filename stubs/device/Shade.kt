// Host stand-in: the phone's screen and touch for running the app under Robolectric. This part is
// the notification shade: the notifications the app posted, their custom views inflated as the
// system would show them, and a finger on their buttons, which sends the buttons' intents.
package device

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

object Shade {

    /** Each posted notification's view, inflated once; its buttons send their pending intents. */
    private val views = java.util.WeakHashMap<Notification, View>()

    fun posted(app: Application): List<Pair<Notification, View>> {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.map { it to views.getOrPut(it) { inflate(app, it) } }
    }

    /** The custom view as the system inflates it; a plain notification shows its title and text. */
    private fun inflate(app: Application, n: Notification): View {
        val custom = n.contentView ?: return TextView(app).apply {
            text = listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(" ")
            n.contentIntent?.let { intent -> setOnClickListener { intent.send() } }
        }
        // The system's handler for a click in a notification sends the view's PendingIntent.
        val handlerType = Class.forName("android.widget.RemoteViews\$InteractionHandler")
        val handler = Proxy.newProxyInstance(handlerType.classLoader, arrayOf(handlerType)) { _, method, args ->
            if (method.name == "onInteraction") {
                (args[1] as PendingIntent).send()
                true
            } else null
        }
        return RemoteViews::class.java.getMethod("apply", Context::class.java, android.view.ViewGroup::class.java, handlerType)
            .invoke(custom, app, FrameLayout(app), handler) as View
    }

    /** The shade as `screen` prints it, below the windows. */
    fun render(app: Application): String = buildString {
        val posted = posted(app)
        posted.forEachIndexed { i, (_, view) ->
            append("notification ").append(i + 1).append(" of ").append(posted.size).append(": shade\n")
            Windows.renderView(view, 1, this)
        }
    }

    /** What `tap` reaches in the shade when no window has it: a view by id name, else by text. */
    fun find(app: Application, what: String): View? {
        val views = posted(app).flatMap { Windows.shownViews(it.second) }
        return views.firstOrNull { Windows.idName(it) == what } ?: views.firstOrNull { Windows.textOf(it).contains(what) }
    }

    /** A tap on a notification's view: the click of the button around it (the shade then closes). */
    fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick()
    }
}
