/*
 * Each test calls the static helpers directly and compares their results with fixed values. Only
 * the preferences test needs a Context, which it takes from Robolectric's application. The Config
 * runs a plain Application in place of the one the manifest names, so the app's start-up code is
 * kept out of these checks.
 */
package com.android.cargo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.cargo.bean.OrderAdditionBean;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.request.bean.RetCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the util classes: the server protocol's AES, JSON, ids, bank cards, form checks,
 * the two preference files, order de-duplication and distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

	private static final String KEY = "0123456789123456";
	private static final String IV = "aabbccddeeffgghh";

	@Test
	public void aesMatchesFixedVectorAndRoundTrips() throws Exception {
		String plain = "{\"code\":0,\"msg\":\"成功\"}";
		// Reference value from openssl enc -aes-128-cbc with the same key and IV.
		String cipher = "waQVmx/YkWB8PFzJYPhAA6M0/u9dk31rPNeneAKj0So=";
		assertEquals(cipher, AesUtil.encrypt(KEY, IV, plain));
		// The text holds Chinese, so both directions must agree on a multi-byte charset for the
		// round trip to give it back unchanged.
		assertEquals(plain, AesUtil.desEncrypt(KEY, IV, cipher));
	}

	@Test
	public void jsonReadsGoodTextNullOnBadTextAndLists() {
		// The unknown field extra must not make the read fail.
		RetCodeBean bean = JsonUtils.readValue(
				"{\"code\":3,\"msg\":\"m\",\"data\":\"d\",\"extra\":1}", RetCodeBean.class);
		assertEquals(3, bean.getCode());
		assertEquals("d", bean.getData());
		// A bare number is valid JSON but not an object. readValue gives null for it, as it does
		// for text that is not JSON, instead of throwing.
		assertNull(JsonUtils.readValue("1004", RetCodeBean.class));
		assertNull(JsonUtils.readValue("not json", RetCodeBean.class));
		// readValues takes the collection class and then the element class. The second element has
		// no fee and must still be read.
		@SuppressWarnings("unchecked")
		List<OrderAdditionBean> list = (List<OrderAdditionBean>) JsonUtils.readValues(
				"[{\"additionName\":\"a\",\"carrierAdditionFee\":2.5},{\"additionName\":\"b\"}]",
				List.class, OrderAdditionBean.class);
		assertEquals(2, list.size());
		assertEquals(2.5, list.get(0).getCarrierAdditionFee(), 0);
		assertEquals("b", list.get(1).getAdditionName());
	}

	@Test
	public void idCardAndBankCardChecks() {
		// X is accepted in either case as the 18-digit check character, and the 15-digit form
		// passes with no check character at all.
		assertTrue(UserIdUtil.validateCard("11010519491231002X"));
		assertTrue(UserIdUtil.validateCard("11010519491231002x"));
		assertTrue(UserIdUtil.validateCard("130503670401001"));
		assertFalse(UserIdUtil.validateCard("110105194912310021")); // bad check character
		assertFalse(UserIdUtil.validateCard("110105194902300020")); // 30 February, right check
		assertTrue(StringUtils.checkBankCard("4111111111111111"));
		// Changing only the last digit makes the number fail, so the last digit is checked against
		// the others. One digit fewer fails as well.
		assertFalse(StringUtils.checkBankCard("4111111111111112"));
		assertFalse(StringUtils.checkBankCard("411111111111111")); // 15 digits
	}

	@Test
	public void phoneAndPasswordEdges() {
		assertTrue(Util.verifPhone("13800138000"));
		// A phone needs exactly 11 digits, and the second digit is checked: 13800138000 passes
		// where 12800138000 fails, while 10 and 12 digits both fail.
		assertFalse(Util.verifPhone("12800138000"));
		assertFalse(Util.verifPhone("1380013800"));
		assertFalse(Util.verifPhone("138001380001"));
		// Passwords of 6 and of 16 letters and digits pass, while 5 and 17 fail, so both bounds
		// are inclusive. A space is refused.
		assertTrue(Util.verifPsw("abc123"));
		assertTrue(Util.verifPsw("abcdefgh12345678"));
		assertFalse(Util.verifPsw("abc12"));
		assertFalse(Util.verifPsw("abcdefgh123456789"));
		assertFalse(Util.verifPsw("abc 123"));
	}

	@Test
	public void preferencesAreTypedKeepBytesAsTextAndClearSeparately() {
		Context ctx = RuntimeEnvironment.getApplication();
		SPUtils.put(ctx, "userId", 42L);
		SPUtils.put(ctx, "submit_action", 3);
		SPUtils.put(ctx, "login", true);
		// SPUtil is given a Byte, and appending "" to what it gives back must yield "1", the text
		// form the test name speaks of.
		SPUtil.put(ctx, "sex", Byte.valueOf((byte) 1));
		assertEquals(42L, (long) (Long) SPUtils.get(ctx, "userId", 1L));
		assertEquals(3, (int) SPUtils.get(ctx, "submit_action", 0));
		assertTrue((Boolean) SPUtils.get(ctx, "login", false));
		assertEquals("1", SPUtil.get(ctx, "sex", "") + "");
		// The two classes keep separate stores. Clearing SPUtil leaves SPUtils' userId in place,
		// and only SPUtils.clear brings back its default of 1.
		SPUtil.clear(ctx);
		assertEquals("", SPUtil.get(ctx, "sex", ""));
		assertEquals(42L, (long) (Long) SPUtils.get(ctx, "userId", 1L));
		SPUtils.clear(ctx);
		assertEquals(1L, (long) (Long) SPUtils.get(ctx, "userId", 1L));
	}

	@Test
	public void removeSameOrderKeepsFirstOfEachId() {
		List<OrderBean> list = new ArrayList<OrderBean>(Arrays.asList(
				order(1L, "a"), order(2L, "b"), order(1L, "c"), order(3L, "d"), order(2L, "e")));
		// The list is changed in place, and the first order of each id is kept where it stood. For
		// ids 1, 2, 1, 3, 2 with remarks a to e, only a, b and d remain.
		Util.RemoveSameOrder(list);
		assertEquals(3, list.size());
		assertEquals("a", list.get(0).getRemark());
		assertEquals("b", list.get(1).getRemark());
		assertEquals("d", list.get(2).getRemark());
	}

	@Test
	public void distanceOfOneDegreeOnTheEquator() {
		// 2 * PI * 6378137 / 360
		assertEquals(111319.49, Util.getDistance(0, 0, 1, 0), 0.01);
		// The first call moves one degree of longitude on the equator; the second moves one degree
		// of latitude at longitude 120. On a sphere of radius 6378137 m, both come to the same
		// 111319.49 m.
		assertEquals(111319.49, Util.getDistance(120, 30, 120, 31), 0.01);
	}

	private static OrderBean order(Long id, String remark) {
		OrderBean bean = new OrderBean();
		bean.setId(id);
		bean.setRemark(remark);
		return bean;
	}
}
