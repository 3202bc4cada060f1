/*
 * Base for the app's screens: each subclass registers itself with the App singleton on creation
 * and gets a window that paints its status bar in one fixed color, with dark icons from API 23.
 */
package com.selsavo.vspeed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selsavo.vspeed.application.App;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //由窗口绘制状态栏背景
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //清除透明状态栏
        getWindow().setStatusBarColor(Color.parseColor("#3872F0")); //设置状态栏颜色

        // The light status bar flag exists only from API 23, and setSystemUiVisibility replaces
        // any flags set before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
