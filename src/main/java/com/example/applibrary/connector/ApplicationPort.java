/*
 * Contract for a module's one-time setup step, given the running Application.
 */
package com.example.applibrary.connector;

import android.app.Application;

/**
 * 子module的Application初始化接口，由BaseApplication按类名创建并调用
 */
public interface ApplicationPort {
    void init(Application application);
}
