/*
 * Runs the last step of a three-step form for completing a driver's profile. It shows nine
 * document-upload rows and restores each row's status from values stored through SPUtil. Each
 * row's button opens PapersCheckActivity with a document number from 1 to 9. onActivityResult
 * matches the returned number, updates the row and saves its status. The finish button builds a
 * TruckerBean from values stored by earlier steps, serializes it to JSON and starts
 * SubmitUserDataTask with mUIHandler. When the handler receives message 0, it shows a dialog that
 * depends on the entry screen. The back key and the previous-step button both return result
 * USER_PERFECT_FLAG_2 to the second step.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.TruckerBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.task.SubmitUserDataTask;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息完善页面
 */
public class DataPerfectThreeActivity extends BaseActivity {

    /**
     * Log tag passed to LogUtil when the user id is logged during submit.
     */
    private String TAG = "DataPerfectThreeActivity";

    // 上一步
    private Button data_perfect_three_last;
    // 完成
    private Button data_perfect_three_finish;

    // 信息完善提交成功dialog
    private Dialog userDataDialog;
    // 信息完善提交成功Dialog
    private TextView dialog_user_check_finish_one;
    // 信息完善提交成功Dialog
    private TextView dialog_user_check_finish_two;
    // 信息完善提交成功Dialog
    private TextView dialog_user_check_finish_three;

    // 身份证复印件重新上传
    private Button user_id_card_sumit_btn;
    // 行驶证正副本重新上传
    private Button user_driving_licence_sumit_btn;
    // 驾驶证重新上传
    private Button user_driving_licences_sumit_btn;
    // 车牌照重新上传
    private Button user_licence_plate_sumit_btn;
    // 车牌复照重新上传
    private Button user_licence_plates_sumit_btn;
    // 车尾照重新上传
    private Button user_tail_sumit_btn;
    // 银行卡重新上传
    private Button user_bank_card_sumit_btn;
    // 营运许可证重新上传
    private Button user_transport_sumit_btn;
    // 从业资格证重新上传
    private Button user_occupational_sumit_btn;

    /**
     * Status labels, one per upload button. Each shows "上传成功" in blue or "上传失败" in the
     * renzhengfail colour. If neither state applies they keep their layout text, because
     * initResource and onActivityResult are the only places that set them.
     */
    private TextView user_id_card_sumit_tv;
    private TextView user_driving_licence_sumit_tv;
    private TextView user_driving_licences_sumit_tv;
    private TextView user_licence_plate_sumit_tv;
    private TextView user_licence_plates_sumit_tv;
    private TextView user_tail_sumit_tv;
    private TextView user_bank_card_sumit_tv;
    private TextView user_transport_sumit_tv;
    private TextView user_occupational_sumit_tv;

    // 判断是哪个选择按钮点击
    private int flag = 0;

    /**
     * Used only by the three dial-phone cases in onClick and by onKeyDown. onClick declares a
     * local variable with the same name, so those cases must write this.intent to reach the field.
     */
    private Intent intent;

    // 判断身份证复印件上传是否成功(false/true)
    private boolean flag1 = false;
    // 判断行驶证正副本上传是否成功(false/true)
    private boolean flag2 = false;
    // 判断驾驶证上传是否成功(false/true)
    private boolean flag3 = false;
    // 判断车牌照上传是否成功(false/true)
    private boolean flag4 = false;
    // 判断车牌复照上传是否成功(false/true)
    private boolean flag5 = false;
    // 判断车尾照上传是否成功(false/true)
    private boolean flag6 = false;
    // 判断银行卡照上传是否成功(false/true)
    private boolean flag7 = false;
    // 判断营运许可证上传是否成功(false/true)
    private boolean flag8 = false;
    // 判断从业资格上传是否成功(false/true)
    private boolean flag9 = false;

    // 提交参数
    private Map<String, Object> submitMap = new HashMap<>();

    // 布局加载器
    private LayoutInflater inflater;

    // 判断从哪个界面进入
    private int intent_flag = 0;

