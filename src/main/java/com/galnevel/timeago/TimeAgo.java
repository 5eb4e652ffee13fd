package com.galnevel.timeago;

import android.content.Context;
import android.content.res.Resources;

import com.galnevel.client.R;

import java.util.Date;

/**
 * Words for how long ago a moment was ("5 minutes ago", "about a year ago"), built from the
 * time_ago_* strings: an optional prefix, the distance in the largest fitting unit, then the suffix.
 */
public class TimeAgo {

	private final Context context;

	public TimeAgo(Context context) {
		this.context = context;
	}

	public String timeAgo(Date date) {
		return timeAgo(date.getTime());
	}

	/**
	 * @param millis the moment in milliseconds since the epoch
	 * @return the relative time, or "" when millis is not a positive time
	 */
	public String timeAgo(long millis) {
		if (millis <= 0) {
			return "";
		}
		Resources res = context.getResources();
		double seconds = Math.abs(System.currentTimeMillis() - millis) / 1000d;
		double minutes = seconds / 60;
		double hours = minutes / 60;
		double days = hours / 24;
		double years = days / 365;

		String words;
		if (seconds < 45) {
			words = res.getString(R.string.time_ago_seconds, Math.round(seconds));
		} else if (seconds < 90) {
			words = res.getString(R.string.time_ago_minute, 1);
		} else if (minutes < 45) {
			words = res.getString(R.string.time_ago_minutes, Math.round(minutes));
		} else if (minutes < 90) {
			words = res.getString(R.string.time_ago_hour, 1);
		} else if (hours < 24) {
			words = res.getString(R.string.time_ago_hours, Math.round(hours));
		} else if (hours < 42) {
			words = res.getString(R.string.time_ago_day, 1);
		} else if (days < 30) {
			words = res.getString(R.string.time_ago_days, Math.round(days));
		} else if (days < 45) {
			words = res.getString(R.string.time_ago_month, 1);
		} else if (days < 365) {
			words = res.getString(R.string.time_ago_months, Math.round(days / 30));
		} else if (years < 1.5) {
			words = res.getString(R.string.time_ago_year, 1);
		} else {
			words = res.getString(R.string.time_ago_years, Math.round(years));
		}

		StringBuilder sb = new StringBuilder();
		String prefix = res.getString(R.string.time_ago_prefix);
		if (prefix.length() > 0) {
			sb.append(prefix).append(' ');
		}
		sb.append(words);
		String suffix = res.getString(R.string.time_ago_suffix);
		if (suffix.length() > 0) {
			sb.append(' ').append(suffix);
		}
		return sb.toString().trim();
	}
}
