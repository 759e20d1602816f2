/*
 * Tests the head-photo screen opened from the personal centre of driver 13800138001. pickAndCrop
 * answers the album or camera request and then the crop with a red 300×300 bitmap. After that, the
 * album button reads 确定 and the camera button reads 取消. Keeping the photo must show it on the
 * personal centre, while dropping it must leave the default head and store nothing.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;

import com.android.cargo.activity.ChangeHeadPhotoActivity;
import com.android.cargo.fragment.PersonalCenterFragment;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The head photo: picked or taken, cropped by the system, then kept (确定) or dropped (取消). */
@RunWith(RobolectricTestRunner.class)
public class HeadPhotoJobTest {

	private Activity main;
	private ChangeHeadPhotoActivity photo;

	@Before
	public void setUp() throws Exception {
		Host.server();
		main = PersonalCenterJobTest.personalCentre("13800138001");
		main.findViewById(R.id.head_imageview).performClick();
		// The head-photo screen is taken from the activity main started after the click.
		photo = (ChangeHeadPhotoActivity) Host.next(main, 1000);
	}

	/** Clicks the button, hands back what the system would for the request it makes, then the crop. */
	private Bitmap pickAndCrop(int button, Intent picked) {
		photo.findViewById(button).performClick();
		// The first request is answered whatever its action, so one helper serves both the album
		// and the camera. The camera test passes null data.
		IntentForResult ask = shadowOf(photo).getNextStartedActivityForResult();
		shadowOf(photo).receiveResult(ask.intent, Activity.RESULT_OK, picked);
		IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", b));
		return b;
	}

	private static Bitmap shown(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	@Test
	public void aCroppedAlbumPictureIsKeptAndShownOnThePersonalCentre() {
		Uri picture = Uri.parse("content://media/external/images/media/7");
		Bitmap b = pickAndCrop(R.id.open_photo_album_btn, new Intent().setData(picture));

		// The cropped bitmap is previewed on this screen before anything is kept.
		assertEquals(b, shown((ImageView) photo.findViewById(R.id.change_headphoto_imageview)));
		assertEquals("确定", ((Button) photo.findViewById(R.id.open_photo_album_btn)).getText().toString());
		assertEquals("取消", ((Button) photo.findViewById(R.id.immediately_taken_btn)).getText().toString());
		// After the crop this button reads 确定, so the click keeps the photo.
		photo.findViewById(R.id.open_photo_album_btn).performClick();
		Host.result(main, photo);

		// The personal centre's head is checked by width and by the centre pixel instead of by
		// identity.
		Bitmap head = shown(PersonalCenterFragment.headImageview);
		assertEquals(300, head.getWidth());
		assertEquals(Color.RED, head.getPixel(150, 150));
	}

	@Test
	public void aTakenPictureDroppedWithCancelLeavesTheDefaultHead() {
		ImageView head = PersonalCenterFragment.headImageview;
		// The default head is checked before anything happens, so that the end check shows it was
		// left alone.
		assertEquals(R.drawable.head_photo, shadowOf(head.getDrawable()).getCreatedFromResId());

		pickAndCrop(R.id.immediately_taken_btn, null);
		// After the crop this button reads 取消.
		photo.findViewById(R.id.immediately_taken_btn).performClick();
		Host.result(main, photo);

		// Dropping the photo leaves the headphoto preference at its default.
		assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "headphoto", ""));
		assertEquals(R.drawable.head_photo, shadowOf(head.getDrawable()).getCreatedFromResId());
	}
}
