/*
 * Shows a countdown split into day, hour, minute and second text fields. setCountDown starts a
 * java.util.Timer that lowers countDown by one each second on the timer's thread and sends message
 * 1 to the handler. The handler formats the value with getTime and writes the four parts into the
 * text fields. The fields change only from the first tick onward, and stop changing once the count
 * goes below zero while the timer keeps running. Detaching the view cancels the timer and task and
 * drops pending messages.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 标题: com.dorvezo.bookfree.ui.view.LimitedCountDownView
 */
public class LimitedCountDownView extends RelativeLayout {
    private TextView textDay;
    private TextView textHour;
    private TextView textMinute;
    private TextView textSecond;

    private Context context;

    /**
     * Remaining seconds; decremented on the timer thread and read in handleMessage.
     */
    private int countDown = 0;


    private Timer timer;

    private TimerTask task;

    public LimitedCountDownView(Context context) {
        super(context);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_limited_countdown, this);
        textDay = findViewById(R.id.text_day);
        textHour = findViewById(R.id.text_hour);
        textMinute = findViewById(R.id.text_minute);
        textSecond = findViewById(R.id.text_second);
    }

    /**
     * Cancels any running timer so only one ever ticks; the first decrement and display come one
     * second after this call, so the fields are not updated before then.
     */
    public void setCountDown(int countDown) {
        if (timer != null) {
            timer.cancel();
        }
        this.countDown = countDown;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so text updates are routed through the
                // handler rather than done here.
                LimitedCountDownView.this.countDown--;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 1000, 1000);
    }


    /**
     * 重写Handler,更新倒计时时间
     */
    final Handler handler = new Handler() {
        // A Handler built with the no-argument constructor uses the looper of the thread that
        // creates this view, so text updates run on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Values below zero are skipped, so the display stays at the last value shown,
                    // "00:00:00:00", after reaching zero.
                    if (countDown >= 0) {
                        String timeTotal = getTime(countDown);
                        if (timeTotal != null) {
                            // getTime returns four colon-separated parts for any count of 0 or
                            // more, so indexes 0–3 exist.
                            String[] times = timeTotal.split(":");
                            textDay.setText(times[0]);
                            textHour.setText(times[1]);
                            textMinute.setText(times[2]);
                            textSecond.setText(times[3]);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Formats seconds as "DD:HH:MM:SS". Examples: 5 gives "00:00:00:05", and 75 gives
     * "00:00:01:15". 90061 gives hour 25, minute 1, second 1, then day 1 and hour 1, so
     * "01:01:01:01". The day always gets a single "0" prefix, so 10 or more days show three
     * digits.
     */
    public String getTime(int second) {
        String time = "";
        if (second < 10) {
            time = "00:00:00:0" + second;
        } else if (second < 60) {
            time = "00:00:00:" + second;
        } else if (second < 3600) {
            int minute = second / 60;
            second = second - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    time = "00:00:0" + minute + ":0" + second;
                } else {
                    time = "00:00:0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    time = "00:00:" + minute + ":0" + second;
                } else {
                    time = "00:00:" + minute + ":" + second;
                }
            }
        } else {
            // Hours are taken out first, then minutes, then seconds; days are split off the hours
            // after that.
            int hour = second / 3600;
            int minute = (second - hour * 3600) / 60;
            second = second - minute * 60 - hour * 3600;
            int day = hour / 24;
            if (day > 0) {
                hour = hour - day * 24;
            }
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        time = "0" + day + ":0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        time = "0" + day + ":0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        time = "0" + day + ":0" + hour + ":" + minute + ":0" + second;
                    } else {
                        time = "0" + day + ":0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        time = "0" + day + ":" + hour + ":0" + minute + ":0" + second;
                    } else {
                        time = "0" + day + ":" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        time = "0" + day + ":" + hour + ":" + minute + ":0" + second;
                    } else {
                        time = "0" + day + ":" + hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
        return time;
    }
}
