/*
 * Holds four StatisBean values, one each for the year, week, month and quarter periods, behind
 * plain getters and setters with no checks, so any of them may be null until it is set.
 */
package com.android.cargo.request.bean;

public class IcomeDeailBean {
	private StatisBean yearStatis;
	private StatisBean weekStatis;
	private StatisBean monthStatis;
	private StatisBean quarterStatis;

	public StatisBean getYearStatis() {
		return yearStatis;
	}

	public void setYearStatis(StatisBean yearStatis) {
		this.yearStatis = yearStatis;
	}

	public StatisBean getWeekStatis() {
		return weekStatis;
	}

	public void setWeekStatis(StatisBean weekStatis) {
		this.weekStatis = weekStatis;
	}

	public StatisBean getMonthStatis() {
		return monthStatis;
	}

	public void setMonthStatis(StatisBean monthStatis) {
		this.monthStatis = monthStatis;
	}

	public StatisBean getQuarterStatis() {
		return quarterStatis;
	}

	public void setQuarterStatis(StatisBean quarterStatis) {
		this.quarterStatis = quarterStatis;
	}

}
