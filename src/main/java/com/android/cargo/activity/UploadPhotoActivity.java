/*
 * Shows the personal-data-change layout with its title set. Pressing back hands
 * PERSONAL_CENTER_FLAG to the caller, removes the screen through ActivityCollector, and still
 * passes the key to super.onKeyDown.
 */
package com.android.cargo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;

/**
 * 头像上传
 *
 */
public class UploadPhotoActivity extends BaseActivity {
    /**
     * Assigned only in onKeyDown, where it carries the result back to MainActivity.
     */
    private Intent intent;

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_change);
        initResource();
    }

    private void initResource() {
        titleTv = (TextView) this.findViewById(R.id.title_textview);

        titleTv.setText(R.string.change_data);
    }

    /**
     * 监听返回键响应，点击返回键，返回首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            intent = new Intent(this, MainActivity.class);
            setResult(Const.PERSONAL_CENTER_FLAG, intent);
            ActivityCollector.removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
