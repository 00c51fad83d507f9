package com.lorvaria.cleaner.module.home.boost.data;

import java.util.ArrayList;

import unnamed.ProcessInfo;

/**
 * A running app that boost can clean: its processes and the memory they hold (in KB).
 */
public class BoostAppInfo {
    private final String packageName;
    private ArrayList<ProcessInfo> processInfos;
    private long memory;
    private boolean checked;
    private boolean inWhiteList;

    public BoostAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<ProcessInfo> getProcessInfos() {
        return processInfos;
    }

    public void setProcessInfos(ArrayList<ProcessInfo> processInfos) {
        this.processInfos = processInfos;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    /** The memory in bytes, the unit in which boost counts what it frees. */
    public long getMemorySize() {
        return memory * 1024;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }
}
