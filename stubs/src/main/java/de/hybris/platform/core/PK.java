package de.hybris.platform.core;

import java.io.Serializable;

/**
 * Stand-in for SAP Commerce's PK: the primary key of an item, a long value. Only the members this project calls.
 */
public class PK implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long longValue;

	protected PK(final long longValue) {
		this.longValue = longValue;
	}

	public static PK fromLong(final long longValue) {
		return new PK(longValue);
	}

	public long getLongValue() {
		return longValue;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof PK && ((PK) other).getLongValue() == getLongValue();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getLongValue());
	}

	@Override
	public String toString() {
		return String.valueOf(getLongValue());
	}
}
