/*
 * Saves tags offline from Settings, then deletes one through a row action and two dialogs. It
 * checks the table, the list and the delete queued for sync.
 */
package ru.veldavio.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

/** Tags are added and deleted from Settings; a delete is queued for sync. */
public class TagsTest extends AppTest {

    private void save(String tag) {
        host.type("editTag", tag);
        host.click("butSave");
    }

    @Test
    public void tagsAreAddedAndDeletedWithTheDeleteQueued() {
        host.start(MainActivity.class);
        host.click("lay_buttonOffline");
        host.menu("menu_settings");
        host.click("Set10");
        // The empty tag is saved first, yet only the two named tags end up stored.
        save("");
        save("после сна");
        save("кофе");
        assertTrue(Host.lastToast().endsWith("Метка сохранена"));
        // The subquery sorts before group_concat, so the result does not depend on insertion
        // order.
        assertEquals("кофе,после сна", value("select group_concat(tag_value) from (select tag_value from pretags order by tag_value)"));
        assertTrue(Long.parseLong(value("select ad_value_int from preadddata where ad_key = 'actualdate_pretags'")) > 0);

        host.row("tagsList", 0, true);
        host.dialog("0");
        host.dialog("positive");
        ListView list = (ListView) host.view("tagsList");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("после сна", list.getAdapter().getItem(0));
        assertEquals("после сна", value("select group_concat(tag_value) from pretags"));
        // The queued action names the tag by its text in action_string and has no action_id, shown
        // as 'null' through ifnull.
        assertEquals("delete|pretags|null|кофе", value("select action_type||'|'||action_table||'|'||ifnull(action_id,'null')||'|'||action_string from preactions"));
    }
}
