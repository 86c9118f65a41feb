/*
 * Initializes LitePal when the host calls init through ApplicationPort, and maps any int to one of
 * 16 color values that the card adapter uses to tint card headers by position.
 */
package com.example.modulecardremind;

import android.app.Application;

import com.example.applibrary.connector.ApplicationPort;

import org.litepal.LitePalApplication;

public class MyApplication implements ApplicationPort {
    @Override
    public void init(Application application) {
        LitePalApplication.initialize(application);
    }
    public static int getColors(int index) {
       // Indices repeat every 16, so 17 gives case 1; 15 and any negative index take the default,
       // since Java's % keeps the sign (-1 % 16 is -1).
       switch (index%16){
           case 0:return 0XFFFFC0CB;
           case 1:return 0XFF40E0D0;
           case 2:return 0XFFFF69B4;
           case 3:return 0XFF8B008B;
           case 4:return 0XFF7B68EE;
           case 5:return 0XFF4169E1;
           case 6:return 0XFFDC143C;
           case 7:return 0XFF006400;
           case 8:return 0XFFFF00FF;
           case 9:return 0XFF00008B;
           case 10:return 0XFF20B2AA;
           case 11:return 0XFF8B4513;
           case 12:return 0XFF32CD32;
           case 13:return 0XFFFF0000;
           case 14:return 0XFF696969;
           default:return 0XFFFFFF00;
        }
    }
}
