/*
 * JUnit tests under Robolectric for the TA_ database helper on a new in-memory SQLite database per
 * test. They cover setups that init refuses, table creation, a model's own insert, update and
 * delete, round trips of each field type, and condition groups in select, update and delete, plus
 * TA_Base64. Note, Tag and Kinds are the working tables; the other classes are setups that init or
 * createTable rejects.
 */
package Tian.Tool.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import Tian.Tool.SqliteHelper.TA_Annotation.KeyType;
import Tian.Tool.SqliteHelper.TA_Condition.ConditionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * Each test gets a new in-memory database and a cleared initialized flag from freshProcess, so no
 * table state carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {
    private SQLiteDatabase db;

    /** TA_DBHelper.init runs once a process; each test starts as a fresh process would. */
    @Before
    public void freshProcess() throws Exception {
        // Reflection is needed because the flag is private and static in TA_DBHelper.
        Field initialized = TA_DBHelper.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // SQLiteDatabase.create(null) opens a new in-memory database.
        db = SQLiteDatabase.create(null);
    }

    private void initTables() {
        // init and createTable return null on success and an error message otherwise; each
        // assertNull here relies on that.
        assertNull(TA_DBHelper.init(new Class[] {Note.class, Tag.class, Kinds.class}, db));
        assertNull(TA_DBHelper.createTable());
    }

    /**
     * Inserts a Note and fails the test if insert returns an error; after it the auto id is filled
     * in.
     */
    private Note note(String title, long created, boolean done, int stars) {
        Note n = new Note();
        n.title = title;
        n.created = new Date(created);
        n.done = done;
        n.stars = stars;
        assertNull(n.insert());
        return n;
    }

    @Test
    public void initRefusesBadSetupsThenCreatesTables() {
        // Before init, createTable reports the missing setup. Each bad init returns its message
        // without initializing, so initTables later still succeeds.
        assertEquals("请先初始化", TA_DBHelper.createTable());
        assertEquals("操作数据库不能为空", TA_DBHelper.init(new Class[] {Note.class}, null));
        assertEquals("需要处理的数据库表不能为空", TA_DBHelper.init(new Class[0], db));
        assertEquals("NoKey没有主键", TA_DBHelper.init(new Class[] {NoKey.class}, db));
        assertEquals("TwoKeys拥有多个主键", TA_DBHelper.init(new Class[] {TwoKeys.class}, db));
        assertEquals("IntAuto自增长主键必须为long", TA_DBHelper.init(new Class[] {IntAuto.class}, db));
        // A model cannot insert before init.
        assertEquals("对象没有初始化", new Note().insert());

        initTables();
        // sqlite_master lists each created table, so one row per name shows that the table exists.
        assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name=?", new String[] {"Note"}).getCount());
        assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name=?", new String[] {"Tag"}).getCount());
    }

    @Test
    public void modelInsertsUpdatesAndDeletesItsRow() {
        initTables();
        Note first = note("first", 1000, false, 1);
        Note second = note("second", 2000, true, 2);
        // Auto-increment ids start at 1 and follow insert order.
        assertEquals(1, first.id);
        assertEquals(2, second.id);

        second.title = "changed";
        assertNull(second.update());
        // byPrimary returns the row as a new Note, or null when none matches, as the check after
        // the delete shows.
        Note read = (Note) new TA_Select(Note.class).byPrimary(second.id);
        assertEquals("changed", read.title);
        // The Date comes back as its millisecond value, 2000.
        assertEquals(2000, read.created.getTime());
        assertTrue(read.done);

        assertNull(second.del());
        assertNull(new TA_Select(Note.class).byPrimary(second.id));
        assertEquals(1, new TA_Select(Note.class).selectAll().size());
    }

    @Test
    public void failedCreateEndsItsTransaction() {
        // Renamed redeclares name from Named, so the table would get that column twice.
        // createTable must fail with SQLite's duplicate column error and must not leave the
        // transaction open.
        assertNull(TA_DBHelper.init(new Class[] {Renamed.class}, db));
        assertTrue(TA_DBHelper.createTable().contains("duplicate column"));
        assertFalse(db.inTransaction());
    }

    @Test
    public void modelKeepsEachFieldTypeThroughInsertUpdateAndSelect() {
        initTables();
        Kinds k = new Kinds();
        k.flag = true;
        // 0.1 and Math.PI check that doubles come back exactly (delta 0); small and letter check
        // byte and char.
        k.ratio = 0.1;
        k.exact = Math.PI;
        k.small = 7;
        k.letter = 'x';
        assertNull(k.insert());
        k.flag = false;
        assertNull(k.update());
        Kinds read = (Kinds) new TA_Select(Kinds.class).byPrimary(k.id);
        // seen was never set, so a null Date stays null.
        assertNull(read.seen);
        // update wrote the changed flag, so false is read back.
        assertEquals(Boolean.FALSE, read.flag);
        assertEquals(Double.valueOf(0.1), read.ratio);
        assertEquals(Math.PI, read.exact, 0);
        assertEquals(7, read.small);
        assertEquals('x', read.letter);
    }

    @Test
    public void modelReportsItsErrors() {
        initTables();
        Note given = new Note();
        given.id = 7;
        given.title = "x";
        given.created = new Date();
        // Error results are the exception's toString, hence the java.lang.Exception: prefix.
        assertEquals("java.lang.Exception: id自增长主键不能赋值", given.insert());

        Note untitled = new Note();
        untitled.created = new Date();
        // A NOT_NULL field and a PRIMARY key both refuse a null value.
        assertEquals("java.lang.Exception: title值不能为空", untitled.insert());
        assertEquals("java.lang.Exception: name主键值不能为空", new Tag().insert());

        Note unsaved = new Note();
        unsaved.title = "x";
        unsaved.created = new Date();
        // update needs a non-zero auto id. With id 99 no row exists, so update and del both report
        // failure.
        assertEquals("java.lang.Exception: id自增长主键值为0,无法在数据库中找到记录", unsaved.update());
        unsaved.id = 99;
        assertEquals("插入失败", unsaved.update());
        assertEquals("删除失败", unsaved.del());
    }

    @Test
    public void selectListAppliesConditionGroups() {
        initTables();
        note("apple", 1000, true, 1);
        note("it's", 2000, true, 5);
        note("avocado", 3000, false, 9);
        note("berry", 4000, true, 2);

        // The expected 2 are apple and it's. apple passes the title test and it's has 5 stars;
        // both are done and created before 3000. avocado fails done, and berry fails the date.
        TA_Condition either = new TA_Condition(new TA_Condition(ConditionType.Contain, "title", "a%", true));
        either.add(new TA_Condition(ConditionType.GreaterEqual, "stars", 5, false));
        TA_Condition all = new TA_Condition(either);
        all.add(new TA_Condition(ConditionType.Equal, "done", true, true));
        all.add(new TA_Condition(ConditionType.Less, "created", new Date(3000), true));
        TA_Select select = new TA_Select(Note.class);
        select.setCondition(all);
        List found = select.selectList();
        assertEquals(2, found.size());

        // A quote in the value must come through escaped or bound, so it's is found as one row,
        // with 5 stars.
        select.setCondition(new TA_Condition(ConditionType.Equal, "title", "it's", true));
        found = select.selectList();
        assertEquals(1, found.size());
        assertEquals(5, ((Note) found.get(0)).stars);

        // Two groups, stars 9 and title berry, together match avocado and berry, so separate
        // groups combine as alternatives.
        TA_Condition groups = new TA_Condition(new TA_Condition(ConditionType.Equal, "stars", 9, true));
        groups.add(new TA_Condition(new TA_Condition(ConditionType.Equal, "title", "berry", true)));
        select.setCondition(groups);
        assertEquals(2, select.selectList().size());
    }

    @Test
    public void updateChangesOneRowMatchingRowsOrAll() {
        initTables();
        Note a = note("a", 1000, false, 1);
        Note b = note("b", 2000, false, 2);
        TA_Update update = new TA_Update(Note.class);
        // The quote in o'k checks that update values reach the column intact.
        update.addUpdateValue("title", "o'k");
        update.byPrimary(a.id);
        assertEquals("o'k", ((Note) new TA_Select(Note.class).byPrimary(a.id)).title);

        update.clearUpdateValues();
        update.addUpdateValue("done", true);
        // Only b has stars > 1, so only b becomes done and a stays false.
        update.setCondition(new TA_Condition(ConditionType.Greater, "stars", 1, true));
        update.updateList();
        assertTrue(((Note) new TA_Select(Note.class).byPrimary(b.id)).done);
        assertEquals(false, ((Note) new TA_Select(Note.class).byPrimary(a.id)).done);

        update.clearUpdateValues();
        update.addUpdateValue("stars", 7);
        // updateAll sets stars on every row, which the loop checks.
        update.updateAll();
        for (Object n : new TA_Select(Note.class).selectAll()) {
            assertEquals(7, ((Note) n).stars);
        }
    }

    @Test
    public void deleteRemovesOneRowMatchingRowsOrAll() {
        initTables();
        Note a = note("a", 1000, false, 1);
        note("b", 2000, false, 2);
        note("c", 3000, false, 3);
        note("d", 4000, false, 4);
        TA_Delete delete = new TA_Delete(Note.class);
        // byPrimary returns the number of rows deleted, 1 here.
        assertEquals(1, delete.byPrimary(a.id));
        // With a gone, stars <= 2 matches only b. That leaves c and d, which delAll removes and
        // counts as 2.
        delete.setCondition(new TA_Condition(ConditionType.LessEqual, "stars", 2, true));
        delete.deleteList();
        assertEquals(2, new TA_Select(Note.class).selectAll().size());
        assertEquals(2, delete.delAll());
        assertEquals(0, new TA_Select(Note.class).selectAll().size());
    }

    @Test
    public void base64EncodesAndDecodes() {
        assertEquals("aGVsbG8=", TA_Base64.encode("hello".getBytes()));
        byte[] data = new byte[50];
        for (int i = 0; i < data.length; i++) {
            // i * 7 wraps past 127 into negative bytes, for example i = 19 gives 133, stored as
            // -123, so the round trip covers high-bit values.
            data[i] = (byte) (i * 7);
        }
        String text = TA_Base64.encode(data);
        // 50 bytes give 68 encoded characters, and the output holds a space. decode must accept
        // that space to restore the bytes.
        assertTrue(text.contains(" "));
        assertEquals(java.util.Arrays.toString(data), java.util.Arrays.toString(TA_Base64.decode(text)));
        assertEquals("hello", new String(TA_Base64.decode("aGVsbG8=")));
    }
}

