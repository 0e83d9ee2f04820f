/*
 * Screen that only inflates the edit-order layout when created and keeps no state or handlers of
 * its own.
 */
package zxm.android.car.company.order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import zxm.android.car.R;

public class EditOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);
    }
}
