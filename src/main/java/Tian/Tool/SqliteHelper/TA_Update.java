/*
 * Collects column values in a map and turns them into SQL UPDATE statements for the bound class's
 * table, run on TA_DBHelper.db. An update can target one row by primary key, the rows matching the
 * inherited condition, or all rows. The values are written straight into the SQL text rather than
 * bound as arguments. The map keeps its entries across calls until they are cleared or removed, so
 * each update repeats the earlier values.
 */
package Tian.Tool.SqliteHelper;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TA_Update extends TA_ActionBase {
	private Map updateValues = new HashMap();// 需要更新的内容

	public TA_Update(Class bind) {
		super(bind);
	}

	/** 获取需要更新的sql语句 */
	private String getUpdateValuesSql() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<?, ?> itm : (Set<Map.Entry>) updateValues.entrySet()) {
			if (itm.getValue() == null) {// null更新为NULL
				sb.append(String.format("[%s]=NULL, ", itm.getKey()));
				continue;
			}
			sb.append(String.format("[%s]='", itm.getKey()));
			if (itm.getValue().getClass() == Date.class)// 日期需要转数值
				sb.append(String.valueOf(((Date) itm.getValue()).getTime()));
			else if (itm.getValue().getClass() == Boolean.class
					|| itm.getValue().getClass().getName().equals("boolean"))
				sb.append(((boolean) itm.getValue()) == true ? "1" : "0");// 必须bool类型
			else
				sb.append(String.valueOf(itm.getValue()).replace("'", "''"));// 转义单引号
			sb.append("', ");
		}
		return sb.substring(0, sb.length() - 2);// 去掉最后的", ",并返回
	}

	/** 增加需要更新的内容,key是列名,value是列值,注意numeration是枚举类型,需要先转成int型 */
	public void addUpdateValue(String key, Object value) {
		updateValues.put(key, value);
	}

	/** 根据主键更新,只有设置了主键后,该属性才可用 */
	@SuppressLint("DefaultLocale")
	public void byPrimary(Object keyObj) {
		// An empty value set is logged and nothing is updated.
		if (updateValues.size() == 0) {
			TA_DBHelper.logError("可操作的数据库表为空");
			TA_DBHelper.logInfo("更新的内容为空");
			return;
		}
		Field primary = TA_DBHelper.primaryKeyOf(bindClass);// 获取主键
		TA_DBHelper.db.execSQL(String.format("UPDATE [%s] SET %s WHERE %s;", TA_DBHelper.tableNameOf(bindClass),
				getUpdateValuesSql(),
				new TA_Condition(TA_Condition.ConditionType.Equal, primary.getName(), keyObj, true).getCondition()));

	}

	/**
	 * 清除需要更新的数据,在对同一表的同一个类进行更新时,如果之前调用addupdatevalue方法,这里一定要去清除之前的更新,否则会把之前的更新也进行更新.
	 */
	public void clearUpdateValues() {
		updateValues.clear();
	}

	/** 删除除需要更新的字段 */
	public void delUpdateValue(String key) {
		updateValues.remove(key);
	}

	/** 获取需要更新的数据条数 */
	public int getUpdateValuesCount() {
		return updateValues.size();
	}

	/** 更新表中所有记录 */
	public void updateAll() {
		if (updateValues.size() == 0) {
			TA_DBHelper.logError("可操作的数据库表为空");
			TA_DBHelper.logInfo("更新的内容为空");
			return;
		}
		String sql = String.format("UPDATE [%s] SET %s;", TA_DBHelper.tableNameOf(bindClass), getUpdateValuesSql());
		TA_DBHelper.db.execSQL(sql);
	}


	/** 按条件表达式更新,未设置条件时更新全部记录 */
	public void updateList() {
		// A condition whose text is null counts as no condition, so every row is updated; an empty
		// value set goes the same way, to be logged there.
		if (condition == null||condition.getCondition()==null||updateValues.size() == 0) {
			updateAll();
			return;
		}
		// Otherwise the inherited condition's text is used, as it stands, as the WHERE clause.
		TA_DBHelper.db.execSQL(String.format("UPDATE [%s] SET %s WHERE %s;", TA_DBHelper.tableNameOf(bindClass),
				getUpdateValuesSql(), condition.getCondition()));
	}

}
