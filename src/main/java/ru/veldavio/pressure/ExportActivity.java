/*
 * Screen that writes every predata row to a tilde-separated text file in the public Downloads
 * folder, and can replace that table with rows read back from such a file. Export runs in
 * ExportTask: doInBackground builds the whole text in the shared field data while publishing
 * progress through cnt and total, and onPostExecute writes it out. Import needs a file picked
 * through the system chooser first; onActivityResult enables the import button only for a .csv
 * name. ImportTask, started after a confirmation dialog, reopens that name under Downloads,
 * deletes all rows and inserts one row per line containing a tilde. Both tasks disable both
 * buttons while they run and share the activity's database, cursor and counter fields.
 */
package ru.veldavio.pressure;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import mehdi.sakout.fancybuttons.FancyButton;

public class ExportActivity extends AppCompatActivity {
	
	TextView export_filename, export_process, import_filename, import_process;
	FancyButton export_button, import_button;
	
	/**
	 * export_file is fixed once in onCreate; import_file holds the display name of the picked
	 * document.
	 */
	String export_file = "", import_file = "", full_file = "";
	/**
	 * Opened and closed inside the tasks' doInBackground, so these handles are only valid while a
	 * task is running.
	 */
	DatabaseHelper sqlHelper;
	SQLiteDatabase db;
	Cursor dbCursor;
	boolean ready = false;
	boolean import_failed = false;
	/**
	 * Written on the worker thread and read on the UI thread by onProgressUpdate and
	 * onPostExecute; publishProgress passes no values, so progress is read from these fields.
	 */
	int cnt = 0;
	int total = 0;
	/**
	 * Export scratch fields: data accumulates the whole file text, and the others hold one cursor
	 * row's column values at a time.
	 */
	String data="", data_datetime="", data_sys="", data_dia="", data_pulse="", data_aritmia="", data_comment="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		
		getSupportActionBar().setTitle(getResources().getString(R.string.export_form_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setElevation(0);
		
		export_filename = findViewById(R.id.export_filename);
		export_process = findViewById(R.id.export_process);
		export_button = findViewById(R.id.butexport);
		
		import_filename = findViewById(R.id.import_filename);
		import_process = findViewById(R.id.import_process);
		import_button = findViewById(R.id.butimport);
		
		long cur_dt = Variables.GetCurrentDateTime();
		String datefile = Variables.LongToDDMMYYYY(cur_dt).replace(".", "_");
		String timefile = Variables.LongToHHMM(cur_dt).replace(":", "_");
		// Dots in the date text and colons in the time text become underscores, so the name holds
		// neither character; the name is fixed for the life of the screen, so repeated exports
		// overwrite the same file.
		export_file = "pressure_data_export_" + datefile + "_" + timefile + ".csv";
		export_filename.setText(export_file);
		export_process.setText("");
		
		import_filename.setText(getResources().getString(R.string.export_select_csv));
		import_process.setText("");
		// Import stays disabled until onActivityResult accepts a .csv name.
		import_button.setEnabled(false);
		
		export_button.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Each click needs a new task instance, because an AsyncTask can be executed only
				// once.
				new ExportTask().execute();
			}
		});
		
		import_filename.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ready = false;
				// Below Android 10 the chooser opens only if WRITE_EXTERNAL_STORAGE is already
				// granted; otherwise the permission is requested and this tap does nothing more,
				// so the user must tap the name again.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					if (ActivityCompat.checkSelfPermission(ExportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
							PackageManager.PERMISSION_GRANTED) {
						// Запрашиваем
						Log.d(Variables.LOG_TAG, "No granted WRITE_EXTERNAL_STORAGE");
						ready = false;
						ActivityCompat.requestPermissions(ExportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
					} else {
						// Если разрешения есть - работаем.
						ready = true;
					}
				} else {
					ready = true;
				}
				if (ready) {
					// Any file type may be picked; the extension is checked in onActivityResult,
					// which matches this request by the code 122.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*");
					startActivityForResult(intent, 122);
				}
			}
		});
		
		import_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirmation matters because ImportTask deletes every existing record before
				// reading the file; Cancel only dismisses the dialog.
				AlertDialog.Builder my_builder = new AlertDialog.Builder(ExportActivity.this);
				my_builder.setTitle(getResources().getString(R.string.export_import_dialog_title));
				my_builder.setMessage(getResources().getString(R.string.export_import_dialog_text));
				my_builder.setNegativeButton(getResources().getString(R.string.button_CANCEL), new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface arg0, int arg1) {}
				});
				
				my_builder.setPositiveButton(getResources().getString(R.string.button_YES), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						new ImportTask().execute();
					}
				});
				my_builder.create();
				my_builder.show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		if (requestCode == 122) {
			// A null resultData leaves the previous choice and button state untouched.
			if (resultData != null) {
				//Get the URI of the selected file
				
				full_file = resultData.getData().getPath();
				// Only the display name is kept; ImportTask later looks the name up inside public
				// Downloads rather than reading the picked URI.
				import_file = getFileName(resultData.getData());
				// Only a name ending in ".csv" (any case) enables import.
				if (import_file.toLowerCase().endsWith(".csv")) {
					import_filename.setText(import_file);
					import_button.setEnabled(true);
				} else {
					Toasty.warning(this, getResources().getString(R.string.export_wrong_file), Toast.LENGTH_LONG, true).show();
				}
			}
		}
	}
	
	@Override public boolean onSupportNavigateUp() {
		// Hands RESULT_OK with an empty intent back to the caller whenever the up button closes
		// the screen.
		setResult(RESULT_OK, new Intent());
		finish();
		return true;
	}
	
	/**
	 * For content URIs the name is the DISPLAY_NAME column of the first query row; if that yields
	 * null, or the scheme is not content, the text after the last '/' of the path is used, e.g.
	 * /storage/emulated/0/Download/a.csv gives a.csv, and a path without '/' is returned whole.
	 */
	public String getFileName(Uri uri) {
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				}
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		if (result == null) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			if (cut != -1) {
				result = result.substring(cut + 1);
			}
		}
		return result;
	}
	
	/**
	 * Reads predata in the background and builds the file text; the file itself is written in
	 * onPostExecute on the UI thread.
	 */
	class ExportTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			export_button.setEnabled(false);
			import_button.setEnabled(false);
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			export_process.setText(getResources().getString(R.string.export_operated) + " " + cnt + " " + getResources().getString(R.string.export_from) + " " + total + " " + getResources().getString(R.string.export_records));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				sqlHelper = new DatabaseHelper(ExportActivity.this);
				db = sqlHelper.getWritableDatabase();
				// Ascending data_datetime order makes the file chronological.
				String selectQuery = "select * from predata order by data_datetime asc";
				dbCursor = db.rawQuery(selectQuery, null);
				// total is taken before iterating so progress can show cnt of total.
				total = dbCursor.getCount();
				data = "";
				cnt = 0;
				// An empty table skips the loop and leaves data empty, so an empty file is
				// written.
				if (dbCursor.moveToFirst()) {
					do {
						data_datetime = "";
						data_sys = "";
						data_dia = "";
						data_pulse = "";
						data_aritmia = "";
						data_comment = "";
						
						data_datetime = dbCursor.getString(dbCursor.getColumnIndex("data_datetime"));
						data_sys = dbCursor.getString(dbCursor.getColumnIndex("data_sys"));
						data_dia = dbCursor.getString(dbCursor.getColumnIndex("data_dia"));
						data_pulse = dbCursor.getString(dbCursor.getColumnIndex("data_pulse"));
						data_aritmia = dbCursor.getString(dbCursor.getColumnIndex("data_aritmia"));
						data_comment = dbCursor.getString(dbCursor.getColumnIndex("data_comment"));
						
						// Each row becomes one line of seven fields joined by a tilde and a space,
						// e.g. date~ time~ sys~ dia~ pulse~ aritmia~ comment, the same pair
						// ImportTask splits on; data_datetime must be numeric text for
						// Long.valueOf, and a null column is written as the text null.
						data +=
							Variables.LongToDDMMYYYY(Long.valueOf(data_datetime)) + "~ " +
							Variables.LongToHHMM(Long.valueOf(data_datetime)) + "~ " +
							data_sys + "~ " +
							data_dia + "~ " +
							data_pulse + "~ " +
							data_aritmia + "~ " +
							data_comment + "\n";
						
						// publishProgress runs before cnt++, so with 5 rows the updates show 0 to
						// 4 of 5, and onPostExecute then shows 5.
						publishProgress();
						cnt++;
					} while (dbCursor.moveToNext());
				}
				dbCursor.close();
				db.close();
				sqlHelper.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			export_process.setText(getResources().getString(R.string.export_unloaded) + " " + total + " " + getResources().getString(R.string.export_records));
			
			// The Downloads folder is created if it does not exist.
			File pathex = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
			if (!pathex.exists()) {
				pathex.mkdir();
			}
			
			// Stays false if any write step throws, which selects the error toast.
			boolean written = false;
			try {
				File file = new File(pathex, export_file);
				FileWriter fw = new FileWriter(file);
				fw.append(data);
				fw.flush();
				fw.close();
				written = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			export_button.setEnabled(true);
			// A CSV picked before the export can still be imported.
			import_button.setEnabled(import_filename.getText().toString().toLowerCase().endsWith(".csv"));
			if (written) Toasty.success(ExportActivity.this, getResources().getString(R.string.export_completed), Toast.LENGTH_LONG, true).show();
			else Toasty.error(ExportActivity.this, getResources().getString(R.string.export_write_failed), Toast.LENGTH_LONG, true).show();
		}
	}
	
	/**
	 * Replaces all predata rows with lines from the chosen file, opening a short-lived database
	 * connection for each insert.
	 */
	class ImportTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			import_button.setEnabled(false);
			export_button.setEnabled(false);
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// No total is shown, because the number of lines is not known in advance.
			import_process.setText(getResources().getString(R.string.export_operated) + " " + cnt + " " + getResources().getString(R.string.export_records));
		}
			
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String row_data = "";
				File pathex = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
				// Looked up by the displayed name in public Downloads, the same folder export
				// writes to.
				File file = new File(pathex, import_filename.getText().toString());
				
				// Очищаем данные в базе
				sqlHelper = new DatabaseHelper(ExportActivity.this);
				db = sqlHelper.getWritableDatabase();

				// Начаем импорт
				cnt = 0;
				// Starts true and is cleared only after the last line is read, so any exception,
				// including a parse error on one line, keeps it true and onPostExecute shows the
				// error toast.
				import_failed = true;
				try {
					FileReader frd = new FileReader(file);
					BufferedReader brd = new BufferedReader(frd);
					// Every existing record is deleted once the file is open, before it is read. A
					// file that cannot be opened leaves the table as it was.
					db.delete("predata", "", null);
					// The connection used for the delete is closed here; each insert below opens
					// its own.
					db.close();
					sqlHelper.close();
					row_data = brd.readLine();
					while (row_data != null) {
						
						// Строки без разделителя пропускаем
						if (!row_data.contains("~")) {}
						else {
							
							// Получаем данные
							String data = row_data + "~  ~  ~  ~  ";
							// The padding makes short lines split into enough items: a full line
							// keeps its fields in arr[0] to arr[6], while d~ t~ 120~ 80 gets a
							// single space in arr[4] to arr[6].
							String[] arr = data.split("~ ");
							// Date and time are rejoined with a space plus ":00" seconds; the same
							// value is stored as data_id and data_datetime, so two lines in the
							// same minute get the same data_id.
							Long dt = Variables.DatetoLong(arr[0] + " " + arr[1] + ":00");
							
							ContentValues contentValues = new ContentValues();
							contentValues.put("data_id", dt);
							contentValues.put("data_datetime", dt);
							// weather_id, data_hand and data_position are not in the file and get
							// fixed values.
							contentValues.put("weather_id", 0);
							contentValues.put("data_sys", arr[2]);
							contentValues.put("data_dia", arr[3]);
							contentValues.put("data_pulse", arr[4]);
							contentValues.put("data_aritmia", arr[5]);
							contentValues.put("data_comment", arr[6]);
							contentValues.put("data_hand", 1);
							contentValues.put("data_position", 2);
							
							// Save in table
							sqlHelper = new DatabaseHelper(ExportActivity.this);
							db = sqlHelper.getWritableDatabase();
							db.insert("predata", null, contentValues);
							db.close();
							sqlHelper.close();
							contentValues.clear();
						}
						// Every line read is counted, skipped ones included, so the final count
						// can exceed the rows inserted.
						cnt++;

						publishProgress();
						row_data = brd.readLine();
					}
					brd.close();
					import_failed = false;
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Log.d(Variables.LOG_TAG, "E1: " + e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					Log.d(Variables.LOG_TAG, "E2: " + e.toString());
				}

				// Closes whatever connection is still open, including the delete connection when
				// the file could not be opened.
				db.close();
				sqlHelper.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			import_process.setText(getResources().getString(R.string.export_loaded) + " " + cnt + " " + getResources().getString(R.string.export_records));
			
			// Both buttons come back even after a failure, so the same file name can be imported
			// again.
			import_button.setEnabled(true);
			export_button.setEnabled(true);
			
			if (import_failed) Toasty.error(ExportActivity.this, getResources().getString(R.string.export_import_failed), Toast.LENGTH_LONG, true).show();
			else Toasty.success(ExportActivity.this, getResources().getString(R.string.export_import_completed), Toast.LENGTH_LONG, true).show();
		}
	}

}
