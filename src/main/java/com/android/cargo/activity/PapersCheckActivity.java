/*
 * Shows, replaces and uploads one document or vehicle photo, picked by the integer "flag" extra.
 * On start it reads the stored path under "<flag>_src" through SPUtil. If one is stored,
 * DownLoadImageTask loads it into the image view; otherwise a default drawable and the reminder
 * text appear. At first the two buttons open the gallery or the camera; either result goes to a
 * crop step, and the cropped bitmap is saved as a PNG under the app files directory and shown.
 * After that, param becomes 1 and the same buttons cancel or upload, and a successful upload
 * stores the returned paths and sets a result for DataPerfectThreeActivity.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.PicBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.task.DownLoadImageTask;
import com.android.cargo.util.ImageUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 证件照审核页面
 */
public class PapersCheckActivity extends BaseActivity {
    private String TAG = "PapersCheckActivity";
    private TextView reminder_tv;
    private ImageView papers_iv;//证照照片
    private Button papers_photos, papers_camera;//提交，更换按钮。

    /**
     * Comes from the "flag" extra; cases 1 to 9 pick the title and default image, and the value is
     * also the prefix of the preference keys and the saved file name.
     */
    private int flag = 0;//Activity标志
    /**
     * 0 means the buttons pick an image source; 1 means a crop has finished and the buttons now
     * cancel or upload. Only onActivityResult sets it, and only to 1.
     */
    private int param = 0; //判断 按钮的角色(上传或更换)
    private FinalHttp finalHttp;//文件上传

    /**
     * The request codes tell onActivityResult which step returned: camera (1), crop (2) or gallery
     * (3).
     */
    private static final int TAKE_BIG_PICTURE = 1; //相机
    private static final int CHOOSE_BIG_PICTURE = 3; //相册

    //截图
    private static final int CROP_BIG_PICTURE = 2;
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    /**
     * The camera writes its full-size image here, and this same URI is the crop input on the
     * camera path.
     */
    private Uri imageUri;//The Uri to store the big bitmap
    private DownLoadImageTask downLoadImageTask;
    private String papersName = "";