    /**
     * Receives messages from SubmitUserDataTask, which gets this handler in onClick. Only what ==
     * 0 does anything; it inflates and shows a dialog chosen by intent_flag. The dialog's views
     * use the activity as their click listener, so their taps come back through onClick.
     */
    @SuppressLint("HandlerLeak") private Handler mUIHandler = new Handler() {
        @SuppressLint("InflateParams") public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Order-detail entry: the dialog has three phone-number text views and a
                    // finish button. Tapping a number dials the text it shows.
                    if (intent_flag == Const.ORDERS_DETAIL_FLAG) {                                        // 货源详情
                        View userCheck = inflater.inflate(R.layout.dialog_user_check_finish, null);
                        dialog_user_check_finish_one = (TextView) userCheck
                            .findViewById(R.id.dialog_user_check_finish_one);
                        dialog_user_check_finish_two = (TextView) userCheck
                            .findViewById(R.id.dialog_user_check_finish_two);
                        dialog_user_check_finish_three = (TextView) userCheck
                            .findViewById(R.id.dialog_user_check_finish_three);
                        dialog_user_check_finish_one.setOnClickListener(DataPerfectThreeActivity.this);
                        dialog_user_check_finish_two.setOnClickListener(DataPerfectThreeActivity.this);
                        dialog_user_check_finish_three.setOnClickListener(DataPerfectThreeActivity.this);
                        Button user_check_dialog_finish_btn = (Button) userCheck
                            .findViewById(R.id.user_check_dialog_finish_btn);
                        user_check_dialog_finish_btn.setOnClickListener(DataPerfectThreeActivity.this);
                        userDataDialog = AlertDialogUtil
                            .orderDetailDialog(DataPerfectThreeActivity.this, userCheck, R.style.MyDialog, true);
                        userDataDialog.show();
                    } else if (intent_flag == Const.PERSONAL_CENTER_FLAG) {                                       // 个人中心
                        View userCheck = inflater.inflate(R.layout.dialog_user_check_finishs, null);
                        Button user_check_dialog_finishs_btn = (Button) userCheck
                            .findViewById(R.id.user_check_dialog_finishs_btn);
                        user_check_dialog_finishs_btn.setOnClickListener(DataPerfectThreeActivity.this);
                        userDataDialog = AlertDialogUtil
                            .orderDetailDialog(DataPerfectThreeActivity.this, userCheck, R.style.MyDialog, true);
                        userDataDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_perfect_three);
        // All view lookups and the status restore happen here, after setContentView, because
        // findViewById needs the inflated layout.
        initResource();
    }

