/*
 * Keeps the application context in a static field so any code can reach it, then starts each
 * listed module by loading its initializer class by name through reflection. Each class is created
 * with its no-argument constructor and, if it implements ApplicationPort, is given this
 * Application through init. A class that cannot be found, accessed or created is printed and
 * skipped, so startup goes on without that module.
 */
package com.example.applibrary;

import android.app.Application;
import android.content.Context;

import com.example.applibrary.connector.ApplicationPort;

/**
 * @Decription 主module的Application管理，把主module拆分的子module的Application初始化代码动态执行,需要把模块的Application注册进去
 */
public class BaseApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before module initializers run, so their code can already call getContext.
        mContext = getApplicationContext();

        //模块的Application初始化
        modulesApplicationInit();
    }

    //获取全局context
    public static Context getContext() {
        // Null until onCreate has run.
        return mContext;
    }

    /**
     * 配置lib模块初始化的ApplicationName
     */
    final String moduleApplication = "com.example.modulecardremind" + ".MyApplication";

    /**
     * 反射初始化ApplicationPort
     */
    private void modulesApplicationInit() {
        // Adding another fully qualified class name to this array is how a further module gets
        // started.
        String[] applications = {moduleApplication};
        for (String application : applications) {
            try {
                Class<?> clazz = Class.forName(application);
                Object obj = clazz.newInstance();
                // A class that loads but does not implement ApplicationPort is still created, then
                // ignored.
                if (obj instanceof ApplicationPort) {
                    ((ApplicationPort) obj).init(this);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }
}
