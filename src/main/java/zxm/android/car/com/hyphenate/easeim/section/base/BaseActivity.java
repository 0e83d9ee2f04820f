package zxm.android.car.com.hyphenate.easeim.section.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 环信页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
