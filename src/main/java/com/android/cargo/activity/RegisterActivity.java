/*
 * Runs the phone sign-up screen, where the user enters a phone number, asks for a code, types the
 * password twice, ticks the agreement box and submits. Pressing the get-code view starts
 * VerifyPhoneTask. Its CAN_REGISTER reply on mUIHandler then starts SendSecurityTask, and a
 * GET_SECURITY message starts the 120-second TimeCount that locks the view. Submit checks the
 * inputs and register_flag, then either verifies the code (VerifySecurityTask, whose
 * VERIFY_SECURITY reply starts RegisterTask) or registers directly once get_security_flag is set.
 * The fields phone, psw1, source and registerMap are shared by onClick and the handler, so the
 * handler uses the values captured at the last press. Leaving needs two back presses.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.app.MyApplication;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.task.RegisterTask;
import com.android.cargo.task.SendSecurityTask;
import com.android.cargo.task.VerifyPhoneTask;
import com.android.cargo.task.VerifySecurityTask;
import com.android.cargo.util.ChannelUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.Util;
import com.android.cargo.view.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Tag passed to every LogUtil call in this class.
     */
    private String TAG = "RegisterActivity";

    private CheckBox register_checkBox1;
    private EditText register_id_editText;
    private EditText register_security_editText;
    private EditText register_password_editText;
    private EditText register_passwords_editText;

    private TextView register_get_security_tv;

    /**
     * Created in init and started by the GET_SECURITY message; cancelled by the phone watcher and
     * by onDestroy.
     */
    private TimeCount time;

    /**
     * Reused for every registration attempt; the three keys are overwritten each time, not
     * accumulated.
     */
    private Map<String, Object> registerMap = new HashMap<>();

    /**
     * Tracks the agreement checkbox: 0 means unticked and 1 means ticked. It is toggled by
     * onCheckedChanged, and submit refuses to proceed unless it is 1.
     */
    private int register_flag = 0;
    /**
     * Back-press counter: -1 before the first press, 0 after it; the second press resets it to -1
     * and leaves.
     */
    private int out_flag = -1;

    /**
     * Read from the field in onClick and later used by the handler's CAN_REGISTER and
     * VERIFY_SECURITY branches, so it must be set before those messages arrive.
     */
    private String phone = "";
    private String code = "";
    /**
     * Channel code from ChannelUtil, sent with registration under the LoginActivity.SOURCE key.
     */
    private String source = "";
    /**
     * The first password, captured at submit; the VERIFY_SECURITY branch sends this stored value,
     * not the current field text.
     */
    private String psw1 = "";
    private String psw2 = "";

    /**
     * Set to true once the server accepts the code; nothing here sets it back to false, so it
     * stays true for the life of this screen.
     */
    private boolean get_security_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        init();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    private void init() {
        source = ChannelUtil.getChannelCode(this);
        LogUtil.e(TAG, "source===" + source);

        register_checkBox1 = (CheckBox) this.findViewById(R.id.register_checkBox1);
        register_checkBox1.setOnCheckedChangeListener(this);

        // 120000 ms total with 1000 ms ticks, so onTick fires about every second and the label
        // counts down from roughly 120 to 1.
        time = new TimeCount(120000, 1000);// 构造CountDownTimer对象

        register_id_editText = (EditText) this.findViewById(R.id.register_id_editText);
        register_security_editText = (EditText) this.findViewById(R.id.register_security_editText);
        register_password_editText = (EditText) this.findViewById(R.id.register_password_editText);
        register_passwords_editText = (EditText) this.findViewById(R.id.register_passwords_editText);

        // Enables or resets the get-code view depending on whether the phone field holds 11
        // characters.
        register_id_editText.addTextChangedListener(mEditText);

        Button register_sure_button = (Button) this.findViewById(R.id.register_sure_button);
        register_get_security_tv = (TextView) this.findViewById(R.id.register_get_security_tv);

        // Both clicks are handled in onClick below, told apart by view id.
        register_sure_button.setOnClickListener(this);
        register_get_security_tv.setOnClickListener(this);

        TextView title_textview = (TextView) this.findViewById(R.id.title_textview);

        TextView agreement_tv = (TextView) this.findViewById(R.id.agreement_tv);
        title_textview.setText(R.string.registert);

        agreement_tv.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        int id = arg0.getId();

        switch (id) {
            // Checks run in this order: phone format, code not empty, both passwords pass
            // verifPsw, the two match, then the agreement is ticked. The first failure shows a
            // toast and stops. For example, a valid phone, code "1234" and passwords
            // "abc123"/"abc124" end at the mismatch toast.
            case R.id.register_sure_button:// 注册
                code = register_security_editText.getText().toString();
                phone = register_id_editText.getText().toString();

                LogUtil.e(TAG, "code=====" + code);
                LogUtil.e(TAG, "phone=====" + phone);

                if (Util.verifPhone(phone)) {
                    if (code.isEmpty()) {
                        ToastUtil.text("请输入验证码！  ");
                    } else {
                        psw1 = register_password_editText.getText().toString();
                        psw2 = register_passwords_editText.getText().toString();

                        if (Util.verifPsw(psw1) && Util.verifPsw(psw2)) {
                            if (psw1.equals(psw2)) {
                                if (register_flag == 1) {
                                    // The code is checked with the server only until VERIFY_SECURITY
                                    // sets get_security_flag. After that, later presses register
                                    // straight away with the stored fields.
                                    if (!get_security_flag) {
                                        VerifySecurityTask verifySecurityTask = new VerifySecurityTask(this, phone, code, mUIHandler);
                                        verifySecurityTask.execute();
                                    } else {
                                        registerMap.put("account", phone);
                                        registerMap.put("password", psw1);
                                        registerMap.put(LoginActivity.SOURCE, source);

                                        RegisterTask registerTask = new RegisterTask(this, mUIHandler, registerMap);
                                        registerTask.execute();
                                    }
                                } else {
                                    ToastUtil.text("必须同意遵守《卡哥服务协议》  ");
                                }
                            } else {
                                // Hides any loading dialog still showing before reporting the
                                // error.
                                UIHelper.hideDialogForLoading();
                                ToastUtil.text("两次密码不一致，请重新输入！");
                            }
                        } else {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.text("密码格式不对，请重新输入！");
                        }
                    }
                } else {
                    ToastUtil.text("手机号格式错误，请重新输入!");
                }
                break;

            case R.id.register_get_security_tv:// 获取验证码
                LogUtil.e(TAG, "获取验证码===");
                // Only the phone is read here; the code request goes ahead only after
                // VerifyPhoneTask replies CAN_REGISTER.
                phone = register_id_editText.getText().toString();

                if (Util.verifPhone(phone)) {// 手机号码正确
                    VerifyPhoneTask verifyPhoneTask = new VerifyPhoneTask(this, phone, mUIHandler);
                    verifyPhoneTask.execute();
                } else {
                    LogUtil.e(TAG, "手机号格式不对，请重新输入！");
                    ToastUtil.text("手机号格式不对，请重新输入！");
                }
                break;

            // Opens the agreement screen for a result under request code Const.REGISTER_FLAG.
            case R.id.agreement_tv:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivityForResult(intent, Const.REGISTER_FLAG);
                break;

            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both failure replies hide the loading dialog, so the user can press submit or
                // get-code again.
                case Const.AGAIN_REGISTER:
                    UIHelper.hideDialogForLoading();
                    ToastUtil.text("操作失败，请重试！  ");
                    break;
                case Const.REGISTER_TIMEOUT:
                    UIHelper.hideDialogForLoading();
                    ToastUtil.text("访问网络超时，请重试！  ");
                    break;

                case Const.GET_SECURITY:// 开始倒计时
                    // Starts the countdown; its ticks disable the get-code view until onFinish.
                    time.start();
                    break;

                case Const.CAN_REGISTER:// 手机号码正确，生成验证码
                    // Sends the code to the phone stored at the last get-code press, not the
                    // current field text.
                    SendSecurityTask sendSecurityTask = new SendSecurityTask(RegisterActivity.this, phone, mUIHandler);
                    sendSecurityTask.execute();
                    break;

                // Registration done but the login after it failed: hands LOGIN_FLAG back to the
                // caller and closes this screen through ActivityCollector.
                case Const.LOGIN_FAIL:// 注册成功，返回登录界面
                    Intent intent2 = new Intent(RegisterActivity.this, LoginActivity.class);
                    setResult(Const.LOGIN_FLAG, intent2);
                    ActivityCollector.removeActivity(RegisterActivity.this);
                    break;

                case Const.VERIFY_SECURITY:// 验证码验证成功，注册中....
                    LogUtil.e(TAG, "验证码验证成功！");

                    // Stores the values captured at the last submit. The flag is set before
                    // RegisterTask starts, so a retry after a failed registration skips code
                    // verification.
                    registerMap.put("account", phone);
                    registerMap.put("password", psw1);
                    registerMap.put(LoginActivity.SOURCE, source);

                    get_security_flag = true;
                    RegisterTask registerTask = new RegisterTask(RegisterActivity.this, mUIHandler, registerMap);
                    registerTask.execute();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Watches the phone field only.
     */
    TextWatcher mEditText = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text seen before the change; afterTextChanged checks its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The 11th character switches to the register_shape background. Any other length
            // cancels a running countdown and restores the label and the shapet background.
            // Example: deleting one digit mid-countdown stops the timer and makes the view
            // clickable again.
            if (temp.length() == 11) {
                register_get_security_tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.register_shape));
                register_get_security_tv.setClickable(true);
            } else {
                time.cancel();
                register_get_security_tv.setText("获取");
                register_get_security_tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.shapet));
                register_get_security_tv.setClickable(true);
            }
        }
    };

    /**
     * Drives the get-code view's locked state. Each tick disables it, and finishing re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the same state the 11-character branch of the watcher sets, so the user can
            // request a new code.
            register_get_security_tv.setText("获取");
            register_get_security_tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.register_shape));
            register_get_security_tv.setClickable(true);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left, truncated; for example, 45300 ms remaining shows 45.
            register_get_security_tv.setClickable(false);
            register_get_security_tv.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.register_shapes));
            register_get_security_tv.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set to true only on the second back press. The first press returns false and never calls
        // super.onKeyDown.
        boolean falg = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first press only warns and advances the counter to 0.
            if (out_flag == -1) {
                ToastUtil.text("再按一次退出注册！  ");
                out_flag++;
            } else {
                out_flag = -1;
                falg = true;
                LogUtil.e(TAG, "注册界面退出程序！");
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // Hands LOGIN_FLAG back to the caller, the same result the LOGIN_FAIL branch uses,
                // and closes through ActivityCollector.
                setResult(Const.LOGIN_FLAG, intent);
                ActivityCollector.removeActivity(this);
            }
        }
        return falg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish callback updates views after the screen is gone.
        time.cancel();
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        int ItemId = arg0.getId();

        switch (ItemId) {
            case R.id.register_checkBox1:
                // Toggles instead of reading the checked argument. This stays in step with the box
                // only if it starts unticked and each change fires exactly once.
                if (register_flag == 0) {
                    register_flag = 1;
                } else {
                    register_flag = 0;
                }
                break;

            default:
                break;
        }
    }
}
