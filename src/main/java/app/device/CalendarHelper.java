/*
 * Keeps one calendar for the app's account in the system calendar provider, and adds, finds and
 * deletes events by title. addEvent gets the calendar through getOrCreateCalendarId, which queries
 * by account name and type and inserts the calendar as a sync adapter only when none is found. It
 * then inserts the event and an alert reminder for it. The URI strings and account values are
 * fixed at class load and shared by every method, and callers need the read and write calendar
 * permissions.
 */
package app.device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

//需要权限：android.permission.READ_CALENDAR；android.permission.WRITE_CALENDAR
public class CalendarHelper {
	/**
	 * Full content URIs for the three provider tables, built in the static block from the
	 * provider's base URI.
	 */
	private static String calendarsUri;
	private static String eventsUri;
	private static String remindersUri;
	private static String calendarName = "Playbox游戏盒";
	private static String accountName;
	/**
	 * Account name and type are written together when the calendar is created and matched together
	 * when it is queried, so both must stay in step.
	 */
	private static String accountType = SdkUtils.getBoxPackageName();
	private static String ownerAccount = "Playbox账户";

	static {
		calendarsUri = android.provider.CalendarContract.CONTENT_URI + "/calendars";
		eventsUri = android.provider.CalendarContract.CONTENT_URI + "/events";
		remindersUri = android.provider.CalendarContract.CONTENT_URI + "/reminders";
		accountName = "";
	}

