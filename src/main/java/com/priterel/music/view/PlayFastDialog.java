/*
 * Shows a seek bar over the song being played so the user can pick a new playback position, and
 * hands that position to the shared AudioPlayer once input stops. The constructor stores the start
 * position and the bar's maximum, and initView builds the bar. Each onProgressChanged call updates
 * the time label and the direction hint, then restarts a 1.8-second timer on the handler. When the
 * timer fires, the handler seeks, closes the dialog and clears the activity's fast-seeking flag;
 * the context passed in must be a SongPlayActivity.
 */
package com.priterel.music.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priterel.music.R;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.StringUtils;

public class PlayFastDialog extends Dialog implements SeekBar.OnSeekBarChangeListener{

    public Context context;
    public SeekBar seekBar;
    public TextView hintText;
    /**
     * Latest bar value, written by onProgressChanged and read when the timer fires, so the seek
     * uses whatever value was set last.
     */
    public int progress;
    public int max;
    public int startProgress;
    public TextView timeText;
    /**
     * Previous bar value, kept only to tell whether the newest change moved forward or backward.
     */
    public int lastProgress;
    public SongPlayActivity activity;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                AudioPlayer.getInstance().seekTo(progress);
                PlayFastDialog.this.dismiss();
                activity.setFastSeeking(false);
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The context is cast to SongPlayActivity, so passing any other context throws
     * ClassCastException here.
     */
    public PlayFastDialog(Context context, int startProgress, int max) {
        super(context, R.style.MyDialogTop);
        this.context = context;
        this.startProgress = startProgress;
        this.max = max;
        activity = (SongPlayActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.playfastdialoglayout, null);
        setContentView(view);
        hintText = view.findViewById(R.id.iv_pic);
        timeText = view.findViewById(R.id.tv_updatetime);
        timeText.setText(StringUtils.formatTime(startProgress) + "/" + StringUtils.formatTime(max));
        seekBar = view.findViewById(R.id.id_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // The listener is attached before setMax and setProgress. When startProgress differs from
        // the bar's current value, the initial setProgress runs onProgressChanged and arms the
        // timer, so the dialog seeks and closes by itself after 1.8 seconds even if the user never
        // touches it.
        seekBar.setMax(max);
        seekBar.setProgress(startProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        // lastProgress starts at 0, and an unchanged value falls into the else branch. For
        // example, 30000 after 45000 gives -15000, so the second label is shown.
        if (progress - lastProgress > 0) {
            updateHint(true);
        } else {
            updateHint(false);
        }
        timeText.setText(StringUtils.formatTime(progress) + "/" + StringUtils.formatTime(max));
        // seek only once the progress has stayed unchanged for 1.8s
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 1800);
        lastProgress = progress;
    }


    /**
     * Picks the first label when b is true (progress rose) and the second label otherwise.
     */
    public void updateHint(boolean b) {
        if (b) {
            hintText.setText("快 进");
        } else {
            hintText.setText("快 退");
        }
    }
}
