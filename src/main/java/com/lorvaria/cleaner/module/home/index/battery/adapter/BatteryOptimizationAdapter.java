/*
 * Binds battery-optimization rows and plays a three-stage exit animation on each row as it is
 * bound. The row's progress image spins first; after a 100 ms pause the whole row slides left by
 * the screen width, and then its height shrinks from itemHeight to zero. When the row at the last
 * position in the data finishes sliding, the CompletionCallback set through setCallback is
 * invoked. Rows are marked non-recyclable so a holder is not reused while its animations are still
 * running.
 */
package com.lorvaria.cleaner.module.home.index.battery.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.cleaner.cleanupexpert.R;
import com.lorvaria.cleaner.module.home.index.data.BatteryOptimizationBean;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.ResourceStrings;
import unnamed.ScreenUtils;
import unnamed.TaskExecutor;

/**
 * 电池优化进度适配器
 *
 */

public class BatteryOptimizationAdapter extends BaseQuickAdapter<BatteryOptimizationBean, BaseViewHolder> {

    /**
     * Optional; while it is null, the end of the last row's animation reports to nobody.
     */
    public CompletionCallback callback;
    /**
     * Slide distance, read once when the adapter is created.
     */
    private int screenWidth =  ScreenUtils.instance.getScreenWidth();
    /**
     * Starting height for the collapse, so the collapse assumes rows are this tall when it begins.
     */
    private float itemHeight = DimenUtil.getDimension(R.dimen.cpt_72dp);

    public BatteryOptimizationAdapter(@Nullable List<BatteryOptimizationBean> data) {
        super(R.layout.item_battery_optimization_layout, data);
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, BatteryOptimizationBean item) {
        // Without this, a recycled holder could be rebound while its listeners still change the
        // old row's view and layout params.
        helper.setIsRecyclable(false);
        helper.setBackgroundRes(R.id.iv_ic, item.getIcon())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_sub_title, item.getSubTitle());
        ImageView imageView = helper.getView(R.id.iv_progress);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, ResourceStrings.get(""), 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        // Later rows spin longer: with five passes from setRepeatCount(4), position 0 spins 5 ×
        // 500 = 2500 ms and position 3 spins 5 × 800 = 4000 ms, so rows leave one after another.
        animator.setDuration(500 + (helper.getAdapterPosition() * 100));
        animator.setRepeatCount(4);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the spinner for a static circle once all passes are done, before the slide
                // begins.
                imageView.setImageResource(R.drawable.ic_circle);
                // 延迟100毫秒再执行移走动画
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves the whole row from 0 to minus the screen width on the property
                        // named by ResourceStrings, taking it fully off the left edge.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(helper.itemView, ResourceStrings.get(""), 0, -screenWidth);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setDuration(500L);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The same LayoutParams object is changed and reapplied on each
                                // frame, so the list lays out again and the rows below move up
                                // smoothly.
                                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                                ValueAnimator valueAnimator = new ValueAnimator();
                                valueAnimator.setDuration(150);
                                valueAnimator.setFloatValues(itemHeight, 0);
                                valueAnimator.addUpdateListener((ValueAnimator valueAnimator1) -> {
                                    float value = (float) valueAnimator1.getAnimatedValue();
                                    layoutParams.height = (int) value;
                                    helper.itemView.setLayoutParams(layoutParams);
                                });
                                valueAnimator.start();
                                // This runs when the slide ends, right after the 150 ms collapse
                                // starts, so the callback can fire while the last row is still
                                // shrinking; getAdapterPosition() + 1 matches the data size only
                                // for the final row.
                                if ((helper.getAdapterPosition() + 1) == getData().size() && callback != null) {
                                    callback.callback();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }
                }, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 回调接口，当所有动画都执行完该接口就被回调
     */
    public interface CompletionCallback {
        void callback();
    }
}
