package com.lorvaria.cleaner.module.home.boost.consts;

public interface IBoostConsts {

    /** Packages that boost never offers to clean. */
    String[] IGNORE_PACKAGES = {
            "android",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings"
    };
}
