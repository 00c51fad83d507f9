/*
 * Binds the views of the charge screen layout. The static inflate method builds the layout with no
 * parent, and the private constructor looks up each child once by id and keeps it in a public
 * final field. getRoot hands back the inflated root for the caller to show. A binding can only be
 * made through inflate, because the constructor is private.
 */
package com.lorvaria.cleaner.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvaria.cleaner.app.R;

/**
 * The views of {@code activity_charge}, bound by hand (this build has no Gradle to generate bindings).
 */
public final class ActivityChargeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivClose;
    public final TextView tvChargePrinciple;
    public final ImageView ivSwitch;
    public final View lineCharge1;
    public final View lineCharge2;
    public final Button btBattery;
    public final Button btBoost;
    public final Button btTemperature;
    public final LinearLayout llChargingStep;
    public final TextView tvUseBattery;
    public final TextView tvEstimateChargeTime;
    public final LottieAnimationView lavBatteryStatus;
    public final TextView tvBatteryProgress;

    /**
     * findViewById returns null for an id that this layout lacks, so a field can be null if the
     * layout and these ids drift apart.
     */
    private ActivityChargeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivClose = rootView.findViewById(R.id.iv_close);
        tvChargePrinciple = rootView.findViewById(R.id.ubxpch);
        ivSwitch = rootView.findViewById(R.id.iv_switch);
        lineCharge1 = rootView.findViewById(R.id.line_charge1);
        lineCharge2 = rootView.findViewById(R.id.line_charge2);
        btBattery = rootView.findViewById(R.id.haxp);
        btBoost = rootView.findViewById(R.id.haz_);
        btTemperature = rootView.findViewById(R.id.haeo);
        llChargingStep = rootView.findViewById(R.id.ll_charging_step);
        tvUseBattery = rootView.findViewById(R.id.tv_use_battery);
        tvEstimateChargeTime = rootView.findViewById(R.id.tv_estimate_charge_time);
        lavBatteryStatus = rootView.findViewById(R.id.lav_battery_status);
        tvBatteryProgress = rootView.findViewById(R.id.tv_battery_progress);
    }

    /**
     * The layout is inflated with no parent and is not attached, so the caller decides where the
     * root goes. The cast requires the layout's root element to be a LinearLayout; any other root
     * throws ClassCastException here.
     */
    public static ActivityChargeBinding inflate(LayoutInflater inflater) {
        return new ActivityChargeBinding((LinearLayout) inflater.inflate(R.layout.activity_charge, null, false));
    }

    /**
     * Returns the same root view that every field above was looked up in.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
