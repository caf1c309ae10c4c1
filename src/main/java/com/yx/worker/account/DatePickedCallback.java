/*
 * Forwards each date that ActionBinder reports through its listener method a, with the same picker
 * and date, to the owning AccountAddFragment's updateDate.
 */
package com.yx.worker.account;

import com.valnora.f.ActionBinder;

import java.util.Date;

final class DatePickedCallback implements ActionBinder.DatePickedListener {
    private final AccountAddFragment owner;
	private DatePickedCallback(AccountAddFragment owner) {
		this.owner = owner;
	}

	public static ActionBinder.DatePickedListener create(AccountAddFragment owner) {
		return new DatePickedCallback(owner);
	}

	@Override
	public void a(ActionBinder.BoundView picker, Date date) {
		owner.updateDate(picker, date);
	}
}
