package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    /** 测试用的最小日历库：calendars / events / reminders 三张表，按路径第一段分表，第二段为 _id */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible,"
                    + " calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, title, description, calendar_id, dtstart, dtend, hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), "_id=" + ContentUris.parseId(uri), null);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, "_id=" + ContentUris.parseId(uri), null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static Cursor rows(Context context, String table) {
        return context.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table), null, null, null, null);
    }

    @Test
    public void reminderIsAddedToTheGameCalendarAndDeletedByTitle() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Context context = RuntimeEnvironment.getApplication();

        CalendarHelper.addEvent(context, "开服提醒", "新服 10:00 开启", 1700000000000L, 15);
        CalendarHelper.addEvent(context, "礼包提醒", "", 1700000000000L, 5);

        assertTrue(CalendarHelper.hasEvent(context, "开服提醒"));
        Cursor calendars = rows(context, "calendars");
        assertEquals(1, calendars.getCount());
        calendars.moveToFirst();
        assertEquals("Playbox游戏盒", calendars.getString(calendars.getColumnIndex("name")));
        Cursor reminders = rows(context, "reminders");
        assertEquals(2, reminders.getCount());
        reminders.moveToFirst();
        assertEquals(15, reminders.getInt(reminders.getColumnIndex("minutes")));

        CalendarHelper.deleteEventsByTitle(context, "开服提醒");
        assertFalse(CalendarHelper.hasEvent(context, "开服提醒"));
        assertTrue(CalendarHelper.hasEvent(context, "礼包提醒"));
    }

    @Test
    public void reminderGoesToTheGameCalendarWhenTheDeviceHasAnAccountCalendar() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Context context = RuntimeEnvironment.getApplication();
        ContentValues account = new ContentValues();
        account.put("name", "user@example.com");
        account.put("account_name", "user@example.com");
        account.put("account_type", "com.google");
        context.getContentResolver().insert(Uri.parse("content://com.android.calendar/calendars"), account);

        CalendarHelper.addEvent(context, "开服提醒", "新服 10:00 开启", 1700000000000L, 15);

        Cursor calendars = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                null, "name=?", new String[]{"Playbox游戏盒"}, null);
        assertEquals(1, calendars.getCount());
        calendars.moveToFirst();
        Cursor events = rows(context, "events");
        events.moveToFirst();
        assertEquals(calendars.getLong(calendars.getColumnIndex("_id")), events.getLong(events.getColumnIndex("calendar_id")));
    }
}
