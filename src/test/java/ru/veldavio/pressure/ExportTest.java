/*
 * Checks the export screen: the diary is written to a CSV file in the public Downloads folder, and
 * a file is read back after picking it through ACTION_GET_CONTENT, which the host answers. The
 * tests cover a round trip into an emptied diary, files that can't be read or written, and which
 * files and lines the import accepts. Each import is confirmed in a dialog and checked in predata.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ExportTest extends AppTest {

    /**
     * The current time cut down to a whole minute, so 130 s would become 120. The file keeps only
     * HH:mm, so the seeded times must already be whole minutes for the imported ones to match
     * them.
     */
    private final long minute = Variables.GetCurrentDateTime() / 60 * 60;
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    private void openExport() {
        offlineAccount();
        host.start(MainActivity.class);
        host.menu("menu_export");
    }

    private void importFile(File file) {
        host.click("import_filename");
        assertEquals(Intent.ACTION_GET_CONTENT, host.outside.get(host.outside.size() - 1).getAction());
        host.answer(new Intent().setData(Uri.fromFile(file)));
    }

    private String row(long id) {
        return value("select data_datetime || ' ' || data_sys || '/' || data_dia || ' ' || data_pulse || ' ' || data_aritmia"
                + " || ' ' || data_comment from predata where data_id = ?", String.valueOf(id));
    }

    @Test
    public void exportTwiceThenImportIntoAnEmptyDiary() throws Exception {
        reading(minute - 7200, 120, 80, 70, 0, "coffee");
        reading(minute - 3600, 135, 85, -1, 1, "");
        openExport();
        host.click("butexport");
        host.click("butexport");
        // After two exports the file holds exactly two lines, so the second export overwrote the
        // file rather than appending to it.
        File csv = new File(downloads, ((TextView) host.view("export_filename")).getText().toString());
        // Fields are joined by "~ ". A pulse of -1 is written as is, and an empty comment leaves
        // the line ending in "~ ".
        assertEquals(List.of(
                Variables.LongToDDMMYYYY(minute - 7200) + "~ " + Variables.LongToHHMM(minute - 7200) + "~ 120~ 80~ 70~ 0~ coffee",
                Variables.LongToDDMMYYYY(minute - 3600) + "~ " + Variables.LongToHHMM(minute - 3600) + "~ 135~ 85~ -1~ 1~ "),
                Files.readAllLines(csv.toPath()));

        new DatabaseHelper(context).getWritableDatabase().delete("predata", null, null);
        importFile(csv);
        assertTrue(host.view("butimport").isEnabled());
        host.click("butimport");
        host.dialog("positive");
        assertEquals("2", value("select count(*) from predata"));
        // Imported rows are found by a data_id equal to their time, the same key that reading()
        // sets.
        assertEquals((minute - 7200) + " 120/80 70 0 coffee", row(minute - 7200));
        assertEquals((minute - 3600) + " 135/85 -1 1 ", row(minute - 3600));
    }

    @Test
    public void aFileThatCannotBeReadOrWrittenLeavesTheDiaryAndSaysSo() throws Exception {
        reading(minute - 3600, 120, 80, 70, 0, "");
        openExport();
        // A CSV picked outside Downloads is looked for in Downloads by its name, and is not there.
        File elsewhere = new File(context.getFilesDir(), "elsewhere.csv");
        Files.write(elsewhere.toPath(), List.of("01.02.2024~ 08:30~ 130~ 85~ 72~ 0~ x"));
        importFile(elsewhere);
        host.click("butimport");
        host.dialog("positive");
        assertEquals("1", value("select count(*) from predata"));
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.export_import_failed)));

        // A folder under the export file's name: the file can't be written.
        assertTrue(new File(downloads, ((TextView) host.view("export_filename")).getText().toString()).mkdirs());
        host.click("butexport");
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.export_write_failed)));
    }

    @Test
    public void onlyCsvFilesAndOnlyRowsWithTheSeparatorAreImported() throws Exception {
        reading(minute - 3600, 120, 80, 70, 0, "");
        openExport();
        File txt = new File(downloads, "notes.txt");
        Files.write(txt.toPath(), List.of("01.02.2024~ 08:30~ 130~ 85~ 72~ 0~ x"));
        importFile(txt);
        // A .txt file is refused with a toast and leaves the import button disabled, and click
        // would throw on a disabled button.
        assertTrue(Host.lastToast().endsWith(context.getString(R.string.export_wrong_file)));
        assertFalse(host.view("butimport").isEnabled());

        // The upper-case .CSV name is accepted, so the extension check ignores case.
        File csv = new File(downloads, "old.CSV");
        Files.write(csv.toPath(), List.of("date;time;sys;dia", "01.02.2024~ 08:30~ 130~ 85~ 72~ 0~ x"));
        importFile(csv);
        host.click("butimport");
        host.dialog("positive");
        // One row remains although the diary already held a reading, so the import replaced the
        // earlier reading. The header line has no "~" and was skipped.
        assertEquals("1", value("select count(*) from predata"));
        assertEquals(Variables.DatetoLong("01.02.2024 08:30:00") + " 130/85 72 0 x", row(Variables.DatetoLong("01.02.2024 08:30:00")));
    }
}
