package com.example.hao91.baoceshi001;

import com.example.applibrary.BaseApplication;

/**
 * 主module的Application，启动时由BaseApplication初始化各子module
 */
public class App extends BaseApplication {
}
