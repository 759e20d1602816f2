/*
 * Robolectric tests that take driver 1001 from the personal centre to the third profile page and
 * open the document screen behind each of nine buttons. The test answers each picker, camera or
 * crop request that the screen starts for a result, so no real system app is involved. The first
 * test checks the title, sample picture and reminder for buttons 8 down to 1. It then uploads a
 * cropped photo through button 0 and checks that the bytes kept on the phone match what the server
 * holds. The second test cancels after a crop and backs out of another screen, then checks that
 * nothing was sent.
 */
package com.android.cargo;

import static com.android.cargo.ProfileJobTest.open;
import static com.android.cargo.ProfileJobTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.cargo.activity.PapersCheckActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

/** The nine document photos of the profile's third page: picking, cropping, uploading, showing. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPhotoJobTest {

	/**
	 * BUTTONS, TITLES and SAMPLES are read with one shared index: entry i of each describes the
	 * same document, so index 5 is the vehicle tail and index 6 is the bank card.
	 */
	private static final int[] BUTTONS = { R.id.user_id_card_sumit_btn, R.id.user_driving_licence_sumit_btn,
			R.id.user_driving_licences_sumit_btn, R.id.user_licence_plate_sumit_btn, R.id.user_licence_plates_sumit_btn,
			R.id.user_tail_sumit_btn, R.id.user_bank_card_sumit_btn, R.id.user_transport_sumit_btn,
			R.id.user_occupational_sumit_btn };
	private static final String[] TITLES = { "身份证审核", "驾驶证审核", "行驶证审核", "车头正前方审核", "车头45°审核(含本人)", "车辆尾部审核",
			"银行卡审核", "运输许可证审核", "从业资格证审核" };
	private static final int[] SAMPLES = { R.drawable.id_card, R.drawable.driving_licence, R.drawable.driving_licences,
			R.drawable.licence_plate, R.drawable.licence_plates, R.drawable.car_tail, R.drawable.bank_card,
			R.drawable.transport, R.drawable.occupational };

	/**
	 * Set in setUp; its file() is how the tests see what an upload left on the server.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** Page 3 of driver 1001's profile, from the personal centre. */
	private static Activity pageThree() {
		// Pages one and two are passed through their next buttons, in that order, to reach page
		// three.
		Activity one = ProfileJobTest.pageOne("13800138001");
		return open(open(one, R.id.data_perfect_one_next), R.id.data_perfect_two_next);
	}

	/** The picker, camera or crop that the screen asked for; the system's answer goes back to it. */
	private static IntentForResult asked(Activity a, String action, Intent answer) {
		// Takes the request the screen made, checks its action, and answers that same intent with
		// RESULT_OK and the given data. It returns the request so callers can read its extras.
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(action, asked.intent.getAction());
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		Host.idle(0);
		return asked;
	}

	/** The chosen picture cropped: the crop hands back the Bitmap. */
	private static Bitmap crop(Activity papers) {
		// A distinct 300×300 blue bitmap is handed back, so that the caller can check that this
		// very object ends up in the ImageView.
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		asked(papers, "com.android.camera.action.CROP", new Intent().putExtra("data", cropped));
		return cropped;
	}

	private static void pressBack(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void eachDocumentOpensItsSampleAndAnUploadedPhotoIsStoredAndShown() throws Exception {
		Activity three = pageThree();
		// Counts from 8 down to 1 so that index 0 is left for the upload below. Each pass backs
		// out and gives the result to page three, so page three is in front before the next button
		// is opened.
		for (int i = 8; i >= 1; i--) {
			Activity papers = open(three, BUTTONS[i]);
			assertEquals(PapersCheckActivity.class, papers.getClass());
			assertEquals(TITLES[i], text(papers, R.id.title_textview));
			// The shown drawable must have been made from the sample resource with the same index
			// as the button.
			assertEquals(SAMPLES[i], shadowOf(((ImageView) papers.findViewById(R.id.papers_iv)).getDrawable()).getCreatedFromResId());
			assertTrue(papers.findViewById(R.id.reminder_tv).isShown());
			pressBack(papers);
			Host.result(three, papers);
		}
		Activity papers = open(three, BUTTONS[0]);
		assertEquals(TITLES[0], text(papers, R.id.title_textview));
		papers.findViewById(R.id.papers_photos).performClick();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		asked(papers, Intent.ACTION_PICK, new Intent().setData(picked));
		// Peeks rather than takes, so that crop() can still take the crop request. That request
		// must carry the Uri the picker returned.
		assertEquals(picked, shadowOf(papers).peekNextStartedActivityForResult().intent.getData());
		Bitmap cropped = crop(papers);

		ImageView iv = (ImageView) papers.findViewById(R.id.papers_iv);
		assertSame(cropped, ((BitmapDrawable) iv.getDrawable()).getBitmap());
		// After a crop, the photos button reads 取消 and the camera button reads 上传, so the click
		// below on papers_camera is the upload.
		assertEquals("取消 上传", text(papers, R.id.papers_photos) + " " + text(papers, R.id.papers_camera));
		papers.findViewById(R.id.papers_camera).performClick();
		// The screen finishing is the signal that the upload has completed.
		Host.waitFor("the upload", papers::isFinishing);

		// The preference holds the server path of the upload, and the app also keeps a copy of the
		// file under its files directory. The two must have identical bytes.
		String src = (String) SPUtil.get(papers, "1_src", "");
		byte[] saved = Files.readAllBytes(new File(papers.getFilesDir(), "cargo/images/papers/1.png").toPath());
		assertArrayEquals(saved, server.file(src));
		Host.result(three, papers);
		assertEquals("上传成功 重新上传", text(three, R.id.user_id_card_sumit_tv) + " " + text(three, R.id.user_id_card_sumit_btn));
		// The tail row is unchanged: uploading one document flips only its own row.
		assertEquals("未上传 上传", text(three, R.id.user_tail_sumit_tv) + " " + text(three, R.id.user_tail_sumit_btn));

		Activity again = open(three, BUTTONS[0]);
		ImageView shown = (ImageView) again.findViewById(R.id.papers_iv);
		Host.waitFor("the stored photo", () -> shown.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
		assertFalse(again.findViewById(R.id.reminder_tv).isShown());
	}

	@Test
	public void cancellingOrGoingBackSendsNothingAndLeavesTheRow() {
		Activity three = pageThree();
		// Index 5 is the vehicle tail document.
		Activity papers = open(three, BUTTONS[5]);
		papers.findViewById(R.id.papers_camera).performClick();
		// The camera gets no answer data. The photo's location is the EXTRA_OUTPUT Uri of the
		// request, and the crop must then be asked to read that same Uri.
		Uri photo = (Uri) asked(papers, MediaStore.ACTION_IMAGE_CAPTURE, null).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(photo, shadowOf(papers).peekNextStartedActivityForResult().intent.getData());
		crop(papers);
		// After the crop this button reads 取消, so this click cancels instead of picking again.
		papers.findViewById(R.id.papers_photos).performClick();
		Host.result(three, papers);

		Activity other = open(three, BUTTONS[6]);
		pressBack(other);
		Host.result(three, other);

		assertNull(server.file("upload/1.jpg"));
		assertEquals("未上传 上传", text(three, R.id.user_tail_sumit_tv) + " " + text(three, R.id.user_tail_sumit_btn));
		assertEquals("未上传 上传", text(three, R.id.user_bank_card_sumit_tv) + " " + text(three, R.id.user_bank_card_sumit_btn));
	}
}
