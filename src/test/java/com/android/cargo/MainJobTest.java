/*
 * Tests the main screen of a logged-in driver. setUp starts the test server, marks user 1001 as
 * logged in through SPUtils and starts MainActivity with the intent_falg extra set to 100; the
 * result is kept in field main. The button test walks the four bottom buttons, checking the pager
 * page, the title, the background and the top drawable. The back test opens the exit dialog and
 * cancels it. The receiver test counts broadcast receivers before and after a second MainActivity
 * that is fully destroyed.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.android.cargo.activity.MainActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen of a logged-in driver: the four bottom buttons and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

	/**
	 * Made in setUp, which runs before every test, so each test gets a fresh screen.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		Host.server();
		Application app = RuntimeEnvironment.getApplication();
		SPUtils.put(app, "login", true);
		SPUtils.put(app, Const.USER_ID, 1001L);
		main = Host.start(new Intent(app, MainActivity.class).putExtra("intent_falg", 100));
	}

	/** How many receivers wait for the broadcast action. */
	static long receivers(String action) {
		// Counts by the action in each filter, so receivers from any component of the application
		// are included; that is why the last test compares before and after rather than against
		// zero.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getIntentFilter().hasAction(action)).count();
	}

	private int look(Button b) {
		// Index 1 of getCompoundDrawables is the top drawable; the shadow reports the resource id
		// it was made from, so looks are compared by id, not by pixels.
		return shadowOf(b.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void theBottomButtonsSwitchThePageTheTitleAndThePressedLook() {
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_fragment_viewpager);
		TextView title = (TextView) main.findViewById(R.id.title_textview);
		int[] buttons = { R.id.received_orders_button, R.id.order_history_button, R.id.personal_center_button,
				R.id.order_center_button };
		int[] titles = { R.string.received_orders, R.string.order_historys, R.string.personal_centers,
				R.string.orders_center };
		int[] looks = { R.drawable.received_true, R.drawable.order_history_true, R.drawable.personal_true,
				R.drawable.order_true };
		// Buttons are clicked in array order: received, history, personal, order centre.
		for (int page = 0; page < 4; page++) {
			Button b = (Button) main.findViewById(buttons[page]);
			b.performClick();
			Host.idle(0);

			// The pager index is one ahead of the array index: button 0 shows page 1, and the last
			// button wraps to page 0, e.g. page 3 gives (3+1)%4 = 0.
			assertEquals((page + 1) % 4, pager.getCurrentItem());
			assertEquals(main.getString(titles[page]), title.getText().toString());
			assertEquals(R.drawable.main_btn_true, shadowOf(b.getBackground()).getCreatedFromResId());
			assertEquals(looks[page], look(b));
			// The button clicked just before, (page+3)%4, must have lost its pressed background;
			// for page 0 this wraps to index 3, so the order centre button is checked before it is
			// ever clicked.
			Button before = (Button) main.findViewById(buttons[(page + 3) % 4]);
			assertEquals(R.drawable.main_btn_false, shadowOf(before.getBackground()).getCreatedFromResId());
		}
		// After the loop only the order centre button is pressed, so the first button's icon must
		// be back to its not-pressed drawable.
		assertEquals(R.drawable.received_false, look((Button) main.findViewById(R.id.received_orders_button)));
	}

	/** Its 确定 would end the process (MyApplication.exit calls System.exit), so only 取消 is pressed. */
	@Test
	public void backOpensTheExitDialog() {
		// Only ACTION_DOWN is sent; the dialog is expected from that event alone.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(main.getString(R.string.dialog_sysmessage), shadowOf(d).getTitle().toString());
		assertEquals(main.getString(R.string.dialog_sureexit), shadowOf(d).getMessage().toString());
		// Only the label of the positive button is checked.
		assertEquals(main.getString(R.string.dialog_sure), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle(0);
		assertFalse(d.isShowing());
		// Cancelling must leave the main screen running.
		assertFalse(main.isFinishing());
	}

	/** The four pages' receivers for their lists and the earnings go with the main screen. */
	@Test
	public void closingTheMainScreenLetsGoOfThePagesReceivers() {
		String[] actions = { "orderlist", "ROD", "DOD", Const.FINANCE };
		long[] before = new long[actions.length];
		for (int i = 0; i < actions.length; i++) {
			// Counted first, because the main screen from setUp and anything else already
			// registered stay alive through this test.
			before[i] = receivers(actions[i]);
		}
		Application app = RuntimeEnvironment.getApplication();
		// A second MainActivity goes through its whole life cycle; if its pages left receivers
		// registered, the counts afterwards would be higher.
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("intent_falg", 100))
				.setup().pause().stop().destroy();

		for (int i = 0; i < actions.length; i++) {
			// The action is the assertion message, so a failure names the action whose receiver
			// stayed.
			assertEquals(actions[i], before[i], receivers(actions[i]));
		}
	}
}
