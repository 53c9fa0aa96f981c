/*
 * Checks PDF export from the main menu for an offline account. Three readings are seeded: one
 * hour, two hours and forty days old. menu_savepdf must write exactly one file to Downloads whose
 * first page lists only the two recent rows. It must then start an ACTION_VIEW intent for that
 * file through the app's content provider, typed application/pdf, with read permission granted.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

import java.io.File;

public class PdfTest extends AppTest {

    @Test
    public void theFilteredTableIsSavedToDownloadsAndOpenedThroughTheProvider() throws Exception {
        // Times are in seconds: 3600 is an hour and 40 * 86400 is forty days.
        long now = Variables.GetCurrentDateTime();
        reading(now - 3600, 123, 81, 71, 0, "");
        // A pulse of -1 appears in the table as "-", as the second text check expects.
        reading(now - 7200, 145, 92, -1, 0, "");
        reading(now - 40 * 86400, 177, 99, 66, 0, "");
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_savepdf");

        File[] pdfs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.contains(Variables.LongToDDMMYYYYHHMM(now - 3600) + " 123 81 71"));
        assertTrue(text, text.contains(Variables.LongToDDMMYYYYHHMM(now - 7200) + " 145 92 -"));
        // 177 occurs only in the forty-day-old reading, so its absence shows the table is filtered
        // by date.
        assertTrue(text, !text.contains("177"));

        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://ru.veldavio.pressure.provider/downloads/" + pdfs[0].getName(), view.getData().toString());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
