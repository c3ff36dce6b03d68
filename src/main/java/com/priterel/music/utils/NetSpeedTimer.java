/*
 * Polls a NetSpeed object on a background java.util.Timer and posts each reading to a Handler as a
 * Message. Callers set delay and period through the chained setters, then call start(). The Timer
 * thread runs SpeedTimerTask, whose run() builds the message, and the Handler delivers it on its
 * own thread. stop() cancels both the task and the Timer.
 */
package com.priterel.music.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 *   定时查询网速
 */

public class NetSpeedTimer {

    public Context context;
    public long delay=1000;   //延时一秒
    public long period=1000;  //循环间隔时间
    public Handler handler;
    public NetSpeed netSpeed;
    public SpeedTimerTask timerTask;
    private Timer timer;
    /**
     * start() passes this value as the task's what. run() tests it against the same literal, so
     * while the field keeps this value messages carry 101010, and any other value is sent as-is.
     */
    public int defaultWhat = -101011010;  //未指定 what 的标识，此时消息使用 101010

    public NetSpeedTimer(Context context,NetSpeed netSpeed,Handler handler){
        this.context=context;
        this.netSpeed=netSpeed;
        this.handler=handler;
    }
    /**
     * The setters return this for chaining. They take effect only at the next start(), because a
     * running Timer keeps the schedule it was given.
     */
    public NetSpeedTimer setDelay(long delay){
        this.delay=delay;
        return this;
    }
    public NetSpeedTimer setPeriod(long period){
        this.period=period;
        return this;
    }
    /**
     * Each call cancels the previous Timer, makes a new one and replaces timerTask, so stop() cancels
     * the task from the latest start().
     */
    public void start(){
        if(timer != null){
            timer.cancel();
        }
        timer  = new Timer();
        timerTask = new SpeedTimerTask(context,netSpeed,handler,defaultWhat);
        // This is a fixed-delay schedule in milliseconds: the first run comes after delay, then
        // one every period. Timer throws IllegalArgumentException for a negative delay or for a
        // period of zero or less.
        timer.schedule(timerTask,delay,period);
    }

    /**
     * It can be called before start() or more than once, since both steps are null-checked. timer
     * is cleared so that a later start() builds a fresh one.
     */
    public void stop(){
        if(timerTask != null){
            timerTask.cancel();
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 继承 TimerTask 创建定时任务: 返回当前网络速度
     */
    public static class SpeedTimerTask extends TimerTask{
        public NetSpeed netSpeed;
        public Handler handler;
        public Context context;
        public int what;

        public SpeedTimerTask(Context context,NetSpeed netSpeed,Handler handler,int what){
            this.context=context;
            this.handler=handler;
            this.netSpeed=netSpeed;
            this.what = what;
        }

        @Override
        public void run() {
            // This runs on the Timer thread, and a tick without a NetSpeed or Handler is skipped
            // silently. context must be non-null because its application uid is read on every
            // tick.
            if(netSpeed != null && handler != null){
                Message message = handler.obtainMessage();
                if(this.what != -101011010){
                    message.what = this.what;
                }else {
                    message.what = 101010;
                }
                message.obj=netSpeed.getNetSpeed(context.getApplicationInfo().uid);
                handler.sendMessage(message);
            }
        }
    }
}
