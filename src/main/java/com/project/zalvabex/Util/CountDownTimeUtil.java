/*
 * Drives a live countdown shown in a TextView, held through a WeakReference. start() copies the
 * configured duration into mLastMillis and posts the first message. Each message repaints the view
 * as days, hours, minutes and seconds, takes one interval off the remaining time and reposts
 * itself. When the time runs out, the view becomes clickable again and shows the hint text. A
 * click on the view, once setOnClickListener has wrapped it, cancels the pending tick and restarts
 * the countdown from the full duration. The no-argument Handler binds to the constructing thread's
 * Looper, so the object must be built on a thread that has one, normally the UI thread.
 */
package com.project.zalvabex.Util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownTimeUtil {
	private long mCountDownMillis;
	private long mLastMillis;
	private WeakReference<TextView> mWeakReference;
	private final int MSG_WHAT_START = 0x271A;
	private String mHintText = "正在直播 请点击观看";
	private long mIntervalMillis = 1000L;
	private int usableColorId = android.R.color.holo_blue_light;
	private int unusableColorId = android.R.color.darker_gray;
	public CountDownTimeUtil(TextView textView) {
		mWeakReference = new WeakReference<TextView>(textView);
	}
	public CountDownTimeUtil(TextView textView,long countDownMillis) {
		mWeakReference = new WeakReference<TextView>(textView);
		setCountDownMillis(countDownMillis);
	}
	public CountDownTimeUtil setCountDownMillis(long countDownMillis) {
		this.mCountDownMillis = countDownMillis;
		return this;
	}
	/**
	 * The view is repainted with the current value before one interval is subtracted, so the first
	 * text shows the full duration. With 2500 ms and a 1000 ms interval the view shows 2秒, 1秒 and
	 * 0秒, then -500 ends the loop. Reposting stops once the TextView has been collected.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MSG_WHAT_START){
				if(mLastMillis>0){
					setUsable(false);
					mLastMillis-=mIntervalMillis;
					WeakReference<TextView> weakReference = mWeakReference;
					if(weakReference.get()!=null){
						mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, mIntervalMillis);
					}
				}else{
					setUsable(true);
				}
			}
		}
	};
	private void setUsable(boolean usable){
		TextView view = mWeakReference.get();
		if(view!=null){
			if(usable){
				// Clickability and colour change only when the state actually flips, so repeated
				// ticks do not reset the colour. The hint text is written only on that transition.
				if(!view.isClickable()){
					view.setClickable(usable);
					view.setTextColor(view.getResources().getColor(usableColorId));
					view.setText(mHintText);
				}
			}else{
				if(view.isClickable()){
					view.setClickable(usable);
					view.setTextColor(view.getResources().getColor(unusableColorId));
				}
				// Each unit is the total in that unit minus what the larger units take. For
				// example, 90,061,000 ms gives 1 day, 25 total hours minus 24 = 1, 1501 minutes
				// minus 1440 minus 60 = 1, and 1 second.
				long daysTotal = mLastMillis/1000/60/60/24;
				long hoursTotal = mLastMillis/1000/60/60;
				long hours = hoursTotal - 24 * daysTotal;
				long minutesTotal = mLastMillis/1000/60;
				long minutes = minutesTotal - 24 * daysTotal*60 - hours*60;
				long seconds = mLastMillis/1000 - 24 * daysTotal*3600 - hours*3600 - 60*minutes;
				view.setText(daysTotal+"天"+hours+"小时"+minutes+"分"+seconds+"秒");
			}
		}
	}
	public CountDownTimeUtil setCountDownColor(int uableColorId,int unUsableColorId){
		this.usableColorId = uableColorId;
		this.unusableColorId = unUsableColorId;
		return this;
	}
	public CountDownTimeUtil start(){
		mLastMillis = mCountDownMillis;
		mHandler.sendEmptyMessage(MSG_WHAT_START);
		return this;
	}
	public CountDownTimeUtil setOnClickListener(final View.OnClickListener onClickListener){
		TextView textView = mWeakReference.get();
		if(textView != null){
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pending tick is removed first; otherwise the old chain and the new one
					// would both decrement mLastMillis.
					mHandler.removeMessages(MSG_WHAT_START);
					start();
					onClickListener.onClick(v);
				}
			});
		}
		return this;
	}
	public CountDownTimeUtil reset(){
		// Setting 0 makes the next message take the finished branch, which restores the clickable
		// hint state.
		mLastMillis = 0;
		mHandler.sendEmptyMessage(MSG_WHAT_START);
		return this;
	}
}
