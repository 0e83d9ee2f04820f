/*
 * Base activity whose onClick_back handler, wired from layout XML, finishes the current page.
 */
package zxm.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * zxm 页面基类：布局中返回按钮以 android:onClick="onClick_back" 关闭页面
 */
public class BaseActivity extends AppCompatActivity {

    public void onClick_back(View view) {
        finish();
    }
}
