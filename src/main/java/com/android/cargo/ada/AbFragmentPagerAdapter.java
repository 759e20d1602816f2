/*
 * Feeds a ViewPager from a list of fragments supplied by the caller, and the page count is the
 * list size.
 */
package com.android.cargo.ada;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，页码即列表中的下标。
 */
public class AbFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept by reference, so later changes the caller makes affect the pages served.
	 */
	private ArrayList<Fragment> fragments;

	public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
