/*
 * Lets the user pick a head photo from the gallery or take one with the camera, crop it, and then
 * confirm or discard it. The two buttons change meaning with btn_flag. At 0 they launch the
 * gallery or the camera, and onActivityResult passes each picture to ImageUtil.cropImageUri. When
 * the crop result arrives, setPicToView shows the bitmap, the buttons are relabeled, and btn_flag
 * becomes 1. At 1 the first button saves the bitmap through SPUtils under "headphoto", the same
 * key read at start; both buttons then set PERSONAL_CENTER_FLAG as the result and remove the
 * activity from ActivityCollector.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.util.ImageUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;

@SuppressLint("SdCardPath")
public class ChangeHeadPhotoActivity extends BaseActivity
{
    private String TAG="ChangeHeadPhotoActivity";
    /**
     * Set in initResource from IMAGE_FILE_LOCATION. The camera writes its full-size photo here,
     * and the crop step reads it back from here.
     */
    private Uri imageUri;// 图片的uri
    /**
     * These three request codes tell onActivityResult which step has just returned: 1 for camera,
     * 2 for crop, 3 for gallery.
     */
    private static final int TAKE_BIG_PICTURE = 1;// 调用系统相机
    private static final int CROP_BIG_PICTURE = 2;// 调用系统裁剪工具
    private static final int CHOOSE_BIG_PICTURE = 3;// 从相册中选择图片
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// 定义图片路径
    private ImageView changeHeadphotoIv;
    private Button openPhotoAlbumBtn;
    private Button immediatelyTakeBtn;
    /**
     * The cropped bitmap, taken from the crop result's extras and saved on confirm.
     */
    private Bitmap photo;
    /**
     * One intent field is reused for every launch and every result.
     */
    private Intent intent;
    /**
     * 0 means the buttons choose or capture a picture; 1 means they confirm or discard a cropped
     * picture. The flag switches to 1 after a crop returns with data.
     */
    private int btn_flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeheadphoto);
        initResource();
    }

    @SuppressLint("NewApi")
    private void initResource()
    {
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        TextView titleTv=(TextView)findViewById(R.id.title_textview);
        titleTv.setText(R.string.change_head_photo);
        changeHeadphotoIv=(ImageView)findViewById(R.id.change_headphoto_imageview);
        Drawable head_img = null;
        try
        {
            // Reading the stored image is wrapped in a catch on Throwable, so any failure just
            // logs, and the default head_photo drawable is shown instead.
            head_img = SPUtils.sp_Read_Image(this, "headphoto");
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LogUtil.e(TAG,"从文件中取图片异常："+e);
        }
        if(head_img!=null)
        {
            changeHeadphotoIv.setImageDrawable(head_img);
        }else {
            changeHeadphotoIv.setImageResource(R.drawable.head_photo);
        }
        openPhotoAlbumBtn=(Button)findViewById(R.id.open_photo_album_btn);
        immediatelyTakeBtn=(Button)findViewById(R.id.immediately_taken_btn);
        openPhotoAlbumBtn.setOnClickListener(this);
        immediatelyTakeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0)
    {
        super.onClick(arg0);
        int _btn_id=arg0.getId();
        if(btn_flag==0)
        {
            switch (_btn_id)
            {
                case R.id.open_photo_album_btn://从相册选取
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    break;

                case R.id.immediately_taken_btn://立即拍照
                    if (imageUri == null) {
                        LogUtil.e(TAG, "image uri can't be null");
                    }
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera saves the picture to imageUri. That is why
                    // the TAKE_BIG_PICTURE result crops imageUri rather than reading the returned
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_BIG_PICTURE);
                    break;
            }
        }else if(btn_flag==1)
        {
            switch (_btn_id)
            {
                case R.id.open_photo_album_btn:
                    try
                    {
                        LogUtil.e(TAG,"把头像图片放入文档中！");
                        // Stores the cropped bitmap under "headphoto", the key initResource reads
                        // on the next visit.
                        SPUtils.sp_Write_Image(getApplicationContext(),photo,"headphoto");
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                        LogUtil.e(TAG,"把图片放入文件中产生的异常："+e);
                    }
                    intent=new Intent(this,MainActivity.class);
                    setResult(Const.PERSONAL_CENTER_FLAG,intent);
                    ActivityCollector.removeActivity(this);
                    break;
                // Discards the cropped bitmap without saving it, but returns the same result code
                // as confirm.
                case R.id.immediately_taken_btn:
                    intent=new Intent(this,MainActivity.class);
                    setResult(Const.PERSONAL_CENTER_FLAG,intent);
                    ActivityCollector.removeActivity(this);
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed step only logs its values and returns, so btn_flag and the shown
        // image stay as they were.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "requestCode = " + requestCode);
            LogUtil.e(TAG, "resultCode = " + resultCode);
            LogUtil.e(TAG, "data = " + data);
            return;
        }
        switch (requestCode) {
        case TAKE_BIG_PICTURE: // 拍照
            LogUtil.d(TAG, "TAKE_BIG_PICTURE: data = " + data);
            // The camera's output file is cropped, and the crop result comes back under
            // CROP_BIG_PICTURE.
            ImageUtil.cropImageUri(this, imageUri, CROP_BIG_PICTURE);
            break;

        case CHOOSE_BIG_PICTURE: // 选择相册
            LogUtil.d(TAG, "CHOOSE_BIG_PICTURE: data = " + data);
                    if(data==null)
                    {
                        LogUtil.e(TAG,"从相册获取数据失败");
                    }else {
                        // The gallery returns the chosen image's content URI in data.getData(),
                        // and that URI is what gets cropped.
                        ImageUtil.cropImageUri(this, data.getData(), CROP_BIG_PICTURE);
                    }
                break;

        case CROP_BIG_PICTURE:
            LogUtil.e(TAG,"data==="+data);
            // A crop that returns no intent changes nothing. A returned intent switches the
            // buttons to "sure" and "dismiss" and sets btn_flag to 1.
            if (data != null)
            {
                setPicToView(data);
                openPhotoAlbumBtn.setText(getResources().getString(R.string.sure));
                immediatelyTakeBtn.setText(getResources().getString(R.string.dismiss));
                btn_flag=1;
            }
        }
    }
    private void setPicToView(Intent picdata) {
            // The crop result carries the bitmap in its extras under "data". With no extras,
            // nothing is shown and photo keeps its earlier value.
            Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            Drawable	drawables = new BitmapDrawable(photo);
            LogUtil.e(TAG,"drawables=="+drawables);
            changeHeadphotoIv.setImageDrawable(drawables);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same as the dismiss button: the first back press sets PERSONAL_CENTER_FLAG and drops
        // this activity from ActivityCollector before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            intent=new Intent(this,MainActivity.class);
            setResult(Const.PERSONAL_CENTER_FLAG,intent);
            ActivityCollector.removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
