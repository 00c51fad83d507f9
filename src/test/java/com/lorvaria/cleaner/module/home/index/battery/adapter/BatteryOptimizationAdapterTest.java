/*
 * Tests that the battery optimization adapter binds each bean's title into its row. After the main
 * looper has run for ten seconds, every row must have shrunk to zero height and the completion
 * callback must have run exactly once. The list is the stub RecyclerView, which creates and binds
 * every row at once, so rows can be read by child index.
 */
package com.lorvaria.cleaner.module.home.index.battery.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.cleanupexpert.R;
import com.lorvaria.cleaner.module.home.index.data.BatteryOptimizationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationAdapterTest {
    /**
     * Counts completion callbacks; the lambda set on the adapter increments it.
     */
    private int completions;

    @Test
    public void rowsShowTheirBeansThenSlideOutAndCompleteOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity, null);
        activity.setContentView(list);
        List<BatteryOptimizationBean> beans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            beans.add(new BatteryOptimizationBean(R.drawable.ic_circle, "Title " + i, "Sub " + i));
        }
        BatteryOptimizationAdapter adapter = new BatteryOptimizationAdapter(beans);
        adapter.setCallback(() -> completions++);
        list.setAdapter(adapter);

        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals("Title " + i, title.getText().toString());
        }
        // Advances the main clock by ten seconds so the delayed slide-out work queued on the main
        // looper has run before the heights are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 3; i++) {
            assertEquals(0, list.getChildAt(i).getLayoutParams().height);
        }
        // once, for the last row
        assertEquals(1, completions);
    }
}
