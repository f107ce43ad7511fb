/*
 * Holds app-wide settings state: init opens the private "user-info" preferences and then builds
 * the shared user snapshot that UserSetting reads through prefsUserInfo.
 */
package com.norlavio.ent.pro.ui.tools.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这个即是APP的全局配置类
 * 
 */
public class Setting {

    static Context ctx;
    private static Setting instance;
    static SharedPreferences prefs;

    public static SharedPreferences prefsUserInfo;



    public static int PAGE_SIZE = 10;

    static boolean isNoPic = false;

    public static void init(Context context) {
        // Only the first call takes effect, so later calls keep the first context and snapshot.
        if (ctx == null) {
            ctx = context;
            prefsUserInfo = context.getSharedPreferences("user-info",
                    Context.MODE_PRIVATE);

            UserSetting.init();
        }
    }

    public static boolean isNoPic() {
        return isNoPic;
    }

}
