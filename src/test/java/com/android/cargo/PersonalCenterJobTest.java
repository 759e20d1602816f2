/*
 * Tests the personal centre tab. personalCentre logs in through OrderCenterJobTest.login and
 * clicks the personal centre button; ProfileJobTest reuses it. The first test waits for the
 * earnings text, checks it and the name, then clicks each row and reads the started class from the
 * application's queue of started activities without running that screen. The second sets deposit
 * and order amounts so that a plain double subtraction would leave a rounding tail, and expects
 * the exact 0.3.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.cargo.activity.BillsAdressActivity;
import com.android.cargo.activity.ChangeHeadPhotoActivity;
import com.android.cargo.activity.ChangePersonalDataActivity;
import com.android.cargo.activity.DataPerfectOneActivity;
import com.android.cargo.activity.HelpUserActivity;
import com.android.cargo.activity.IncomeDetailsActivity;
import com.android.cargo.activity.MessCenterActivity;
import com.android.cargo.activity.SettingActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre tab: the driver's name and earnings, and the screen each row opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest {

	@Before
	public void setUp() throws Exception {
		Host.server();
	}

	/** Logs in on the login screen with abc123 and opens the personal centre tab. */
	static Activity personalCentre(String phone) {
		Activity main = OrderCenterJobTest.login(phone);
		main.findViewById(R.id.personal_center_button).performClick();
		// A short idle lets the tab switch and its request start before the caller reads views.
		Host.idle(100);
		return main;
	}

	/** Clicks the row and returns the class name of the screen it starts. */
	private static String opens(Activity main, int row) {
		main.findViewById(row).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only the start
		// caused by its own click; if the click started nothing it returns null and the next line
		// throws.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i.getComponent().getClassName();
	}

	@Test
	public void showsNameAndEarningsAndEachRowOpensItsScreen() {
		Activity main = personalCentre("13800138001");
		TextView earned = (TextView) main.findViewById(R.id.can_money_tv);
		// Empty text means the finance reply has not arrived yet.
		Host.waitFor("the finance reply", () -> earned.getText().length() > 0);

		// 1700 + 90 + 1600 + 650 + 150 of orders 130-132, the deposit not counted
		assertEquals("我挣的钱：4190.0", earned.getText().toString());
		assertEquals("张伟", ((TextView) main.findViewById(R.id.person_data_cname_tv)).getText().toString());
		assertEquals(ChangePersonalDataActivity.class.getName(), opens(main, R.id.person_data_linearlayout));
		assertEquals(ChangeHeadPhotoActivity.class.getName(), opens(main, R.id.head_imageview));
		assertEquals(IncomeDetailsActivity.class.getName(), opens(main, R.id.income_detail_relativelayout));
		assertEquals(DataPerfectOneActivity.class.getName(), opens(main, R.id.change_user_data_rl));
		assertEquals(MessCenterActivity.class.getName(), opens(main, R.id.mess_center_rl));
		assertEquals(SettingActivity.class.getName(), opens(main, R.id.system_setting_relativelayout));
		assertEquals(BillsAdressActivity.class.getName(), opens(main, R.id.get_bill_adress_rl));
		assertEquals(HelpUserActivity.class.getName(), opens(main, R.id.help_user_rl));
	}

	@Test
	public void earningsAreTheExactDifferenceOfBalanceAndDeposit() throws Exception {
		CargoServer server = Host.server();
		server.driverByPhone("13800138001").put("deposit", 0.1);
		for (long id = 130; id <= 132; id++) { // income 0.3: balance 0.4
			// Only 130 keeps a final amount, 0.3, and every addition fee is zeroed; with deposit
			// 0.1 the balance of 0.4 must yield 0.3, not the 0.30000000000000004 that double
			// subtraction gives.
			server.order(id).put("carrierFinalMoney", id == 130 ? 0.3 : 0).put("carrierAdditionFee", 0);
		}
		Activity main = personalCentre("13800138001");
		TextView earned = (TextView) main.findViewById(R.id.can_money_tv);
		Host.waitFor("the finance reply", () -> earned.getText().length() > 0);
		assertEquals("我挣的钱：0.3", earned.getText().toString());
	}
}
