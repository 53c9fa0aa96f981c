/*
 * Manages a list of text tags kept in the pretags table. The user types a tag and saves it, sees
 * all tags sorted by value, and removes one through a long press, a popup menu and a confirmation
 * dialog. Each database action creates its own DatabaseHelper, opens a writable database, does its
 * work and closes the database, so no connection stays open across calls. Saving and deleting both
 * end by calling ShowTags, which rereads the table and replaces the list adapter, so the screen
 * matches the stored rows after each change. Saving and deleting also report the change through
 * Variables methods.
 */
package ru.veldavio.pressure;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import mehdi.sakout.fancybuttons.FancyButton;

public class TagsActivity extends AppCompatActivity {
    FancyButton butSave;
    EditText editTag;
    /**
     * Reassigned by every ShowTags call and closed there before the method returns, so it is not
     * usable outside it.
     */
    Cursor dbCursor;
    ListView tagsList;
    /**
     * sqlHelper and db are overwritten by each database action rather than kept, so a value left
     * here may already be closed.
     */
    DatabaseHelper sqlHelper;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tags);
        // Настраиваем ActionBar: заголовок и кнопка возврата
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.tag_form_title));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setElevation(0);

        // Находим элементы управления
        tagsList = findViewById(R.id.tagsList);
        editTag = findViewById(R.id.editTag);
        // Кнопка СОХРАНИТЬ
        butSave = findViewById(R.id.butSave);
        butSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text exactly equal to the empty string is ignored. Spaces alone pass and
                // are saved, and no check for an existing equal tag is made here.
                if (!editTag.getText().toString().equals("")) {
                    SaveTagToBase();
                    // Cleared only after the call because SaveTagToBase reads the tag from
                    // editTag; clearing first would store an empty value.
                    editTag.setText("");
                }
            }
        });
        // Объявляем событие нажатия и удержания пальца на элементе списка
        tagsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                // The row view is cast to TextView, which holds for the
                // android.R.layout.simple_list_item_1 rows that ShowTags builds. The shown text is
                // the key later used for deletion.
                final String item_name = ((TextView) itemClicked).getText().toString();
                // PopupMenu для вызова контекстного меню
                PopupMenu popup = new PopupMenu(TagsActivity.this, itemClicked);
                // Group 0, item id 1, order 1; id 1 is the value the click handler below tests
                // for.
                popup.getMenu().add(0, 1, 1, TagsActivity.this.getResources().getString(R.string.tag_delete));
                popup.show();
                // Обработчик выбора пункта меню
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == 1) {
                            // Пользователь нажал "удалить", теперь необходимо спросить его, уверен ли он?
                            AlertDialog.Builder diag = new AlertDialog.Builder(TagsActivity.this);
                            diag.setTitle(TagsActivity.this.getResources().getString(R.string.tag_delete_title));
                            diag.setMessage(TagsActivity.this.getResources().getString(R.string.tag_delete_sure));
                            diag.setNegativeButton(TagsActivity.this.getResources().getString(R.string.button_CANCEL), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Отмена, ничего не делаем
                                }
                            });
                            // Кнопка ДА, удалить выделенное
                            diag.setPositiveButton(TagsActivity.this.getResources().getString(R.string.button_YES), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Удаляем нажатое
                                    sqlHelper = new DatabaseHelper(TagsActivity.this);
                                    db = sqlHelper.getWritableDatabase();
                                    // Deletes by value, so every row whose tag_value equals the
                                    // text is removed, duplicates included.
                                    db.delete("pretags", "tag_value = ?", new String[] {item_name});
                                    db.close();
                                    sqlHelper.close();
                                    // Reports the deletion to Variables with the table name and
                                    // the removed value.
                                    Variables.SetAction (TagsActivity.this, "delete", "pretags", null, item_name);
                                    // Сообщение пользователю
                                    Toasty.warning(TagsActivity.this, TagsActivity.this.getResources().getString(R.string.tag_delete_do), Toast.LENGTH_LONG, true).show();
                                    ShowTags();
                                }
                            });
                            diag.create();
                            diag.show();
                        }
                        return true;
                    }
                });
                // Returning true marks the long press as consumed, so the list does not also treat
                // it as a normal item click.
                return true;
            }
        });
        // Выведем на экран список тэгов
        this.ShowTags();
    }


    // Возврат на предыдущий экран при помощи стрелочки
    @Override
    public boolean onSupportNavigateUp() {
        Intent returnIntent = new Intent();
        // Sends RESULT_OK with an empty Intent, so the calling screen gets a result even though no
        // data is passed back.
        TagsActivity.this.setResult(RESULT_OK, returnIntent);
        finish();
        return true;
    }


    // Сохраняем в базу данных введённый тэг
    public void SaveTagToBase () {
        ContentValues cv = new ContentValues();
        // tag_date and the sync mark below come from separate GetCurrentDateTime calls, so the two
        // values can differ if the clock moves between them.
        cv.put("tag_date", Variables.GetCurrentDateTime());
        cv.put("tag_value", editTag.getText().toString());
        sqlHelper = new DatabaseHelper(TagsActivity.this);
        db = sqlHelper.getWritableDatabase();
        db.insert("pretags", null, cv);
        db.close();
        sqlHelper.close();
        // Очистка
        cv.clear();
        // Пометка времени для синхронизации
        Variables.SetAddData(TagsActivity.this, "actualdate_pretags", null, Variables.GetCurrentDateTime(), null);
        // Сообщение пользователю
        Toasty.success(TagsActivity.this, TagsActivity.this.getResources().getString(R.string.tag_saved), Toast.LENGTH_LONG,true).show();
        // Выведем на экран список тэгов
        this.ShowTags();
    }

    // Вывод на экран списка всех тэгов
    public void ShowTags () {
        // Получаем тэги из базы данных
        sqlHelper = new DatabaseHelper(TagsActivity.this);
        db = sqlHelper.getWritableDatabase();
        dbCursor = db.rawQuery("select tag_value from pretags order by tag_value asc", null);
        // Массив элементов списка
        String[] tagslistItem = new String[dbCursor.getCount()];
        if (dbCursor.moveToFirst()) {
            int i = 0;
            do {
                // i advances in step with the cursor, so each row fills one slot; for example, 3
                // rows fill indexes 0, 1 and 2.
                tagslistItem[i] = dbCursor.getString(dbCursor.getColumnIndex("tag_value"));
                i++;
            } while (dbCursor.moveToNext());
        }
        dbCursor.close();
        db.close();
        // Адаптер для отображения записей
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TagsActivity.this, android.R.layout.simple_list_item_1, tagslistItem);
        tagsList.setAdapter(arrayAdapter);
    }
}
