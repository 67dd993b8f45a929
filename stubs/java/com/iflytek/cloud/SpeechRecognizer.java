// Stand-in for the iFlytek speech SDK (MSC) dictation recognizer. There is no microphone or speech
// service: what the microphone "hears" is a setting, SpeechRecognizer.setHeardText(String), or else
// the system property "iflytek.heard".
//
// startListening(listener) posts to the main thread: onBeginOfSpeech, then (the speech is over at
// once) the heard text as iFlytek dictation JSON pieces through onResult(result, isLast) - one piece
// per character {"sn":n,"ls":false,"ws":[{"cw":[{"w":"<char>"}]}]}, then a last piece with "。"
// (ls true; when ASR_PTT is "0" the last character's piece is the last instead) - then
// onEndOfSpeech. When nothing is heard, or stopListening came before the result: onEndOfSpeech,
// then onError(SpeechError 10118 "no speech"). cancel and destroy drop the session without further
// callbacks.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {

    private static volatile String sHeardText;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private Session mSession;

    private SpeechRecognizer() {
    }

    /** Sets what the microphone hears from now on; null falls back to property "iflytek.heard". */
    public static void setHeardText(String text) {
        sHeardText = text;
    }

    /** The listener is told ErrorCode.SUCCESS on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.mMainHandler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
    }

    /** Sets a parameter; PARAMS (with null) clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        cancel();
        final Session session = new Session();
        mSession = session;
        final String text = sHeardText != null ? sHeardText : System.getProperty("iflytek.heard");
        final boolean punctuation = !"0".equals(mParams.get(SpeechConstant.ASR_PTT));
        mMainHandler.post(() -> {
            if (session.cancelled) {
                return;
            }
            listener.onBeginOfSpeech();
            if (session.stopped || text == null || text.isEmpty()) {
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
                return;
            }
            List<String> pieces = pieces(text, punctuation);
            for (int i = 0; i < pieces.size() && !session.cancelled; i++) {
                listener.onResult(new RecognizerResult(pieces.get(i)), i == pieces.size() - 1);
            }
            if (!session.cancelled) {
                listener.onEndOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Ends the session; before its result came, with nothing heard. */
    public void stopListening() {
        if (mSession != null) {
            mSession.stopped = true;
        }
    }

    /** Drops the session: no more callbacks. */
    public void cancel() {
        if (mSession != null) {
            mSession.cancelled = true;
            mSession = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static List<String> pieces(String text, boolean punctuation) {
        List<String> chars = new ArrayList<>();
        text.codePoints().forEach(cp -> chars.add(new String(Character.toChars(cp))));
        if (punctuation) {
            chars.add("。");
        }
        List<String> pieces = new ArrayList<>();
        try {
            for (int i = 0; i < chars.size(); i++) {
                JSONObject cw = new JSONObject().put("w", chars.get(i));
                JSONObject ws = new JSONObject().put("cw", new JSONArray().put(cw));
                pieces.add(new JSONObject().put("sn", i + 1).put("ls", i == chars.size() - 1)
                        .put("ws", new JSONArray().put(ws)).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return pieces;
    }

    private static final class Session {
        boolean cancelled;
        boolean stopped;
    }
}
