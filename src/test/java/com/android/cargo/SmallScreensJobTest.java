/*
 * Tests for three small screens reached from the personal centre: the bill address list, the help
 * page, and the dialog that clears the cache. setUp logs in through
 * PersonalCenterJobTest.personalCentre, and open() taps a row of the centre and returns the
 * activity it starts.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.activity.BillsAdressActivity;
import com.android.cargo.activity.HelpUserActivity;
import com.android.cargo.server.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's small screens: 账单地址, 帮助 and 清除缓存. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensJobTest {

	private Activity main;

	@Before
	public void setUp() throws Exception {
		// Host.server() is called before the login, as in the other tests.
		Host.server();
		main = PersonalCenterJobTest.personalCentre("13800138001");
	}

	private Activity open(int row) {
		main.findViewById(row).performClick();
		return Host.next(main, 1000);
	}

	@Test
	public void billAddressesListsTheAddresses() {
		Activity bills = open(R.id.get_bill_adress_rl);

		assertEquals(BillsAdressActivity.class, bills.getClass());
		ListView list = (ListView) bills.findViewById(R.id.bill_adress_lv);
		// The expected rows are the bills_adress string array. Each row is built through the
		// adapter's getView with no view to reuse, and its text is compared.
		String[] expected = bills.getResources().getStringArray(R.array.bills_adress);
		ListAdapter rows = list.getAdapter();
		assertEquals(expected.length, rows.getCount());
		for (int i = 0; i < expected.length; i++) {
			TextView row = (TextView) rows.getView(i, null, list).findViewById(R.id.item_bill_adress_tv1);
			assertEquals(expected[i], row.getText().toString());
		}
	}

	@Test
	public void helpLoadsTheHelpPage() {
		Activity help = open(R.id.help_user_rl);

		assertEquals(HelpUserActivity.class, help.getClass());
		WebView web = (WebView) help.findViewById(R.id.wepview_help);
		// The help WebView must load a fixed page on the loopback address.
		assertEquals("http://127.0.0.1:18080/page/help.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void clearingTheCacheAsksThenSaysDone() {
		main.findViewById(R.id.wipe_cache_relativelayout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Host.screen gives the screen as text. Only the part after "dialog:" is searched, so the
		// question must come from the dialog.
		String s = Host.screen(main);
		assertTrue(s, s.substring(s.indexOf("dialog:")).contains("[您确定要清除内存？]"));

		d.findViewById(R.id.logout_sure_btn).performClick();
		Host.idle(50);

		// After confirming, the done toast shows and the dialog is closed.
		assertEquals("清除完毕！", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(d.isShowing());
	}
}
