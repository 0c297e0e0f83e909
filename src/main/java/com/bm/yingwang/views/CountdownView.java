/*
 * Shows a countdown as two-digit day, hour and minute fields, driven by a CountDownTimer that
 * ticks once per second. Callers set the duration with setTimeMillisecond and then call
 * startTimer, which cancels any running timer before starting a new one. onFinish forwards to the
 * optional TimeFinishListener.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.yingwang.R;

/**
 * 自定义倒计时控件
 */
public class CountdownView extends LinearLayout{
	
	
	long millisecond=0;
	DownTimer downTimer = null;
	TextView day1,day2,hour1,hour2,minute1,minute2;
	private TimeFinishListener timeFinishListener;
	
	public CountdownView(Context context) {
		this(context,null);
	}
	
	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.count_dow_timer_layout, this);
		day1 = (TextView) view.findViewById(R.id.tv_timer_day1);
		day2 = (TextView) view.findViewById(R.id.tv_timer_day2);
		hour1 = (TextView) view.findViewById(R.id.tv_timer_hour1);
		hour2 = (TextView) view.findViewById(R.id.tv_timer_hour2);
		minute1 = (TextView) view.findViewById(R.id.tv_timer_minute1);
		minute2 = (TextView) view.findViewById(R.id.tv_timer_minute2);
	}
	
	public void setTimeMillisecond(long millisecond) {
		this.millisecond = millisecond;
	}
	
	public void setTimeFinishListener(TimeFinishListener timeFinishListener) {
		this.timeFinishListener = timeFinishListener;
	} 
	
	public void startTimer() {
		// A zero or negative duration starts nothing and leaves any running timer alone.
		if (millisecond>0) {
			stopTimer();
			downTimer = new DownTimer(millisecond, 1000);
			downTimer.start();
		}
	}
	
	public void stopTimer() {
		if (downTimer != null) {
			downTimer.cancel();
		}
	}
	
	
	class DownTimer extends CountDownTimer {

		public DownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		//毫秒
		@Override
		public void onTick(long millisUntilFinished) {
			// Worked example: 90061000 ms gives 90061 s, which is 1 day, 1 hour, 1 minute and 1
			// second, shown as 01 01 01.
			long second = millisUntilFinished / 1000;

			String day = String.valueOf(second / (60 * 60 * 24));
			String hh = String.valueOf(second % (60 * 60 * 24) / (60 * 60));
			String mm = String.valueOf(second % (60 * 60) / 60);
			String ss = String.valueOf((second % (60 * 60))%60);
			
			day = twoLength(day);
			hh = twoLength(hh);
			mm = twoLength(mm);
			ss = twoLength(ss);
			
			// Only the last two day digits are shown, e.g. 123 days displays as 2 and 3.
			day1.setText(day.substring(day.length()-2, day.length()-1));
			day2.setText(day.substring(day.length()-1, day.length()));
			
			// Hours stay below 24 and minutes below 60, so after padding the first substring is
			// always one digit.
			hour1.setText(hh.substring(0,hh.length()-1));
			hour2.setText(hh.substring(hh.length()-1, hh.length()));
			
			minute1.setText(mm.substring(0, mm.length()-1));
			minute2.setText(mm.substring(mm.length()-1, mm.length()));
			
		}

		/**
		 * Pads a single digit to two, e.g. "7" becomes "07"; longer strings pass through
		 * unchanged.
		 */
		private String twoLength(String str){
			if(str.length()==1){
				str = "0" + str;
			}
			return str;
			
		}
		
		
		@Override
		public void onFinish() {
			if(timeFinishListener!=null){
				timeFinishListener.onFinish();
			}
			
		}
	}
	
	public interface TimeFinishListener {
		public void onFinish();
	}
	
	
}
