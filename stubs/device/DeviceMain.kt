// Host stand-in: the phone's screen and touch for running the app under Robolectric. This is the
// entry point of a run (stubs/run.sh): it starts the ledger server stand-in, points the app at it
// and hands the terminal to DeviceSession, which Robolectric runs inside the Android environment
// it builds from the app's manifest (MyApp is created as the Application).
package device

import ledger.LedgerServer
import org.junit.runner.JUnitCore
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream

/** Where the ledger server's settings come from when neither -Dledger.settings nor LEDGER_SETTINGS says. */
private const val DEFAULT_SETTINGS = "stubs/ledger-settings.json"

fun main() {
    // One UTF-8 stdout for the device, the server's request log and the app's own System.out,
    // flushed at every line so a pipe sees each screen as soon as it is printed.
    System.setOut(PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8"))

    val logging = System.getenv("DEVICE_LOG") == "1"
    if (logging) {
        // Robolectric's own log and the app's android.util.Log lines, only when asked for.
        System.setProperty("robolectric.logging", "stdout")
        System.setProperty("robolectric.logging.enabled", "true")
    }
    System.setProperty(DEVICE_LOG_PROPERTY, logging.toString())

    val settings = File(
        System.getProperty("ledger.settings") ?: System.getenv("LEDGER_SETTINGS") ?: DEFAULT_SETTINGS
    )
    if (!settings.isFile) {
        System.err.println("device: no ledger settings file at ${settings.path}")
        System.exit(2)
    }

    val server = LedgerServer.start(0, settings)
    // Read by the app (RetrofitConfiguration's BASE_URL setting and the WeChat token URL).
    System.setProperty("jizhang.base_url", server.url())
    System.setProperty("jizhang.wx_token_url", server.url() + "/sns/oauth2/access_token")
    if (logging) System.err.println("device: ledger server on ${server.url()} with ${settings.path}")

    val result = JUnitCore.runClasses(DeviceSession::class.java)
    for (failure in result.failures) {
        System.err.println("device: the session broke: ${failure.description}")
        System.err.println(failure.trace)
    }

    server.stop()
    System.out.flush()
    // The app's and the network's worker threads would keep the JVM alive.
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/** System property telling the session (which runs in Robolectric's sandbox) whether DEVICE_LOG=1. */
const val DEVICE_LOG_PROPERTY = "device.log"
