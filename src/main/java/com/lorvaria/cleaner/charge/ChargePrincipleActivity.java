package com.lorvaria.cleaner.charge;

import android.app.Activity;
import android.os.Bundle;

import com.lorvaria.cleaner.app.R;

/**
 * Explains how charging works; opened from the charge screen.
 */
public class ChargePrincipleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_principle);
    }
}
