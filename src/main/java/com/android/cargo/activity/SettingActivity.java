/*
 * Settings screen whose one action is logging out. Tapping the logout row inflates a confirm
 * dialog, and its two buttons route back into the same onClick. Confirming empties the order and
 * message tables, clears both preference stores, writes login=false, opens LoginActivity and
 * finishes every activity through ActivityCollector. Back hands PERSONAL_CENTER_FLAG to the
 * caller.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.dao.MessDao;
import com.android.cargo.dao.OrderDao;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;

/**
 * 设置界面
 */
@SuppressLint("InflateParams")
public class SettingActivity extends BaseActivity {

    /**
     * Kept so the confirm and cancel buttons can dismiss it. It is nulled afterwards so a later
     * tap builds a new dialog.
     */
    private Dialog logoutDialog;// 退出登录

    private LayoutInflater inflater;

    private OrderDao orderDao;
    private MessDao messDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initResource();
    }

    private void initResource() {
        orderDao = new OrderDao(getApplicationContext());
        messDao = new MessDao(getApplicationContext());
        // Inflater from the application context, used for the dialog layout.
        inflater = LayoutInflater.from(getApplicationContext());

        TextView textView = (TextView) this.findViewById(R.id.setting_logout_tv);
        textView.setOnClickListener(this);

        TextView title_textview = (TextView) this.findViewById(R.id.title_textview);
        title_textview.setText(getString(R.string.sys_setting_title));
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        int id = arg0.getId();

        switch (id) {
            case R.id.setting_logout_tv:
                View logoutView = inflater.inflate(R.layout.dialog_log_out, null);
                logoutDialog = AlertDialogUtil.orderDetailDialog(SettingActivity.this, logoutView, R.style.MyDialogs, false);
                logoutDialog.show();

                Button logout_sure_btn = (Button) logoutView.findViewById(R.id.logout_sure_btn);
                Button logout_dismiss_btn = (Button) logoutView.findViewById(R.id.logout_dismiss_btn);

                // The dialog buttons reuse this activity's onClick, which tells them apart by id
                // from the logout row.
                logout_sure_btn.setOnClickListener(this);
                logout_dismiss_btn.setOnClickListener(this);
                break;

            case R.id.logout_sure_btn:// 确认
                // Removes local order and message rows before the login screen opens.
                orderDao.clearOrderTable();
                messDao.clearMessTable();
                SPUtils.clear(this.getApplicationContext());
                SPUtil.clear(getApplicationContext());

                // Written after both clears; if the order were reversed, the clear would wipe this
                // flag.
                SPUtils.put(getApplicationContext(), "login", false);

                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
                // Login is started before finishAll, so a screen remains once every tracked
                // activity is closed.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);

                ActivityCollector.finishAll();
                break;

            case R.id.logout_dismiss_btn:// 取消
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                    logoutDialog = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 监听返回键响应，点击返回键，返回首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result and removes this screen; the key is then still passed to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            setResult(Const.PERSONAL_CENTER_FLAG, intent);
            ActivityCollector.removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
