/*
 * Application subclass that extends App and only forwards onCreate to it, adding no startup work
 * of its own.
 */
package com.lantafen.cardremind;

import com.example.hao91.baoceshi001.App;

public class MyApplication extends App {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
