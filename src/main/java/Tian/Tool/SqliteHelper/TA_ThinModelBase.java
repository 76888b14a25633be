/*
 * Maps a model object's annotated fields to one table row and deletes, inserts or updates that row
 * by primary key through the shared static database handle. TA_DBHelper supplies the field map,
 * each field's key annotation, the table name and the key field. The two value builders check the
 * annotations and turn field values into ContentValues. The public methods return null on success
 * and an error text otherwise, including the text of any exception thrown while building values or
 * running the statement.
 */
package Tian.Tool.SqliteHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class TA_ThinModelBase {
	// 与数据库之间的操作类
	static SQLiteDatabase sqliteDB;

	private ContentValues getInsertValues() throws Exception {
		ContentValues v = new ContentValues();
		Map<String, Field> binds = TA_DBHelper.fieldMapOf(getClass());
		for (Map.Entry<String, Field> bind : binds.entrySet()) {
			Field f = bind.getValue();
			TA_Annotation a = TA_DBHelper.annotationOf(f);
			// A non-null PRIMARY or NOT_NULL field passes these checks and falls through to the
			// type branches, where it is stored like any other field.
			if (a.Key() == TA_Annotation.KeyType.PRIMARY && f.get(this) == null) {
				TA_DBHelper.logError(String.format("%s主键值不能为空", f.getName()));
				throw new Exception(String.format("%s主键值不能为空", f.getName()));
			} else if (a.Key() == TA_Annotation.KeyType.NOT_NULL && f.get(this) == null) {
				TA_DBHelper.logError(String.format("%s值不能为空", f.getName()));
				throw new Exception(String.format("%s值不能为空", f.getName()));
			} else if (a.Key() == TA_Annotation.KeyType.AUTOINCREMENT) {
				// An auto-increment field must still be 0 and is then left out, so the database
				// assigns it; once an insert has written back an id such as 7, inserting the same
				// object again is refused here.
				if (f.getLong(this) != 0) {
					TA_DBHelper.logError(String.format("%s自增长主键不能赋值", f.getName()));
					throw new Exception(String.format("%s自增长主键不能赋值", f.getName()));
				}
			} else if (f.getType() == Date.class) {
				// Dates are stored as epoch milliseconds; one second after the epoch becomes 1000. A
				// null Date is stored as NULL.
				v.put(f.getName(), f.get(this) == null ? null : ((Date) f.get(this)).getTime());
			} else if (f.getType() == Boolean.class || f.getType().getName().equals("boolean")) {
				v.put(f.getName(), (Boolean) f.get(this));
			} else {
				v.put(f.getName(), String.valueOf(f.get(this)));
			}
		}
		return v;
	}

	private ContentValues getUpdateValues() throws Exception {
		ContentValues v = new ContentValues();
		Map<String, Field> binds = TA_DBHelper.fieldMapOf(getClass());
		for (Map.Entry<String, Field> bind : binds.entrySet()) {
			Field f = bind.getValue();
			f.setAccessible(true);
			TA_Annotation a = TA_DBHelper.annotationOf(f);
			if (((a.Key() == TA_Annotation.KeyType.NOT_NULL) || (a.Key() == TA_Annotation.KeyType.PRIMARY))
					&& f.get(this) == null) {
				TA_DBHelper.logError(String.format("%s主键值不能为空", f.getName()));
				throw new Exception(String.format("%s主键值不能为空", f.getName()));
			} else if (a.Key() == TA_Annotation.KeyType.AUTOINCREMENT && f.getLong(this) == 0) {
				TA_DBHelper.logError(String.format("%s自增长主键值为0,无法在数据库中找到记录", f.getName()));
				throw new Exception(String.format("%s自增长主键值为0,无法在数据库中找到记录", f.getName()));
			} else if (f.getType() == Date.class) {
				v.put(f.getName(), f.get(this) == null ? null : ((Date) f.get(this)).getTime());
			} else if (f.getType() == Boolean.class || f.getType().getName().equals("boolean")) {
				v.put(f.getName(), (Boolean) f.get(this));
			} else {
				v.put(f.getName(), String.valueOf(f.get(this)));
			}
		}
		return v;
	}

	// 按主键删除本条记录
	public String del() {
		if (!TA_DBHelper.hasPrimaryKey(getClass())) {
			TA_DBHelper.logError("对象没有初始化");
			return "对象没有初始化";
		}
		try {
			// The key value is bound as its string form, so a key of 12 is matched as "12"; a
			// count of 0 means no row had that key.
			if (sqliteDB.delete(TA_DBHelper.tableNameOf(getClass()),
					String.format("%s=?", TA_DBHelper.primaryKeyOf(getClass()).getName()),
					new String[] { String.valueOf(TA_DBHelper.primaryKeyOf(getClass()).get(this)) }) <= 0)
			{
				TA_DBHelper.logError("删除失败");
				return "删除失败";
			}
		} catch (Exception ex)
		{
			return ex.toString();
		}
		return null;
	}

	// 插入本条记录
	public String insert() {
		if (!TA_DBHelper.hasPrimaryKey(getClass())) {
			TA_DBHelper.logError("对象没有初始化");
			return "对象没有初始化";
		}
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 when the row is not written, so
			// only ids above 0 count as success.
			long id = sqliteDB.insert(TA_DBHelper.tableNameOf(getClass()), null, getInsertValues());
			if (id > 0) {
				// Writing the new id back into an auto-increment key lets a later update or del on
				// this object find its row.
				if (TA_DBHelper.annotationOf(TA_DBHelper.primaryKeyOf(getClass())).Key() == TA_Annotation.KeyType.AUTOINCREMENT)
					TA_DBHelper.primaryKeyOf(getClass()).set(this, id);
			} else {
				TA_DBHelper.logError("插入失败");
				return "插入失败";
			}

		} catch (Exception ex) {
			return ex.toString();
		}
		return null;
	}

	// 按主键更新本条记录
	public String update() {
		if (!TA_DBHelper.hasPrimaryKey(getClass())) {
			TA_DBHelper.logError("可操作的数据库表为空");
			return "对象没有初始化";
		}
		try {
			if (sqliteDB.update(TA_DBHelper.tableNameOf(getClass()), getUpdateValues(),
					String.format("%s=?", TA_DBHelper.primaryKeyOf(getClass()).getName()),
					new String[] { String.valueOf(TA_DBHelper.primaryKeyOf(getClass()).get(this)) }) <= 0)
			{
				TA_DBHelper.logError("可操作的数据库表为空");
				return "插入失败";
			}
		} catch (Exception ex)
		{
			return ex.toString();
		}
		return null;
	}
}
