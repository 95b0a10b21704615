/*
 * Resend countdown on a TextView (the "get code again" link of the SMS code screens). start()
 * disables the view and shows the seconds left ("59秒后重新获取") once a second; when the time is
 * up the view is enabled again and shows "重新获取验证码". A tap then calls the listener and starts
 * the countdown over; taps while counting are ignored. The view is held weakly and the ticks stop
 * once it is gone.
 */
package com.project.zalvabex.Util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountDownUtil {
	private final WeakReference<TextView> mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mCountDownMillis = 60000L;
	private long mLastMillis;
	private int usableColorId = android.R.color.holo_blue_light;
	private int unusableColorId = android.R.color.darker_gray;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			TextView view = mView.get();
			if (view == null) {
				return;
			}
			if (mLastMillis > 0) {
				view.setTextColor(view.getResources().getColor(unusableColorId));
				view.setText((mLastMillis + 999) / 1000 + "秒后重新获取");
				mLastMillis -= 1000;
				mHandler.postDelayed(this, 1000);
			} else {
				mLastMillis = 0;
				view.setTextColor(view.getResources().getColor(usableColorId));
				view.setText("重新获取验证码");
			}
		}
	};

	public CountDownUtil(TextView textView) {
		mView = new WeakReference<TextView>(textView);
	}

	public CountDownUtil setCountDownMillis(long countDownMillis) {
		mCountDownMillis = countDownMillis;
		return this;
	}

	public CountDownUtil setCountDownColor(int usableColorId, int unusableColorId) {
		this.usableColorId = usableColorId;
		this.unusableColorId = unusableColorId;
		return this;
	}

	public CountDownUtil setOnClickListener(final View.OnClickListener listener) {
		TextView view = mView.get();
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLastMillis <= 0) {
						start();
						listener.onClick(v);
					}
				}
			});
		}
		return this;
	}

	public CountDownUtil start() {
		mHandler.removeCallbacks(mTick);
		mLastMillis = mCountDownMillis;
		mTick.run();
		return this;
	}
}