/**
 * Auto id, a required title, and one column each of Date, boolean and int.
 */
class Note extends TA_ThinModelBase {
    @TA_Annotation(Key = KeyType.AUTOINCREMENT) long id;
    @TA_Annotation(Key = KeyType.NOT_NULL) String title;
    @TA_Annotation Date created;
    @TA_Annotation boolean done;
    @TA_Annotation int stars;
}

/**
 * A string primary key and no other column.
 */
class Tag extends TA_ThinModelBase {
    @TA_Annotation(Key = KeyType.PRIMARY) String name;
}

/**
 * Boxed and primitive types side by side, with a Date that is left null.
 */
class Kinds extends TA_ThinModelBase {
    @TA_Annotation(Key = KeyType.AUTOINCREMENT) long id;
    @TA_Annotation Date seen;
    @TA_Annotation Boolean flag;
    @TA_Annotation Double ratio;
    @TA_Annotation double exact;
    @TA_Annotation byte small;
    @TA_Annotation char letter;
}

/**
 * Not a TA_ThinModelBase; it only gives Renamed an inherited key column.
 */
class Named {
    @TA_Annotation(Key = KeyType.PRIMARY) String name;
}

/**
 * Redeclaring name gives two name columns, which createTable rejects as a duplicate.
 */
class Renamed extends Named {
    @TA_Annotation String name;
}

/**
 * No key column, so init refuses it.
 */
class NoKey {
    @TA_Annotation String name;
}

/**
 * Two PRIMARY fields, so init refuses it.
 */
class TwoKeys {
    @TA_Annotation(Key = KeyType.PRIMARY) String a;
    @TA_Annotation(Key = KeyType.PRIMARY) String b;
}

/**
 * An AUTOINCREMENT key must be long, so init refuses this int one.
 */
class IntAuto {
    @TA_Annotation(Key = KeyType.AUTOINCREMENT) int id;
}
