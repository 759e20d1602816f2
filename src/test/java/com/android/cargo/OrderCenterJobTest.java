/*
 * Tests the order centre tab. Each test logs in through the real login screen against the test
 * server and reads the XListView through its adapter. The static helpers are shared with the other
 * job tests: rows and row skip the pull header at adapter position 0 and the footer at the end.
 * The tests edit the server's order nodes before or during a run, then use Host.waitFor until the
 * list reaches a row count. Sorting and filtering are checked after server.stop, so only the
 * locally stored page can answer.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.activity.MainActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.StringUtils;
import com.android.cargo.xlistview.XListView;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The order centre: pages, refresh, held orders, local sorting and filtering, notice, advert. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterJobTest {

	/**
	 * Set in setUp; tests change its orders to steer what the list receives.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** Logs in on the login screen as the driver with this phone; the screen reached. */
	static Activity login(String phone) {
		// Host.launch gives the app's first screen, on which the login fields are filled.
		Activity login = Host.launch();
		((EditText) login.findViewById(R.id.login_id_editText)).setText(phone);
		((EditText) login.findViewById(R.id.login_password_editText)).setText("abc123");
		login.findViewById(R.id.login_login_button).performClick();
		// The login reply decides the next screen, and the assert fails unless it is the main
		// screen.
		Activity main = Host.next(login, 10000);
		assertEquals(MainActivity.class, main.getClass());
		return main;
	}

	/** Orders shown in the list (rows without the pull header and 查看更多). */
	static int rows(ListView list) {
		// A null adapter counts as empty; otherwise two items are subtracted, e.g. 12 adapter
		// items mean 10 orders.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** Row i as the list draws it. */
	static View row(ListView list, int i) {
		// Shifted by one past the header; a fresh view (null convertView) is made so the row
		// reflects the adapter's current data.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Tapping row i. */
	static void tap(ListView list, int i) {
		// The same +1 shift; the view argument is null, so only the position and id reach the
		// listener.
		list.performItemClick(null, i + 1, 0);
	}

	static Dialog dialogWith(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Shown dialogs are searched in order and closed ones are skipped, so the first open
			// dialog holding the view is returned.
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	static String toast() {
		// String.valueOf turns a missing toast into the text "null" rather than null.
		return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	private static List<String> fees(ListView list) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) {
			l.add(text(row(list, i), R.id.title2_freight_rates_tv));
		}
		return l;
	}

	/** Opens the tab's drop-down and picks the item with this text. */
	private static void pick(Activity main, int tab, String item) {
		((ViewGroup) main.findViewById(R.id.expandtab_view)).getChildAt(tab).performClick();
		// The drop-down is taken as the latest popup window, whose content view is a ListView of
		// item strings.
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < choices.getCount(); i++) {
			if (item.equals(choices.getItemAtPosition(i))) {
				choices.performItemClick(null, i, 0);
				return;
			}
		}
		// Failing here stops a misspelt item from passing as an unchanged list.
		throw new AssertionError("no " + item);
	}

	static void pull(ListView list) {
		// All events share one down time; y goes 100, 300 and 700, a 600-pixel downward drag that
		// the tests expect to reload the list from page one.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 700, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 700, 0));
	}

	@Test
	public void firstPageThenMoreThenPullReloadsPageOne() {
		Activity main = login("13800138001");
		ListView list = (ListView) main.findViewById(R.id.order_center_xListView);
		// Page one holds 10 orders.
		Host.waitFor("the first page", () -> rows(list) == 10);

		View held = row(list, 0); // 120, held by 1003
		assertEquals(View.VISIBLE, held.findViewById(R.id.icon_bq).getVisibility());
		// A held order shows the bq icon and greys its fee text.
		assertEquals(main.getResources().getColor(R.color.list_text_gray),
				((TextView) held.findViewById(R.id.title2_freight_rates_tv)).getCurrentTextColor());
		View open = row(list, 1);
		// The server node of order 101 supplies the close and handling times, so the expected text
		// goes through the same StringUtils.getDate formatting.
		ObjectNode o = server.order(101);
		assertEquals(View.GONE, open.findViewById(R.id.icon_bq).getVisibility());
		assertEquals("宁波市鄞州区", text(open, R.id.order_center_starts_tv));
		assertEquals("宁波市北仑区", text(open, R.id.order_center_ends_tv));
		assertEquals("680.0", text(open, R.id.title2_freight_rates_tv));
		assertEquals("箱型：20 GP", text(open, R.id.order_center_box_type_tv));
		assertEquals("截关时间：" + StringUtils.getDate(o.get("closeTime").asText()), text(open, R.id.title2_close_time_tv));
		assertEquals("装箱时间：" + StringUtils.getDate(o.get("handlingTime").asText()), text(open, R.id.title2_put_case_tv));
		// with orders shown, a stored message leaves the notice hidden and no advert shows
		PushMessageJobTest.push("公告", "今晚码头停电");
		assertEquals(View.GONE, main.findViewById(R.id.order_center_marquee_tv).getVisibility());
		assertEquals(null, dialogWith(R.id.sd_btn));

		// Clicking the footer asks for the next page, which adds 4 orders to make 14.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitFor("the second page", () -> rows(list) == 14);

		// Order 101 is made held by another driver before the pull, so the reload shows both in
		// the count returning to 10 and in row 1 now showing the held icon.
		o.put("statu", 1).put("carrierId", 1003);
		pull(list);
		Host.waitFor("page 1 again", () -> rows(list) == 10
				&& row(list, 1).findViewById(R.id.icon_bq).getVisibility() == View.VISIBLE);
	}

	@Test
	public void sortingAndFilteringWorkOnTheStoredPage() {
		Activity main = login("13800138001");
		ListView list = (ListView) main.findViewById(R.id.order_center_xListView);
		Host.waitFor("the first page", () -> rows(list) == 10);
		// Fees in the order the server sent them; this is the reference for 默认排序 and for cleared
		// filters.
		List<String> stored = fees(list);
		server.stop(); // all below runs on the local table

		// The first pick sorts ascending and a second pick of the same item reverses it, e.g.
		// 680.0 comes first, then last.
		pick(main, 0, "价格排序");
		assertEquals(List.of("680.0", "900.0", "1200.0", "1350.0", "1500.0", "1620.0", "1850.0", "1980.0",
				"2150.0", "2300.0"), fees(list));
		pick(main, 0, "价格排序");
		assertEquals("2300.0", fees(list).get(0));
		assertEquals("680.0", fees(list).get(9));
		pick(main, 0, "截关时间排序");
		List<String> close = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			close.add(text(row(list, i), R.id.title2_close_time_tv));
		}
		List<String> sorted = new ArrayList<>(close);
		// Sorted as strings that share one prefix; the list must already be in that order.
		sorted.sort(null);
		assertEquals(sorted, close);
		pick(main, 0, "截关时间排序");
		assertEquals(sorted.get(9), text(row(list, 0), R.id.title2_close_time_tv));
		pick(main, 0, "默认排序");
		// 默认排序 restores the stored order exactly, and the tab label shows the chosen item.
		assertEquals(stored, fees(list));
		assertEquals("默认排序", ((TextView) ((ViewGroup) main.findViewById(R.id.expandtab_view)).getChildAt(0)).getText());

		pick(main, 1, "宁波市"); // 330200: 120 and 101
		assertEquals(List.of("900.0", "680.0"), fees(list));
		pick(main, 2, "20 GP"); // and type 1: 101
		assertEquals(List.of("680.0"), fees(list));
		pick(main, 1, "不限"); // type 1 anywhere: 101, 104, 108
		assertEquals(List.of("680.0", "2300.0", "1350.0"), fees(list));
		// Clearing both filters brings all ten back in stored order.
		pick(main, 2, "不限");
		assertEquals(stored, fees(list));
	}

	@Test
	public void withNoOpenOrderTheNoticeShowsTheNewestMessageAndTheAdvertOpens() {
		// Every order with statu below 2 is set to 5 before login, so the list has no open order;
		// in this case the advert shows and the notice can appear.
		for (ObjectNode o : server.orders()) {
			if (o.get("statu").asInt() < 2) {
				o.put("statu", 5);
			}
		}
		Activity main = login("13800138001");
		// The advert dialog is found by its sd_btn button.
		Host.waitFor("the advert", () -> dialogWith(R.id.sd_btn) != null);
		Dialog ad = dialogWith(R.id.sd_btn);
		assertEquals(main.getString(R.string.ad_url), shadowOf((android.webkit.WebView) ad.findViewById(R.id.wepView_ad)).getLastLoadedUrl());
		TextView notice = (TextView) main.findViewById(R.id.order_center_marquee_tv);
		// Before any message arrives the notice is not shown.
		assertFalse(notice.getVisibility() == View.VISIBLE);

		PushMessageJobTest.push("公告", "旧消息");
		PushMessageJobTest.push("公告", "新消息：明天台风停工");
		// After two pushes only the later text shows.
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("新消息：明天台风停工", notice.getText().toString());

		ad.findViewById(R.id.sd_btn).performClick();
		assertFalse(ad.isShowing());
		// The list stays empty in this case.
		assertTrue(rows((ListView) main.findViewById(R.id.order_center_xListView)) == 0);
	}

	@Test
	public void equalFeesAndCloseTimesKeepTheStoredOrderAndTheTabsStayThreeWhenTheViewIsMadeAgain() {
		// Every order gets the same fee and close time, so both sorts see only ties.
		long close = server.order(101).get("closeTime").asLong();
		for (ObjectNode o : server.orders()) {
			o.put("carrierTruckingFee", 1000.0).put("closeTime", close);
		}
		Activity main = login("13800138001");
		ListView list = (ListView) main.findViewById(R.id.order_center_xListView);
		Host.waitFor("the first page", () -> rows(list) == 10);
		List<String> stored = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			// Handling time plus origin identifies each row, since fee and close time no longer
			// differ.
			stored.add(text(row(list, i), R.id.title2_put_case_tv) + text(row(list, i), R.id.order_center_starts_tv));
		}
		// Each key is picked twice, ascending then descending, and every pass must keep the stored
		// order, so ties are neither reordered nor flipped by the reversal.
		for (String rank : List.of("价格排序", "价格排序", "截关时间排序", "截关时间排序")) {
			pick(main, 0, rank);
			for (int i = 0; i < 10; i++) {
				// The rank is the assertion message, so a failure names the sort.
				assertEquals(rank, stored.get(i), text(row(list, i), R.id.title2_put_case_tv) + text(row(list, i), R.id.order_center_starts_tv));
			}
		}

		// the tab's view made again, as a pager does for a page it lets go
		Fragment centre = ((MainActivity) main).fragments.get(0);
		FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
		// Detaching and then attaching destroys and remakes the fragment's view while keeping the
		// same fragment; each commit is executed at once so the view exists before the wait.
		fm.beginTransaction().detach(centre).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(centre).commit();
		fm.executePendingTransactions();
		// Waits until the latest dialog is no longer showing before the tabs are used.
		Host.waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
		pick(main, 0, "价格排序");
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.expandtab_view);
		// The remade view must not add a second set of tabs: there are still three, and the label
		// follows the pick.
		assertEquals(3, tabs.getChildCount());
		assertEquals("价格排序", ((TextView) tabs.getChildAt(0)).getText());
	}
}