    // 初始化资源
    private void initResource() {
        // 获取判断进入的是哪个界面(0 货源详情 1 个人中心)
        if (Const.INTETN_FLAG == 0) {
            // The entry screen comes from the static Const.INTETN_FLAG, not from an Intent extra:
            // 0 maps to the order-detail constant and 1 to the personal-centre constant. Any other
            // value leaves intent_flag at 0. Both the button texts at the end of this method and
            // the success dialog compare against these constants.
            intent_flag = Const.ORDERS_DETAIL_FLAG;
        } else if (Const.INTETN_FLAG == 1) {
            intent_flag = Const.PERSONAL_CENTER_FLAG;
        }

        // 布局加载器
        inflater = LayoutInflater.from(getApplicationContext());

        ((TextView) findViewById(R.id.title_textview)).setText(R.string.title_activity_data_perfect_three);

        // Labels and buttons share a numbering that runs through the whole class. 1 is the ID
        // card, 2 the vehicle licence, 3 the driving licence, 4 and 5 the plate photos, 6 the tail
        // photo, 7 the bank card, 8 the operating permit and 9 the qualification certificate.
        user_id_card_sumit_tv = (TextView) findViewById(R.id.user_id_card_sumit_tv);
        user_driving_licence_sumit_tv = (TextView) findViewById(R.id.user_driving_licence_sumit_tv);
        user_driving_licences_sumit_tv = (TextView) findViewById(R.id.user_driving_licences_sumit_tv);
        user_licence_plate_sumit_tv = (TextView) findViewById(R.id.user_licence_plate_sumit_tv);
        user_licence_plates_sumit_tv = (TextView) findViewById(R.id.user_licence_plates_sumit_tv);
        user_tail_sumit_tv = (TextView) findViewById(R.id.user_tail_sumit_tv);
        user_bank_card_sumit_tv = (TextView) findViewById(R.id.user_bank_card_sumit_tv);
        user_transport_sumit_tv = (TextView) findViewById(R.id.user_transport_sumit_tv);
        user_occupational_sumit_tv = (TextView) findViewById(R.id.user_occupational_sumit_tv);

        // 身份证复印件重新上传
        user_id_card_sumit_btn = (Button) findViewById(R.id.user_id_card_sumit_btn);
        // 行驶证正副本重新上传
        user_driving_licence_sumit_btn = (Button) findViewById(R.id.user_driving_licence_sumit_btn);
        // 驾驶证重新上传
        user_driving_licences_sumit_btn = (Button) findViewById(R.id.user_driving_licences_sumit_btn);
        // 车牌照重新上传
        user_licence_plate_sumit_btn = (Button) findViewById(R.id.user_licence_plate_sumit_btn);
        // 车牌复照重新上传
        user_licence_plates_sumit_btn = (Button) findViewById(R.id.user_licence_plates_sumit_btn);
        // 车尾照重新上传
        user_tail_sumit_btn = (Button) findViewById(R.id.user_tail_sumit_btn);
        // 银行卡重新上传
        user_bank_card_sumit_btn = (Button) findViewById(R.id.user_bank_card_sumit_btn);
        // 营运许可证重新上传
        user_transport_sumit_btn = (Button) findViewById(R.id.user_transport_sumit_btn);
        // 从业资格证重新上传
        user_occupational_sumit_btn = (Button) findViewById(R.id.user_occupational_sumit_btn);

        // 上一步
        data_perfect_three_last = (Button) findViewById(R.id.data_perfect_three_last);
        // 完成
        data_perfect_three_finish = (Button) findViewById(R.id.data_perfect_three_finish);

        // 点击事件
        user_id_card_sumit_btn.setOnClickListener(this);
        // All nine upload buttons route to onClick, which tells them apart by view id.
        user_driving_licence_sumit_btn.setOnClickListener(this);
        user_driving_licences_sumit_btn.setOnClickListener(this);
        user_licence_plate_sumit_btn.setOnClickListener(this);
        user_licence_plates_sumit_btn.setOnClickListener(this);
        user_tail_sumit_btn.setOnClickListener(this);
        user_bank_card_sumit_btn.setOnClickListener(this);
        user_transport_sumit_btn.setOnClickListener(this);
        user_occupational_sumit_btn.setOnClickListener(this);

        // Previous-step and finish buttons also go through onClick; their text is set at the end
        // of this method.
        data_perfect_three_last.setOnClickListener(this);
        data_perfect_three_finish.setOnClickListener(this);

        // 判断身份证复印件是否上传成功
        if (SPUtil.get(this, "flag1", "").equals("0") || !SPUtil.get(this, "1_src", "").equals("")) {
            // A row counts as uploaded if its stored "flagN" is "0" or its stored "N_src" path is
            // non-empty. It counts as failed only when neither holds and "flagN" is "1". For
            // example, flag1 = "1" with 1_src = "/a.jpg" still shows success, because the path
            // check wins. With flag1 unset and no path, the row keeps its layout defaults. The
            // same pattern repeats for rows 2 to 9.
            flag1 = true;
            user_id_card_sumit_btn.setText("重新上传");
            user_id_card_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_id_card_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag1", "").equals("1")) {
                flag1 = false;
                user_id_card_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_id_card_sumit_tv.setText("上传失败");
            }
        }

