/* Stand-in for the speech recognition SDK, which can't be had here (no registry serves it): the
 * recognizer. It "hears" only what the host passed to SpeechStandIn.hear. Every callback is posted
 * to the main looper, in the order a real engine reports them: ready, begin of speech, end of
 * speech, then a final result or an error, and exit. */
package com.speech.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class SpeechRecognizer {
    /** Nothing was said before the recognition was stopped. */
    public static final int ERROR_NO_MATCH = 7;
    /** start was called while a recognition was still running. */
    public static final int ERROR_BUSY = 8;
    /** The recognizer was used after release. */
    public static final int ERROR_CLIENT = 5;

    public interface RecognitionListener {
        void onReady();

        void onBeginOfSpeech();

        void onEndOfSpeech();

        /** results: best candidate first. */
        void onResults(String[] results);

        void onError(int errorCode, String message);

        /** The recognition is over, after a result, an error or cancel. */
        void onExit();
    }

    private static final int IDLE = 0;
    private static final int LISTENING = 1;
    private static final int RELEASED = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognitionListener mListener;
    private int mState = IDLE;

    public SpeechRecognizer(Context context) {
    }

    public void setRecognitionListener(RecognitionListener listener) {
        mListener = listener;
    }

    /** Starts listening. params are the engine options; the stand-in has none to honour. */
    public void start(Map<String, ?> params) {
        synchronized (this) {
            if (mState == RELEASED) {
                post(new Error(ERROR_CLIENT, "recognizer released"));
                return;
            }
            if (mState == LISTENING) {
                post(new Error(ERROR_BUSY, "recognizer busy"));
                return;
            }
            mState = LISTENING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onReady();
            }
        });
        String said = SpeechStandIn.takePending();
        if (said != null) {
            deliver(said);
        } else {
            SpeechStandIn.listen(this);
        }
    }

    /** End of input: without words heard so far, the recognition ends with ERROR_NO_MATCH. */
    public void stop() {
        synchronized (this) {
            if (mState != LISTENING) return;
            mState = IDLE;
        }
        SpeechStandIn.stopListening(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) return;
                mListener.onEndOfSpeech();
                mListener.onError(ERROR_NO_MATCH, "no speech heard");
                mListener.onExit();
            }
        });
    }

    /** Drops the running recognition without a result. */
    public void cancel() {
        synchronized (this) {
            if (mState != LISTENING) return;
            mState = IDLE;
        }
        SpeechStandIn.stopListening(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onExit();
            }
        });
    }

    public void release() {
        synchronized (this) {
            mState = RELEASED;
        }
        SpeechStandIn.stopListening(this);
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    /** Called with the words heard while listening: the speech begins, ends and is recognized. */
    boolean deliver(final String text) {
        synchronized (this) {
            if (mState != LISTENING) return false;
            mState = IDLE;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) return;
                mListener.onBeginOfSpeech();
                mListener.onEndOfSpeech();
                mListener.onResults(new String[]{text});
                mListener.onExit();
            }
        });
        return true;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private class Error implements Runnable {
        private final int mCode;
        private final String mMessage;

        Error(int code, String message) {
            mCode = code;
            mMessage = message;
        }

        @Override
        public void run() {
            if (mListener != null) mListener.onError(mCode, mMessage);
        }
    }
}
