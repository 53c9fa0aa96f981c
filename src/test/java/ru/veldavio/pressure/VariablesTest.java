package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VariablesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreClassification() {
        Variables.classification = 1;
    }

    @Test
    public void databaseHoldsItsSevenTables() {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name like 'pre%'", null);
        c.moveToFirst();
        assertEquals(7, c.getInt(0));
        c.close();
        db.close();
    }

    @Test
    public void settingIsStoredReplacedAndAbsentKeyIsNull() {
        assertNull(Variables.GetAddDataInt(context, "class_ad"));
        Variables.SetAddData(context, "class_ad", null, 1L, null);
        Variables.SetAddData(context, "class_ad", null, 2L, null);
        assertEquals(Long.valueOf(2), Variables.GetAddDataInt(context, "class_ad"));
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from preadddata where ad_key = 'class_ad'", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        db.close();
    }

    @Test
    public void dateRoundTripAndCountdown() {
        long t = Variables.DatetoLong("05.03.2024 07:08:09");
        assertEquals("05.03.2024 07:08:09", Variables.LongToDate(t));
        assertEquals("05.03.2024", Variables.LongToDDMMYYYY(t));
        assertEquals("07:08", Variables.LongToHHMM(t));
        assertEquals("5", Variables.LongToDay(t));
        assertEquals("3", Variables.LongToMonth(t));
        assertEquals("2024", Variables.LongToYear(t));
        assertEquals(86400, Variables.DatetoLong("06.03.2024 07:08:09") - t);
        assertEquals("02:05", Variables.LongToMMSS(125));
        assertEquals("-00:03", Variables.LongToMMSS(-3));
    }

    @Test
    public void pressureTypesAtTheirLimitsUnderClassificationOne() {
        Variables.classification = 1;
        assertEquals(1, Variables.GetPressureType(89, 70));
        assertEquals(1, Variables.GetPressureType(110, 59));
        assertEquals(2, Variables.GetPressureType(90, 60));
        assertEquals(2, Variables.GetPressureType(129, 84));
        assertEquals(3, Variables.GetPressureType(130, 80));
        assertEquals(3, Variables.GetPressureType(120, 85));
        assertEquals(4, Variables.GetPressureType(140, 80));
        assertEquals(4, Variables.GetPressureType(120, 90));
        assertEquals(5, Variables.GetPressureType(160, 95));
        assertEquals(6, Variables.GetPressureType(150, 110));
        assertEquals(6, Variables.GetPressureType(180, 100));
    }

    @Test
    public void pressureTypesAtTheirLimitsUnderClassificationTwo() {
        Variables.classification = 2;
        assertEquals(1, Variables.GetPressureType(85, 55));
        assertEquals(2, Variables.GetPressureType(119, 79));
        assertEquals(3, Variables.GetPressureType(120, 79));
        assertEquals(3, Variables.GetPressureType(119, 80));
        assertEquals(4, Variables.GetPressureType(135, 85));
        assertEquals(5, Variables.GetPressureType(145, 92));
        assertEquals(6, Variables.GetPressureType(165, 100));
        assertEquals(7, Variables.GetPressureType(185, 112));
        assertEquals(8, Variables.GetPressureType(150, 89));
    }
}
