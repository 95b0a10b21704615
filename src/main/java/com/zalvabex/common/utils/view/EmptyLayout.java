package com.zalvabex.common.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.common.utils.R;
import com.zalvabex.common.utils.utils.StringUtils;

/**
 * Status panel that shows a loading, empty or error state in place of content. It starts hidden,
 * and each show method or startLoading makes it visible again, so callers switch states by calling
 * the matching method.
 */
public class EmptyLayout extends LinearLayout {

  private int mErrorDrawable = R.drawable.ic_error;
  private int mEmptyDrawable = R.drawable.ic_empty;
  private int mLoadingDrawable = R.drawable.ic_loading;

  private String mErrorMessage = "哎呀！发生了一些错误";
  private String mEmptyMessage = "   ";
  private String mLoadingMessage = "请等一等啦";

  private TextView txtMsgView;
  private ImageView imageView;
  private TextView btnReload;

  /**
   * Null until setOnReloadListener is called; until then a tap on the reload button does nothing.
   */
  private OnReloadListener reloadListener;
  /**
   * Created on the first startLoading and reused by every later call.
   */
  private Animation mLoadingAnimation;

  public EmptyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EmptyLayout(Context context) {
    super(context);
    init();
  }

  public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Every constructor runs this, so the child views exist before any public method uses them. The
   * layout is inflated into this view itself, so findViewById finds its own children.
   */
  private void init() {
    setBackgroundColor(Color.parseColor("#00000000"));
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    inflate(getContext(), R.layout.empty_layout, this);

    imageView = (ImageView) findViewById(R.id.imageViewLoading);
    txtMsgView = (TextView) findViewById(R.id.textViewMessage);
    btnReload = (TextView) findViewById(R.id.btn_reload);
    // The listener field is read at click time, so a listener set after init still takes effect.
    btnReload.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (reloadListener != null) {
          reloadListener.onReloading();
        }
      }
    });

    // Stays hidden until a show method or startLoading runs.
    setVisibility(View.GONE);
  }

  public void startLoading() {
    setVisibility(View.VISIBLE);
    // Stops any rotation left from an earlier call before the same animation is attached again.
    imageView.clearAnimation();
    if (mLoadingAnimation == null) {
      mLoadingAnimation = getRotateAnimation();
    }
    imageView.setBackgroundResource(R.drawable.ic_loading);
    imageView.setAnimation(mLoadingAnimation);
    txtMsgView.setText(mLoadingMessage);
    // No reload button while loading; the empty and error views show it again.
    btnReload.setVisibility(GONE);
  }

  /**
   * 设置正在加载中文本
   */
  public void setLoadingMessage(String loadingMessage) {
    mLoadingMessage = loadingMessage;
  }

  /**
   * 设置空数据文本
   */
  public void setEmptyMessage(String emptyMessage) {
    mEmptyMessage = emptyMessage;
  }

  /**
   * 设置错误文本
   */
  public void setErrorMessage(String errorMessage) {
    mErrorMessage = errorMessage;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public void showEmptyView() {
    setVisibility(View.VISIBLE);
    imageView.clearAnimation();
    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empt));
    //判断textView是否显示
    if (StringUtils.isEmpty(mEmptyMessage)) {
      txtMsgView.setVisibility(GONE);
    } else {
      txtMsgView.setVisibility(VISIBLE);
    }
    txtMsgView.setText(mEmptyMessage);
    btnReload.setVisibility(View.VISIBLE);
  }

  public void hideEmptyView() {
    setVisibility(View.GONE);
  }

  public void showErrorView() {
    setVisibility(View.VISIBLE);
    imageView.clearAnimation();
    imageView.setBackgroundResource(R.drawable.ic_error);
    txtMsgView.setText(mErrorMessage);
    btnReload.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the panel like hideEmptyView and also stops the spinner.
   */
  public void hideLoading() {
    setVisibility(View.GONE);
    imageView.clearAnimation();
  }

  public void setOnReloadListener(OnReloadListener reloadListener) {
    this.reloadListener = reloadListener;
  }

  /**
   * Turns the view one full circle about its center every 1500 ms at constant speed. A repeat
   * count of -1 is Animation.INFINITE, so it spins until the animation is cleared.
   */
  private static Animation getRotateAnimation() {
    RotateAnimation rotateAnimation =
        new RotateAnimation(0, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
    rotateAnimation.setDuration(1500L);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setRepeatCount(-1);
    return rotateAnimation;
  }

  /**
   * Called from the reload button's click handler.
   */
  public interface OnReloadListener {
    void onReloading();
  }

}