        // 判断行驶证正副本上传是否成功
        if (SPUtil.get(this, "flag2", "").equals("0") || !SPUtil.get(this, "2_src", "").equals("")) {
            // Row 2 follows the same rule, using keys flag2 and 2_src.
            user_driving_licence_sumit_btn.setText("重新上传");
            flag2 = true;
            user_driving_licence_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_driving_licence_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag2", "").equals("1")) {
                flag2 = false;
                user_driving_licence_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_driving_licence_sumit_tv.setText("上传失败");
            }
        }

        // 判断驾驶证上传是否成功
        if (SPUtil.get(this, "flag3", "").equals("0") || !SPUtil.get(this, "3_src", "").equals("")) {
            // Row 3 follows the same rule, using keys flag3 and 3_src.
            user_driving_licences_sumit_btn.setText("重新上传");
            flag3 = true;
            user_driving_licences_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_driving_licences_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag3", "").equals("1")) {
                flag3 = false;
                user_driving_licences_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_driving_licences_sumit_tv.setText("上传失败");
            }
        }

        // 判断车牌照上传是否成功
        if (SPUtil.get(this, "flag4", "").equals("0") || !SPUtil.get(this, "4_src", "").equals("")) {
            // Row 4 follows the same rule, using keys flag4 and 4_src.
            user_licence_plate_sumit_btn.setText("重新上传");
            flag4 = true;
            user_licence_plate_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_licence_plate_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag4", "").equals("1")) {
                flag4 = false;
                user_licence_plate_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_licence_plate_sumit_tv.setText("上传失败");
            }
        }

        // 判断车牌复照上传是否成功
        if (SPUtil.get(this, "flag5", "").equals("0") || !SPUtil.get(this, "5_src", "").equals("")) {
            // Row 5 follows the same rule, using keys flag5 and 5_src.
            flag5 = true;
            user_licence_plates_sumit_btn.setText("重新上传");
            user_licence_plates_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_licence_plates_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag5", "").equals("1")) {
                flag5 = false;
                user_licence_plates_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_licence_plates_sumit_tv.setText("上传失败");
            }
        }

        // 判断车尾照上传是否成功
        if (SPUtil.get(this, "flag6", "").equals("0") || !SPUtil.get(this, "6_src", "").equals("")) {
            // Row 6 follows the same rule, using keys flag6 and 6_src.
            user_tail_sumit_btn.setText("重新上传");
            flag6 = true;
            user_tail_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_tail_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag6", "").equals("1")) {
                flag6 = false;
                user_tail_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_tail_sumit_tv.setText("上传失败");
            }
        }

        // 判断银行卡照上传是否成功
        if (SPUtil.get(this, "flag7", "").equals("0") || !SPUtil.get(this, "7_src", "").equals("")) {
            // Row 7 follows the same rule, using keys flag7 and 7_src.
            user_bank_card_sumit_btn.setText("重新上传");
            flag7 = true;
            user_bank_card_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_bank_card_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag7", "").equals("1")) {
                flag7 = false;
                user_bank_card_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_bank_card_sumit_tv.setText("上传失败");
            }
        }

        // 判断营运许可证上传是否成功
        if (SPUtil.get(this, "flag8", "").equals("0") || !SPUtil.get(this, "8_src", "").equals("")) {
            // Row 8 follows the same rule, using keys flag8 and 8_src.
            user_transport_sumit_btn.setText("重新上传");
            flag8 = true;
            user_transport_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_transport_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag8", "").equals("1")) {
                flag8 = false;
                user_transport_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_transport_sumit_tv.setText("上传失败");
            }
        }

        // 判断从业资格上传是否成功
        if (SPUtil.get(this, "flag9", "").equals("0") || !SPUtil.get(this, "9_src", "").equals("")) {
            // Row 9 follows the same rule, using keys flag9 and 9_src.
            user_occupational_sumit_btn.setText("重新上传");
            flag9 = true;
            user_occupational_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
            user_occupational_sumit_tv.setText("上传成功");
        } else {
            if (SPUtil.get(this, "flag9", "").equals("1")) {
                flag9 = false;
                user_occupational_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                user_occupational_sumit_tv.setText("上传失败");
            }
        }

        // The same two buttons read as previous/finish for the order-detail flow and as previous
        // page/save for the personal-centre flow. The click handling does not change, only the
        // text.
        if (intent_flag == Const.ORDERS_DETAIL_FLAG) {              // 货源详情跳转的本界面
            data_perfect_three_last.setText("上一步");
            data_perfect_three_finish.setText("完成");
        } else if (intent_flag == Const.PERSONAL_CENTER_FLAG) {     // 个人中心跳转的本界面
            data_perfect_three_last.setText("上一页");
            data_perfect_three_finish.setText("保存");
        }
    }

    /**
     * super.onClick runs first, so any handling in BaseActivity happens before the cases below.
     */
    @Override public void onClick(View view) {
        super.onClick(view);

        // This local variable shadows the field of the same name. The upload, previous-step and
        // dialog-finish cases use this local; the dial cases use the field.
        Intent intent;
        switch (view.getId()) {
            case R.id.user_id_card_sumit_btn:       // 身份证照复印件提交
                // Each upload button stores its number in flag and sends it as the "flag" extra.
                // All nine use request code USER_PERFECT_FLAG_3. onActivityResult ignores the
                // request code and tells the rows apart only by the "num" extra that comes back.
                flag = 1;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_driving_licence_sumit_btn:   // 行驶证提交
                flag = 2;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_driving_licences_sumit_btn:  // 驾驶证提交
                flag = 3;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_licence_plate_sumit_btn:     // 车牌照提交
                flag = 4;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_licence_plates_sumit_btn:    // 车牌复照提交
                flag = 5;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_tail_sumit_btn:              // 车尾照提交
                flag = 6;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_bank_card_sumit_btn:         // 银行卡照提交
                flag = 7;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_transport_sumit_btn:         // 营运许可证提交
                flag = 8;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;
            case R.id.user_occupational_sumit_btn:      // 从业资格证提交
                flag = 9;
                intent = new Intent(DataPerfectThreeActivity.this, PapersCheckActivity.class);
                intent.putExtra("flag", flag);
                startActivityForResult(intent, Const.USER_PERFECT_FLAG_3);
                break;

            case R.id.data_perfect_three_finish:        // 信息完善提交

                // The bean is filled entirely from stored values saved by earlier steps. Photo
                // paths come from keys "1_src" to "9_src"; for example, ID card is "1_src" and
                // bank card is "7_src". Appending "" turns each returned object into a string.
                // Sex, speciality, white card and tonnage go through Byte.parseByte. Their stored
                // text must be a decimal in the range -128 to 127, or parseByte throws
                // NumberFormatException before anything is submitted.
                TruckerBean truckerBean = new TruckerBean();
                // 基本信息姓名
                truckerBean.setCname(SPUtil.get(this, Const.CNAME, "") + "");
                // 基本信息银行卡号
                truckerBean.setBankNo(SPUtil.get(this, Const.CARD_NO, "") + "");
                // 基本信息性别
                truckerBean.setSex(Byte.parseByte(SPUtil.get(this, Const.SEX, "") + ""));
                // 基本信息手机号
                truckerBean.setPhone(SPUtil.get(this, Const.PHONE, "") + "");
                // 基本信息身份证号
                truckerBean.setPagerId(SPUtil.get(this, Const.ID_CARD, "") + "");
                // 身份证复印件路径
                truckerBean.setPagerIdCopy(SPUtil.get(this, "1_src", "") + "");
                // 基本信息银行卡所属行
                truckerBean.setBankName(SPUtil.get(this, Const.BELONG_BANK, "") + "");
                // 信息完善开户银行
                truckerBean.setDepositBank(SPUtil.get(this, Const.OPEN_BANK, "") + "");
                // 银行卡复印件路径
                truckerBean.setBankCopy(SPUtil.get(this, "7_src", "") + "");
                // 信息完善货物类型
                truckerBean.setSpeciality(Byte.parseByte(SPUtil.get(this, Const.IMPORT, "") + ""));
                // 信息完善车牌号
                truckerBean.setPlateNo(SPUtil.get(this, Const.LICENSE, "") + "");
                // 行驶证复印件路径
                truckerBean.setDrivingCopy(SPUtil.get(this, "2_src", "") + "");
                // 驾驶证复印件路径
                truckerBean.setLicenseCopy(SPUtil.get(this, "3_src", "") + "");
                // 车牌照复印件路径
                truckerBean.setPlateNoCopy1(SPUtil.get(this, "4_src", "") + "");
                // 车牌复照复印件路径
                truckerBean.setPlateNoCopy2(SPUtil.get(this, "5_src", "") + "");
                // 车尾照复印件路径
                truckerBean.setPlateNoCopy3(SPUtil.get(this, "6_src", "") + "");
                // 信息完善白卡
                truckerBean.setWhiteCard(Byte.parseByte(SPUtil.get(this, Const.WHITE_CARD, "") + ""));
                // 整车货物吨位
                truckerBean.setWeightTrucker(Byte.parseByte(SPUtil.get(this, Const.FULL_CAR, "") + ""));
                // 营运许可证复印件路径
                truckerBean.setBusiLicCopy(SPUtil.get(this, "8_src", "") + "");
                // 从业资格证复印件路径
                truckerBean.setQualificationCopy(SPUtil.get(this, "9_src", "") + "");
                // 紧急联系人姓名
                truckerBean.setEmergenceName(SPUtil.get(this, Const.FRIEND_NAME, "") + "");
                // 紧急联系人电话
                truckerBean.setEmergencePhoe(SPUtil.get(this, Const.FRIEND_PHONE, "") + "");
                // 地址
                truckerBean.setAddress(SPUtil.get(this, Const.FEIEND_ADRESS, "") + "");
                // 用户唯一标示
                Long userId = (Long) SPUtils.get(this, Const.USER_ID, 1l);
                // The user id is read through SPUtils, not SPUtil, with default 1L. The cast
                // requires the stored value to be a Long. The whole bean becomes a single JSON
                // string for the "content" parameter.
                String content = JsonUtils.writeValueAsString(truckerBean);

                LogUtil.e(TAG, "userId===" + userId);

                // submitMap is a field reused on every tap. The two keys are overwritten, so a
                // second submit sends the newest values.
                submitMap.put("account", userId);
                submitMap.put("content", content);
                // The task gets the handler, the name and request code USER_PERFECT_FLAG_3. The
                // dialog appears only when a message with what == 0 reaches mUIHandler.
                SubmitUserDataTask submitUserDataTask =
                    new SubmitUserDataTask(this, submitMap, truckerBean.getCname(), mUIHandler, Const.USER_PERFECT_FLAG_3);
                submitUserDataTask.execute();
                break;
            // Sets result code USER_PERFECT_FLAG_2, which the second step can match on return. The
            // activity is then handed to ActivityCollector.removeActivity instead of starting
            // DataPerfectTwoActivity. onKeyDown repeats this path for the back key.
            case R.id.data_perfect_three_last:          // 上一步
                intent = new Intent(this, DataPerfectTwoActivity.class);
                setResult(Const.USER_PERFECT_FLAG_2, intent);
                ActivityCollector.removeActivity(this);
                break;
            // Both dialog buttons share one path. The dialog is dismissed only if it exists and is
            // showing, then MainActivity starts and this screen goes to ActivityCollector.
            case R.id.user_check_dialog_finish_btn:     // 信息提交成功
            case R.id.user_check_dialog_finishs_btn:    // 信息保存
                if (userDataDialog != null && userDataDialog.isShowing()) {
                    userDataDialog.dismiss();
                }
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                ActivityCollector.removeActivity(this);
                break;
            // The three dial cases build a tel: URI from the text of the tapped view, for example
            // "tel:" + "4001234567". ACTION_CALL places the call directly rather than opening the
            // dialer, so the platform needs the CALL_PHONE permission. These views exist only in
            // the order-detail dialog, so these cases are reached only in that flow.
            case R.id.dialog_user_check_finish_two:     // 拨打客服电话
                this.intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialog_user_check_finish_two.getText()));
                this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(this.intent);
                break;
            // Same dialing as above, using the third number view.
            case R.id.dialog_user_check_finish_three:   // 拨打客服电话
                this.intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialog_user_check_finish_three.getText()));
                this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(this.intent);
                break;
            // Same dialing as above, using the first number view.
            case R.id.dialog_user_check_finish_one:     // 拨打客服电话
                this.intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dialog_user_check_finish_one.getText()));
                this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(this.intent);
                break;
            default:
                break;
        }
    }

    /**
     * Neither requestCode nor resultCode is checked. The row comes from the string extra "num",
     * and a missing "num" becomes 0, which falls to the default case and changes nothing. A
     * missing "sumit_success" counts as failure. Each case saves "flagN" as "0" on success or "1"
     * on failure, which initResource reads when the screen is created again.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是哪个证件的返回值
        int num = Integer.parseInt(data.getStringExtra("num") == null ? "0" : data.getStringExtra("num"));
        boolean sumitSuccess = data.getBooleanExtra("sumit_success", false);

        // Example: num = "4" with sumit_success = false stores flag4 = "1" and shows row 4 as
        // failed in the renzhengfail colour. Only the success branch sets the button text to
        // "重新上传"; the failure branch leaves the button text as it was.
        switch (num) {
            case 1:                     // 身份证复印件
                if (sumitSuccess) {
                    user_id_card_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag1", "0");
                    flag1 = true;
                    user_id_card_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_id_card_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag1", "1");
                    flag1 = false;
                    user_id_card_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_id_card_sumit_tv.setText("上传失败");
                }
                break;
            case 2:                     // 行驶证正副本
                if (sumitSuccess) {
                    user_driving_licence_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag2", "0");
                    flag2 = true;
                    user_driving_licence_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_driving_licence_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag2", "1");
                    flag2 = false;
                    user_driving_licence_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_driving_licence_sumit_tv.setText("上传失败");
                }
                break;
            case 3:                     // 驾驶证
                if (sumitSuccess) {
                    user_driving_licences_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag3", "0");
                    flag3 = true;
                    user_driving_licences_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_driving_licences_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag3", "1");
                    flag3 = false;
                    user_driving_licences_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_driving_licences_sumit_tv.setText("上传失败");
                }
                break;
            case 4:                     // 车牌照
                if (sumitSuccess) {
                    user_licence_plate_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag4", "0");
                    flag4 = true;
                    user_licence_plate_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_licence_plate_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag4", "1");
                    flag4 = false;
                    user_licence_plate_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_licence_plate_sumit_tv.setText("上传失败");
                }
                break;
            case 5:                     // 车牌复照
                if (sumitSuccess) {
                    user_licence_plates_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag5", "0");
                    flag5 = true;
                    user_licence_plates_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_licence_plates_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag5", "1");
                    flag5 = false;
                    user_licence_plates_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_licence_plates_sumit_tv.setText("上传失败");
                }
                break;
            case 6:                     // 车尾照
                if (sumitSuccess) {
                    user_tail_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag6", "0");
                    flag6 = true;
                    user_tail_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_tail_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag6", "1");
                    flag6 = false;
                    user_tail_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_tail_sumit_tv.setText("上传失败");
                }
                break;
            case 7:                     // 银行卡
                if (sumitSuccess) {
                    user_bank_card_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag7", "0");
                    flag7 = true;
                    user_bank_card_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_bank_card_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag7", "1");
                    flag7 = false;
                    user_bank_card_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_bank_card_sumit_tv.setText("上传失败");
                }
                break;
            case 8:                     // 营运许可证
                if (sumitSuccess) {
                    user_transport_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag8", "0");
                    flag8 = true;
                    user_transport_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_transport_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag8", "1");
                    flag8 = false;
                    user_transport_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_transport_sumit_tv.setText("上传失败");
                }
                break;
            case 9:                     // 从业资格证
                if (sumitSuccess) {
                    user_occupational_sumit_btn.setText("重新上传");
                    SPUtil.put(this, "flag9", "0");
                    flag9 = true;
                    user_occupational_sumit_tv.setTextColor(getResources().getColor(R.color.blue));
                    user_occupational_sumit_tv.setText("上传成功");
                } else {
                    SPUtil.put(this, "flag9", "1");
                    flag9 = false;
                    user_occupational_sumit_tv.setTextColor(getResources().getColor(R.color.renzhengfail));
                    user_occupational_sumit_tv.setText("上传失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the first back-key event (repeat count 0): it returns true and leaves the same
     * way as the previous-step button, setting result USER_PERFECT_FLAG_2 and calling
     * ActivityCollector.removeActivity. Repeated back events and every other key return false.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean falg = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
            falg = true;
            intent = new Intent(this, DataPerfectTwoActivity.class);
            setResult(Const.USER_PERFECT_FLAG_2, intent);
            ActivityCollector.removeActivity(this);
        }
        return falg;
    }

}
