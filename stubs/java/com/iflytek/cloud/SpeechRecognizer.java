// Stand-in for the iFlytek speech SDK (MSC) dictation recognizer. There is no microphone or speech
// service: what the microphone "hears" is a setting, SpeechRecognizer.setHeardText(String), or else
// the system property "iflytek.heard".
//
// startListening(listener) posts to the main thread: onBeginOfSpeech, then (the speech is over at
// once) the heard text as iFlytek dictation JSON pieces through onResult(result, isLast) - one piece
// per character {"sn":n,"ls":false,"ws":[{"cw":[{"w":"<char>"}]}]}, then a last piece with "。"
// (ls true; when ASR_PTT is "0" the last character's piece is the last instead) - then
// onEndOfSpeech. When nothing is heard: onBeginOfSpeech, then onError(SpeechError 10118 "no speech");
// without an appid given to SpeechUtility, onError(10106) instead of any result.
// stopListening before the result came ends the session with what was heard so far, i.e. nothing:
// onEndOfSpeech, then onError(10118). cancel and destroy drop the session without further callbacks.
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

    private static String heardText() {
        String text = sHeardText;
        return text != null ? text : System.getProperty("iflytek.heard");
    }

    /** The listener is told ErrorCode.SUCCESS on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Sets a parameter; a null value removes it, and PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        final Session session = new Session(listener);
        mSession = session;
        final String text = heardText();
        final boolean punctuation = !"0".equals(mParams.get(SpeechConstant.ASR_PTT));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!session.cancelled) {
                    session.listener.onBeginOfSpeech();
                }
            }
        });
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session.cancelled || session.stopped) {
                    return;
                }
                session.done = true;
                if (SpeechUtility.appId() == null) {
                    session.listener.onError(new SpeechError(ErrorCode.MSP_ERROR_INVALID_PARA, "no appid"));
                    return;
                }
                if (text == null || text.isEmpty()) {
                    session.listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
                    return;
                }
                List<String> pieces = pieces(text, punctuation);
                for (int i = 0; i < pieces.size() && !session.cancelled; i++) {
                    session.listener.onResult(new RecognizerResult(pieces.get(i)), i == pieces.size() - 1);
                }
                if (!session.cancelled) {
                    session.listener.onEndOfSpeech();
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Ends the session; before its result came, with nothing heard (onEndOfSpeech, onError). */
    public void stopListening() {
        final Session session = mSession;
        if (session == null || session.cancelled || session.stopped || session.done) {
            return;
        }
        session.stopped = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session.cancelled) {
                    return;
                }
                session.listener.onEndOfSpeech();
                session.listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
            }
        });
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
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            chars.add(new String(Character.toChars(cp)));
            i += Character.charCount(cp);
        }
        if (punctuation) {
            chars.add("。");
        }
        List<String> pieces = new ArrayList<>();
        for (int i = 0; i < chars.size(); i++) {
            pieces.add(piece(i + 1, i == chars.size() - 1, chars.get(i)));
        }
        return pieces;
    }

    private static String piece(int sn, boolean last, String word) {
        try {
            JSONObject cw = new JSONObject().put("w", word);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Session {
        final RecognizerListener listener;
        boolean cancelled;
        boolean stopped;
        boolean done;

        Session(RecognizerListener listener) {
            this.listener = listener;
        }
    }
}
