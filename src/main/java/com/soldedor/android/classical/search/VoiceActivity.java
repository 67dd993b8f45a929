/*
 * Push-to-talk voice search using the iFlytek recognizer. Holding the microphone image starts a
 * session, and the final recognized text opens SearchWordActivity. initVoice creates the
 * recognizer from initData, setParam reapplies its parameters from SharedPreferences on every
 * press, and onDestroy releases it. Partial results gather in mIatResults keyed by their sn field
 * and are joined in arrival order. A VoicePresenter supplies hot words, of which at most eight are
 * listed; tapping one also starts a search. switchlayout toggles between the hot-word view and the
 * state tip.
 */
package com.soldedor.android.classical.search;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.model.HotWord;
import com.soldedor.android.classical.search.adapter.HotWordAdapter;
import com.soldedor.android.classical.search.presenter.VoicePresenter;
import com.soldedor.android.classical.search.presenter.VoicePresenterImpl;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.rxpermissions.RxPermissions;
import com.soldedor.android.classical.utils.xfutils.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VoiceActivity extends DictWrapActivity implements VoicePresenter.View, View.OnClickListener {



    @BindView(R.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.tv_bottom)
    TextView mTvBottomTip;
    @BindView(R.id.tv_talk_state)
    TextView mTvTalkStateTip;
    @BindView(R.id.lv_hot_word)
    ListView mLvHotWord;
    @BindView(R.id.tv_top)
    TextView mTvTopTip;
    @BindView(R.id.iv_wave)
    ImageView mIvWave;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 设置听写引擎
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private VoicePresenter mPresenter;
    private HotWordAdapter mAdapter;
    private final static String TAG = VoiceActivity.class.getName();
    private final static int OFFSET = 600;

    /**
     * Set from a direct check on each touch; when the check fails, the RxPermissions callback
     * writes the request's answer here.
     */
    private boolean hasRecordPermission = false;
    private SpeechRecognizer mIat;
    private SharedPreferences mSharedPreferences;
    /**
     * Built once in initView and restarted on each press.
     */
    private AnimationSet mAnimationSet;
    //记录点击按键时间，用于简单判断误触或输入
    private long mLastDownTime;
    /**
     * Together with mLastDownTime it measures how long the microphone was held.
     */
    private long mLastUpTime;
    /**
     * Set in onPause and cleared in onResume; onResult reads it so that a final result arriving
     * while paused starts no search.
     */
    private boolean mIsActivityOnPause;

    @Override
    protected int getLayout() {
        return R.layout.activity_voice;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // The touch listener wired here uses mIat and mSharedPreferences, which only initVoice
        // creates, so a press works only after initData has run.
        initView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
    }

    RxPermissions mRxPermissions;

    /**
     * Created lazily and reused, so every touch shares one RxPermissions instance.
     */
    private RxPermissions getRxPermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(mActivity);
        }

        return mRxPermissions;
    }

    private void initView() {
        // The adapter starts with no data; setHotWord fills it once the presenter answers.
        mAdapter = new HotWordAdapter(mActivity, null, R.layout.item_voice_hot_word);
        mLvHotWord.setAdapter(mAdapter);
        mLvHotWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped hot word's character is searched directly, with no voice step.
                String word = mAdapter.getItem(position).getCharacter();
                SearchWordActivity.start(mActivity, word);
            }
        });

        mAnimationSet = initAnimationSet();

        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Permission is checked again on every touch event. When it is missing, a request
                // is fired, and this event goes on only if hasRecordPermission is true by the
                // check below.
                if (CommonUtils.isHasPermission(mContext)) {
                    hasRecordPermission = true;
                } else {
                    hasRecordPermission = false;
                    getRxPermission()
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    hasRecordPermission = granted;
                                }
                            });
                }

                if (!hasRecordPermission) {
                    showToast(getString(R.string.voice_permission));
                    // Returning false on the down event means the rest of the gesture is not
                    // delivered to this listener.
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastDownTime = System.currentTimeMillis();
                    mTvTopTip.setVisibility(View.GONE);
                    mLvHotWord.setVisibility(View.GONE);
                    mTvTalkStateTip.setVisibility(View.VISIBLE);
                    mTvTalkStateTip.setText(getString(R.string.dict_say_hint_click));
                    mTvBottomTip.setText(getString(R.string.dict_loosen_to_search));

                    showWaveAnimation();
                    // Old partial results are cleared and parameters reapplied before each
                    // session, so text from an earlier press cannot mix into this one.
                    mIatResults.clear();
                    setParam();
                    mIat.startListening(mRecognizerListener);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clearWaveAnimation();
                    mTvBottomTip.setText(getString(R.string.dict_click_to_say));
                    //根据按下时间简单判断有效操作
                    mLastUpTime = System.currentTimeMillis();
                    // A hold under 120 ms counts as an accidental tap: listening stops and the
                    // failure tip shows. Example: down at 1000 and up at 1080 gives 80 < 120.
                    // Longer holds restore the hot-word layout and do not call stopListening, so
                    // the session can still deliver its result.
                    if (mLastUpTime - mLastDownTime < 120) {
                        switchlayout(false);
                        mIat.stopListening();
                    } else {
                        switchlayout(true);
                    }
                }
                // A cancelled gesture stops listening and the animation but leaves the visible
                // layout as it was.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mIat.stopListening();
                    clearWaveAnimation();
                    mTvBottomTip.setText(getString(R.string.dict_click_to_say));
                }
                return true;
            }
        });
    }



    private AnimationSet initAnimationSet() {
        AnimationSet as = new AnimationSet(true);

        // Scales the wave from 1.0 to 1.4 about its centre while fading alpha from 1.0 to 0.1.
        // Both take 1200 ms, repeat until clearWaveAnimation, and run together in one set with a
        // shared interpolator.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1200);
        sa.setRepeatCount(Animation.INFINITE);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
        aa.setDuration(1200);
        aa.setRepeatCount(Animation.INFINITE);

        as.addAnimation(sa);
        as.addAnimation(aa);

        return as;
    }

    private void showWaveAnimation() {
        mIvWave.startAnimation(mAnimationSet);
    }

    private void clearWaveAnimation() {
        mIvWave.clearAnimation();
    }

    private void initData() {
        mPresenter = new VoicePresenterImpl(this);
        // Hot words are requested before the recognizer is built; the answer comes back through
        // setHotWord or setHotWordFail.
        mPresenter.getHotWord();

        initVoice();
    }

    @Override
    @OnClick({ R.id.ll_close})
    public void onClick(View v) {
        finish();
    }

    /**
     * 初始化语音识别
     */
    private void initVoice() {
        // 设置应用appid
        SpeechUtility.createUtility(mActivity, SpeechConstant.APPID + getResources().getString(R.string.xf_app_id));

        // 创建SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(mActivity, new InitListener() {
            @Override
            public void onInit(int code) {
                // A failed init is only logged; mIat is still assigned and used by later presses.
                if (code != ErrorCode.SUCCESS) {
                    Log.d(getString(R.string.search_voiceactivity_initfail), String.valueOf(code));
                }
            }
        });
        // These preferences feed setParam, whose defaults apply for any key never written.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.e(TAG,"onBeginOfSpeech=" + getString(R.string.search_voiceactivity_voice));
        }

        @Override
        public void onError(SpeechError error) {
            // The permission toast appears only when recording permission is missing.
            if (!CommonUtils.isHasPermission(mContext)) {
                showToast(getString(R.string.voice_permission));
            }
            // The release of a long press has hidden the state tip already: show it again.
            switchlayout(false);
            Log.e(TAG,"onError=" + error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            Log.e(TAG,"onEndOfSpeech=" + getString(R.string.voice_speech));
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial result goes through printResult, so mIatResults grows with each sn;
            // only the last result is acted on.
            String strResult = printResult(results);

            if (isLast) {
                // 最后的结果
                strResult = strResult.replaceAll("。", "");
                // Full stops are removed before searching. The search starts only while the
                // activity is neither finishing nor paused, so a result that arrives after leaving
                // the screen is dropped.
                if (!isFinishing() && !mIsActivityOnPause) {
                    SearchWordActivity.start(mActivity, strResult);
                    switchlayout(true);
                }
                Log.e(TAG, "onResult=" + strResult +"   isLast="+ isLast);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d(getString(R.string.voice_onevent), "session id =" + sid);
            }
        }
    };

    /**
     * Parses one result's text with JsonParser and stores it under that result's sn. It then
     * rebuilds the whole sentence by joining all stored parts in LinkedHashMap insertion order; a
     * repeated sn replaces its earlier text in place. Example: sn 1 with "ab" and sn 2 with "cd"
     * gives "abcd". If the JSON fails to parse, sn stays null and the text is stored under the
     * null key.
     */
    private String printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            Log.i(TAG, "JSONException", e);
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

    /**
     * Clears all parameters, then sets the cloud engine, JSON results, language, endpoints and
     * punctuation. With the "mandarin" default, the language is zh_cn and the accent mandarin; an
     * "en_us" preference sets only the language. The front and back endpoint values default to
     * 4000 and 1000.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if ("en_us".equals(lag)) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Session audio is saved as wav at msc/iat.wav under the app's files directory.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getFilesDir().getAbsolutePath() + "/msc/iat.wav");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时释放资源
        if (null != mIat) {
            // cancel runs before destroy to end any running session; the null check covers a
            // destroy before initVoice ran.
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public void toast(@StringRes int pStringRes) {
        showToast(getString(pStringRes));
    }

    @Override
    public void setHotWord(List<HotWord> hotWords) {
        // Only the first eight hot words are shown. Example: twelve words show items 0 to 7,
        // passed as a subList view of the presenter's list.
        if (hotWords.size() > 8) {
            List<HotWord> subList = hotWords.subList(0, 8);
            mAdapter.replaceAll(subList);
        } else {
            mAdapter.replaceAll(hotWords);
        }

    }

    @Override
    public void setHotWordFail() {
        // On failure only the top tip text changes; the list keeps whatever it already held.
        mTvTopTip.setText(getString(R.string.dict_search_network_error_text));
    }

    @Override
    public CommandTransfer getCommandTransfer() {
        // The activity itself serves as its CommandTransfer.
        return this;
    }

    /**
     * 响应点击事件改变布局隐藏与显示事件
     */
    public void switchlayout(boolean flag) {
        // true shows the top tip and hot words and hides the state tip, resetting it to the prompt
        // text; false hides them and shows the failure text. Both branches reset the bottom tip to
        // the press prompt.
        if (flag) {
            mTvTopTip.setVisibility(View.VISIBLE);
            mLvHotWord.setVisibility(View.VISIBLE);
            mTvTalkStateTip.setText(getString(R.string.dict_say_hint_click));
            mTvTalkStateTip.setVisibility(View.GONE);
        } else {
            mTvTopTip.setVisibility(View.GONE);
            mLvHotWord.setVisibility(View.GONE);
            mTvTalkStateTip.setText(getString(R.string.dict_say_result_fail));
            mTvTalkStateTip.setVisibility(View.VISIBLE);
        }
        mTvBottomTip.setText(getString(R.string.dict_click_to_say));
    }
}
