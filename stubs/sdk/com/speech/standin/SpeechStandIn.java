/* Stand-in for the speech recognition SDK, which can't be had here (no registry serves it). There
 * is no microphone or recognition engine behind it: the host hands it the words the user "says"
 * with hear(text) (the text device of a run calls it when the user types `say <text>`), and a
 * started recognition delivers them as its final result. */
package com.speech.standin;

import java.util.ArrayList;
import java.util.List;

public final class SpeechStandIn {
    private static final List<SpeechRecognizer> sListening = new ArrayList<>();
    private static String sPending;

    private SpeechStandIn() {
    }

    /**
     * The user says text. A recognition that is listening now takes it at once, as if the speaker
     * had paused; otherwise it is kept for the next recognition that starts. A later hear replaces
     * words nobody took yet.
     */
    public static void hear(String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String said = text.trim();
        while (true) {
            SpeechRecognizer listener;
            synchronized (SpeechStandIn.class) {
                if (sListening.isEmpty()) {
                    sPending = said;
                    return;
                }
                listener = sListening.remove(0);
            }
            // One that stopped in the meantime does not take the words; the next one may.
            if (listener.deliver(said)) {
                return;
            }
        }
    }

    /** Words said while no recognition was listening, or null; taking them clears them. */
    static synchronized String takePending() {
        String text = sPending;
        sPending = null;
        return text;
    }

    static synchronized void listen(SpeechRecognizer recognizer) {
        if (!sListening.contains(recognizer)) {
            sListening.add(recognizer);
        }
    }

    static synchronized void stopListening(SpeechRecognizer recognizer) {
        sListening.remove(recognizer);
    }
}