    private Intent intent;
    public static final String IMAGE_PATH = "CRM";
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "cargo/images/papers/");
    /**
     * Set at the end of initResource to "<flag>.png", e.g. flag 3 gives "3.png", so each document
     * type overwrites its own file.
     */
    private String localTempImageFileName;
    private Bitmap photo = null;
    /**
     * Assigned by savePhoto after a crop and passed to upload when the upload button is pressed.
     */
    private File picFile;
    /**
     * Built from the img_url resource plus the stored "<flag>_src" value, e.g. a stored "a.jpg"
     * becomes img_url + "a.jpg". It is built even when nothing is stored, but it is only used when
     * the stored value is non-empty.
     */
    private String pic_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers_check);

        initResource();
    }

    /**
     * Must run after setContentView, since it looks up the views. It also fixes imageUri, the HTTP
     * client, flag, papersName and the file name that the later callbacks depend on.
     */
    private void initResource() {
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap
        finalHttp = new FinalHttp();
        // Bounds each upload request with a timeout of 10000, so a stalled connection ends in
        // onFailure instead of leaving the loading dialog up.
        finalHttp.configTimeout(10000);

        TextView title_textview = (TextView) this.findViewById(R.id.title_textview);
        reminder_tv = (TextView) this.findViewById(R.id.reminder_tv);
        papers_iv = (ImageView) this.findViewById(R.id.papers_iv);
        papers_photos = (Button) this.findViewById(R.id.papers_photos);
        papers_camera = (Button) this.findViewById(R.id.papers_camera);
        papers_photos.setOnClickListener(this);
        papers_camera.setOnClickListener(this);

        Intent intent = getIntent();
        // When the extra is missing the field keeps 0, the switch falls to default, no title or
        // image is set, and the file name becomes "0.png".
        flag = intent.getIntExtra("flag", flag);
        papersName = flag + "";
        LogUtil.e(TAG, "papersName==" + papersName);
        pic_url = getResources().getString(R.string.img_url) + SPUtil.get(PapersCheckActivity.this, flag + "_src", "");
        // Cases 1 to 9 differ only in title text and default drawable: a stored path starts a
        // download, and an empty path shows the placeholder plus the reminder.
        switch (flag) {
            case 1://身份证明照
                LogUtil.e(TAG, "身份证。。。");
                title_textview.setText("身份证审核");
                LogUtil.e(TAG, SPUtil.get(PapersCheckActivity.this, flag + "_src", "") + "图片资源。。。");
                // An empty stored value means no photo of this type has been uploaded yet.
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.id_card);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;
            case 2://驾驶证明照
                title_textview.setText("驾驶证审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.driving_licence);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;

            case 3://行驶证证明照
                title_textview.setText("行驶证审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.driving_licences);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;

            case 4://车头正前方
                title_textview.setText("车头正前方审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.licence_plate);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }
                break;

            case 5://车头45度对角线
                title_textview.setText("车头45°审核(含本人)");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.licence_plates);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }
                break;

            case 6:
                title_textview.setText("车辆尾部审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.car_tail);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;

            case 7:
                title_textview.setText("银行卡审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.bank_card);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;
            case 8:
                title_textview.setText("运输许可证审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.transport);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;
            case 9:
                title_textview.setText("从业资格证审核");
                if (!SPUtil.get(PapersCheckActivity.this, flag + "_src", "").equals("")) {//有图片
                    LogUtil.e(TAG, "走了。。。");
                    downLoadImageTask = new DownLoadImageTask(PapersCheckActivity.this, papers_iv, pic_url, reminder_tv);
                    downLoadImageTask.execute();
                } else {
                    papers_iv.setImageResource(R.drawable.occupational);//默认证件照图片
                    reminder_tv.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
        // savePhoto later uses this name, so it has to be set before any crop result arrives.
        localTempImageFileName = papersName + ".png";

    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        int id = arg0.getId();
        if (param == 0) {
            switch (id) {
                case R.id.papers_photos://相册
                    // The picker lists images from external media, and the chosen URI comes back
                    // with CHOOSE_BIG_PICTURE.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    break;

                case R.id.papers_camera://拍照
                    if (imageUri == null) {
                        LogUtil.e(TAG, "image uri can't be null");
                    }
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera writes the image to imageUri instead of
                    // returning it in the intent, so onActivityResult crops from imageUri.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_BIG_PICTURE);
                    break;

                default:
                    break;
            }
        } else if (param == 1) {
            switch (id) {
                case R.id.papers_photos://取消
                    // Cancel reports failure to the caller: "num" is the int 0 and "sumit_success"
                    // (key spelled as used) is false.
                    intent = new Intent(PapersCheckActivity.this, DataPerfectThreeActivity.class);
                    intent.putExtra("num", 0);
                    intent.putExtra("sumit_success", false);
                    setResult(Const.USER_PERFECT_FLAG_3, intent);
                    ActivityCollector.removeActivity(PapersCheckActivity.this);
                    break;
                case R.id.papers_camera://上传

                    LogUtil.e(TAG, "上传图片");
                    // Sends the file saved by the most recent crop.
                    upload(picFile);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "requestCode = " + requestCode);
            LogUtil.e(TAG, "resultCode = " + resultCode);
            LogUtil.e(TAG, "data = " + data);
            return;
        }

        switch (requestCode) {
            case TAKE_BIG_PICTURE://拍照
                LogUtil.d(TAG, "TAKE_BIG_PICTURE: data = " + data);
                // The camera's data intent is not used here because the picture was written to
                // imageUri.
                ImageUtil.cropImageUri(this, imageUri, CROP_BIG_PICTURE);//imageUri请求时候传入的文件
                break;
            case CHOOSE_BIG_PICTURE://相册
                LogUtil.d(TAG, "CHOOSE_BIG_PICTURE: data = " + data);
                // A gallery result with no intent has no URI to crop, so the flow stops here.
                if (data == null) {
                    LogUtil.e(TAG, "从相册获取数据失败");
                    return;
                }
                ImageUtil.cropImageUri(this, data.getData(), CROP_BIG_PICTURE);
                break;

            case CROP_BIG_PICTURE://截图
                LogUtil.e(TAG, "data===" + data);
                // Only a crop that returned data switches the buttons to cancel/upload mode. A
                // null intent leaves the screen in pick mode.
                if (data != null) {
                    setPicToView(data);
                    papers_camera.setText(getResources().getString(R.string.upload));//提交，更换
                    papers_photos.setText(getResources().getString(R.string.dismiss));
                    param = 1;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads the cropped bitmap from the "data" extra, writes it to disk through savePhoto, and
     * then shows it. If extras are missing, nothing changes and picFile keeps its previous value.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            FileOutputStream outs = savePhoto();
            LogUtil.e(TAG, "outs===" + outs);
            // the file can't be opened when storage is unavailable
            if (outs != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, outs);
                try {
                    outs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Drawable drawables = new BitmapDrawable(photo);
            papers_iv.setImageDrawable(drawables);
        }
    }

    /**
     * Creates the directory under the internal files dir if needed, points picFile at "<flag>.png"
     * inside it, and opens it for writing. It returns null if the file cannot be opened, and the
     * caller must close the stream.
     */
    private FileOutputStream savePhoto() {
        File filePath = new File(getFilesDir(), "cargo/images/papers/");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        picFile = new File(filePath, localTempImageFileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(picFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 上传
     *
     * @param file 要上传的证件照
     */
    public void upload(File file) {
        try {
            AjaxParams params = new AjaxParams();
            // The params are built inside the try, so an exception there is caught below and shows
            // the generic failure toast.
            params.put("file", file);
            String url = getResources().getString(R.string.submit_pic_url);
            finalHttp.post(url, params, new AjaxCallBack<String>() {

                public void onStart() {
                    super.onStart();
                    ToastUtil.text("开始上传");
                    LogUtil.e(TAG, "开始上传");
                    UIHelper.showDialogForLoading(PapersCheckActivity.this, "正在上传", false);
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    UIHelper.hideDialogForLoading();
                    ToastUtil.text("上传失败, msg=" + strMsg);
                    LogUtil.e(TAG, "上传失败, msg=" + strMsg);
                }

                public void onSuccess(String result) {
                    super.onSuccess(result);
                    UIHelper.hideDialogForLoading();
                    LogUtil.e(TAG, "result==" + result);
                    // A null or empty body is treated like an unreadable one and shows the generic
                    // failure toast.
                    if (result != null && !result.equals("")) {
                        if (JsonUtils.readValue(result, RetCodeBean.class) != null) {
                            int code = JsonUtils.readValue(result, RetCodeBean.class).getCode();
                            String msg = JsonUtils.readValue(result, RetCodeBean.class).getMsg();
                            // Code 0 means success. Any other code shows the server message if it
                            // has one, and the activity stays open.
                            switch (code) {
                                case 0:
                                    LogUtil.e(TAG, "上传图片成功！");
                                    ToastUtil.text("上传图片成功！");
                                    // The data field is serialized back to JSON and then read as a
                                    // PicBean, which turns whatever object JsonUtils produced into
                                    // typed fields.
                                    if (JsonUtils.readValue(result, RetCodeBean.class).getData() != null) {
                                        String data = JsonUtils.writeValueAsString(JsonUtils.readValue(result, RetCodeBean.class).getData());
                                        PicBean picBean;
                                        if (data != null && JsonUtils.readValue(data, PicBean.class) != null) {
                                            picBean = JsonUtils.readValue(data, PicBean.class);
                                            if (picBean.getSrc() != null) {
                                                // This key is the one initResource reads, so the
                                                // next visit to this document type downloads the new
                                                // image.
                                                SPUtil.put(PapersCheckActivity.this, papersName + "_src", picBean.getSrc());
                                            }
                                            if (picBean.getRemotesrc() != null) {
                                                // This key has no underscore: flag 3 is stored as
                                                // "3remotesrc".
                                                SPUtil.put(PapersCheckActivity.this, papersName + "remotesrc", picBean.getRemotesrc());
                                            }
                                            LogUtil.e(TAG, "papersName===" + papersName);
                                            intent = new Intent(PapersCheckActivity.this, DataPerfectThreeActivity.class);

                                            // Here "num" is the flag as a String, e.g. "3", while
                                            // the cancel and back paths put the int 0, so the
                                            // receiver gets different types for the same key.
                                            intent.putExtra("num", papersName + "");
                                            intent.putExtra("sumit_success", true);
                                            setResult(Const.USER_PERFECT_FLAG_3, intent);
                                            // The success result is only set when the data also
                                            // parsed as a PicBean. A code-0 reply without usable
                                            // data shows the success toast but sets no result.
                                            ActivityCollector.removeActivity(PapersCheckActivity.this);
                                        }
                                    }
                                    break;

                                default:
                                    if (msg != null && !msg.equals("")) {
                                        ToastUtil.text(msg + "  ");
                                    }
                                    break;
                            }
                        } else {
                            LogUtil.e(TAG, "JsonUtil读数据问题。");
                            ToastUtil.text("操作失败，请稍后！");
                        }
                    } else {
                        LogUtil.e(TAG, "JsonUtil读数据问题。");
                        ToastUtil.text("操作失败，请稍后！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "e==" + e);
            ToastUtil.text("操作失败，请稍后！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean falg = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    //向前跳转。。。

                    falg = true;
                    intent = new Intent(PapersCheckActivity.this, DataPerfectThreeActivity.class);
                    intent.putExtra("num", 0);
                    intent.putExtra("sumit_success", false);
                    setResult(Const.USER_PERFECT_FLAG_3, intent);
                    ActivityCollector.removeActivity(PapersCheckActivity.this);
                }
                break;

        }
        return falg;
    }
}