	/**
	 * Inserts a visible, owner-access calendar for the app account and returns its row id, or -1
	 * when the provider returns no URI.
	 */
	public static long addCalendar(Context context) {
		TimeZone timeZone = TimeZone.getDefault();

		ContentValues value = new ContentValues();
		value.put(CalendarContract.Calendars.NAME, calendarName);

		value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
		value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
		value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
				ownerAccount);
		value.put(CalendarContract.Calendars.VISIBLE, 1);
		value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
		value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
				CalendarContract.Calendars.CAL_ACCESS_OWNER);
		value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
		value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
				timeZone.getID());
		value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
		value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

		Uri calendarUri = Uri.parse(calendarsUri);
		// The provider accepts calendar inserts only from a sync adapter, so the URI carries the
		// sync-adapter flag plus the account name and type it checks.
		calendarUri = calendarUri
				.buildUpon()
				.appendQueryParameter(
						CalendarContract.CALLER_IS_SYNCADAPTER,
						"true")
				.appendQueryParameter(
						CalendarContract.Calendars.ACCOUNT_NAME,
						accountName)
				.appendQueryParameter(
						CalendarContract.Calendars.ACCOUNT_TYPE,
						accountType)
				.build();

		Uri result = context.getContentResolver().insert(calendarUri, value);
		long id = result == null ? -1 : ContentUris.parseId(result);
		return id;
	}

	/**
	 * Returns the app calendar id, creating the calendar when absent; after a successful insert it
	 * queries again instead of narrowing the returned long, and yields -1 when the insert fails.
	 */
	public static int getOrCreateCalendarId(Context context) {
		int id = queryCalendarId(context);
		if (id >= 0) {
			return id;
		} else {
			long insertedId = addCalendar(context);
			if (insertedId >= 0) {
				return queryCalendarId(context);
			}
			return -1;
		}
	}

	/**
	 * Returns the _ID of the first calendar row matching the account name and type, or -1 when
	 * there is no cursor, no row, or reading throws.
	 */
	private static int queryCalendarId(Context context) {
		int resId = -1;
		Uri uri = Uri.parse(calendarsUri);

		Cursor calCursor = context.getContentResolver().query(uri, null,
				CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
				new String[] { accountName, accountType }, null);
		if (calCursor == null) {
			if (calCursor != null) {
				calCursor.close();
			}
			return -1;
		}
		try {
			if (calCursor.getCount() > 0) {
				calCursor.moveToFirst();
				resId = calCursor.getInt((calCursor
						.getColumnIndex(CalendarContract.Calendars._ID)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (calCursor != null) {
				calCursor.close();
			}
		}

		return resId;
	}

	/**
	 * Adds an event to the app calendar with one alert reminder remindBefore minutes ahead; does
	 * nothing when the context is null, no calendar id is available, or the event insert returns
	 * no URI.
	 */
	public static void addEvent(Context context, String title, String desc,
			long dtstart, int remindBefore) {
		if (context == null) {
			return;
		}
		int calendarId = CalendarHelper.getOrCreateCalendarId(context);
		if (calendarId < 0) {
			return;
		}

		// The Calendar round trip leaves dtstart unchanged, and dtend is read from the same value,
		// so the event starts and ends at dtstart.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dtstart);
		dtstart = calendar.getTime().getTime();
		calendar.setTimeInMillis(dtstart);
		long dtend = calendar.getTime().getTime();

		ContentValues value = new ContentValues();

		value.put(CalendarContract.Events.TITLE, title);
		value.put(CalendarContract.Events.DESCRIPTION, desc);
		value.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		value.put(CalendarContract.Events.DTSTART, dtstart);
		value.put(CalendarContract.Events.DTEND, dtend);
		value.put(CalendarContract.Events.HAS_ALARM, 1);
		// A fixed event time zone is stored instead of the device default; the start and end
		// values are absolute epoch millis.
		value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

		Uri uri = context.getContentResolver().insert(Uri.parse(eventsUri),
				value);

		if (uri == null) {
			return;
		}

		long id = ContentUris.parseId(uri);

		ContentValues reminders = new ContentValues();
		reminders.put(CalendarContract.Reminders.EVENT_ID, id);
		reminders.put(CalendarContract.Reminders.MINUTES, remindBefore);
		reminders.put(CalendarContract.Reminders.METHOD,
				CalendarContract.Reminders.METHOD_ALERT);
		context.getContentResolver().insert(Uri.parse(remindersUri), reminders);
	}

	/**
	 * Returns true if an event in any calendar has exactly this title; an empty title yields
	 * false.
	 */
	public static boolean hasEvent(Context context, String title) {
		if (context == null) {
			return false;
		}

		Cursor eventCursor = context.getContentResolver().query(
				Uri.parse(eventsUri), null,
				CalendarContract.Events.TITLE + "=?", new String[] { title },
				null);
		if (eventCursor == null) {
			if (eventCursor != null) {
				eventCursor.close();
			}
			return false;
		}
		try {
			if (eventCursor.getCount() > 0) {
				eventCursor.moveToFirst();
				while (!eventCursor.isAfterLast()) {
					String r = eventCursor
							.getString(eventCursor
									.getColumnIndex(CalendarContract.Events.TITLE));
					// The selection already filters by title; this repeats the match in Java and
					// excludes empty titles.
					if (!TextUtils.isEmpty(title) && title.equals(r)) {
						return true;
					}
					eventCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (eventCursor != null) {
				eventCursor.close();
			}
		}

		return false;
	}

	/**
	 * Deletes every event, in any calendar, whose title equals title exactly; an empty title
	 * deletes nothing.
	 */
	public static void deleteEventsByTitle(Context context, String title) {
		if (context == null) {
			return;
		}

		Cursor eventCursor = context.getContentResolver().query(
				Uri.parse(eventsUri), null,
				CalendarContract.Events.TITLE + "=?", new String[] { title },
				null);
		if (eventCursor == null) {
			if (eventCursor != null) {
				eventCursor.close();
			}
			return;
		}
		try {
			if (eventCursor.getCount() > 0) {
				eventCursor.moveToFirst();
				while (!eventCursor.isAfterLast()) {
					String t = eventCursor
							.getString(eventCursor
									.getColumnIndex(CalendarContract.Events.TITLE));
					if (!TextUtils.isEmpty(title) && title.equals(t)) {
						int id = eventCursor
								.getInt(eventCursor
										.getColumnIndex(CalendarContract.Events._ID));
						Uri deleteUri = ContentUris.withAppendedId(
								Uri.parse(eventsUri), id);

						// On devices whose brand is "samsung", the event's title and description
						// are first overwritten with timestamped text, so the row no longer
						// carries this title before the delete runs.
						if (TextUtils.equals("samsung", Build.BRAND)) {
							ContentValues values = new ContentValues();
							values.put(CalendarContract.Events.TITLE, "已废弃事件"
									+ System.currentTimeMillis());
							values.put(CalendarContract.Events.DESCRIPTION, "已废弃事件"
									+ System.currentTimeMillis());
							context.getContentResolver().update(deleteUri,
									values, null, null);
						}

						int rows = context.getContentResolver().delete(
								deleteUri, null, null);
						// A result of -1 ends the scan and leaves later matching events in place.
						if (rows == -1) {
							return;
						}
					}
					eventCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (eventCursor != null) {
				eventCursor.close();
			}
		}
	}
}
