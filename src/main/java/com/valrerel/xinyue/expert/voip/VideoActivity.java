/*
 * Places an outgoing VoIP call to the number passed in the Intent and shows its progress as text.
 * onCreate registers this screen as the call listener and then starts the call, keeping the
 * returned call id. onCallEvents uses that id to ignore other calls. Both the hang-up button and
 * onDestroy release the call, and onDestroy also detaches the listener and clears
 * VoIPCallHelper.mHandlerVideoCall.
 */
package com.valrerel.xinyue.expert.voip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 视频通话：呼叫患者的 VoIP 账号，显示通话状态，挂断后关闭
 */
public class VideoActivity extends BaseActivity implements ECVoIPCallManager.OnVoIPListener {
    private static final String EXTRA_CALL_NAME = "com.valrerel.xinyue.expert.VoIP_CALL_NAME";
    private static final String EXTRA_CALL_NUMBER = "com.valrerel.xinyue.expert.VoIP_CALL_NUMBER";
    /**
     * This extra must hold an ECVoIPCallManager.CallType, because onCreate casts the serializable
     * extra to that type.
     */
    private static final String EXTRA_CALL_TYPE = "com.ccp.phone.call_type";

    private TextView txtState;
    private String callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String name = getIntent().getStringExtra(EXTRA_CALL_NAME);
        String number = getIntent().getStringExtra(EXTRA_CALL_NUMBER);
        ECVoIPCallManager.CallType type = (ECVoIPCallManager.CallType) getIntent().getSerializableExtra(EXTRA_CALL_TYPE);
        ((TextView) findViewById(R.id.video_call_name)).setText("正在呼叫 " + name);
        txtState = (TextView) findViewById(R.id.video_call_state);
        findViewById(R.id.video_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, which calls releaseCall on the same id a second time.
                VoIPCallHelper.releaseCall(callId);
                finish();
            }
        });
        // Registered before makeCall so the new call's first state events reach this screen.
        VoIPCallHelper.setOnCallEventNotifyListener(this);
        txtState.setText("呼叫中...");
        // The returned id is the only link between this screen and its call; onCallEvents compares
        // every event against it.
        callId = VoIPCallHelper.makeCall(type, number);
    }

    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall call) {
        // The SDK listener is shared by every call, so events of any other call are dropped. While
        // callId is still null, equals is false and all events are skipped.
        if (!call.getCallId().equals(callId)) {
            return;
        }
        // Only these five states change the text; any other state leaves the last message showing.
        switch (call.getState()) {
            case ECCALL_PROCEEDING:
                txtState.setText("正在连接 VoIP 账号 " + call.getCallee());
                break;
            case ECCALL_ALERTING:
                txtState.setText("对方振铃，等待接听");
                break;
            case ECCALL_ANSWERED:
                txtState.setText("已接通（无音视频）");
                break;
            case ECCALL_FAILED:
                txtState.setText("呼叫失败：" + call.getReason());
                break;
            case ECCALL_RELEASED:
                txtState.setText("通话已结束");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 离开界面即挂断
        VoIPCallHelper.setOnCallEventNotifyListener(null);
        // This releases the call even when the screen closes without the hang-up button, for
        // example through Back.
        VoIPCallHelper.releaseCall(callId);
        // Clearing the flag here marks that VideoActivity no longer handles a video call.
        VoIPCallHelper.mHandlerVideoCall = false;
        super.onDestroy();
    }
}
