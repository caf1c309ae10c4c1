package com.yx.worker.account;

import com.valnora.refresh.a_2;

import java.util.Date;

/**
 * Relays the picker and the chosen date unchanged to owner.updateDate.
 */
final class DatePickedCallback implements a_2.e {
    private final AccountAddFragment owner;
	private DatePickedCallback(AccountAddFragment owner) {
		this.owner = owner;
	}

	public static a_2.e create(AccountAddFragment owner) {
		return new DatePickedCallback(owner);
	}

	@Override
	public void a(a_2.b picker, Date date) {
		owner.updateDate(picker, date);
	}
}
