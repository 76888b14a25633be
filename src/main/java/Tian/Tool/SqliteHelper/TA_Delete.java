/*
 * Deletes rows of the bound class's table by primary key, all rows at once, or the rows matching
 * the condition set on TA_ActionBase.
 */
package Tian.Tool.SqliteHelper;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;

/**
 * @desc 数据库删除操作
 */
public class TA_Delete extends TA_ActionBase {

	public TA_Delete(Class type) {
		super(type);
	}
	
	
	/**
	 * 根据主键删除
	 * @param value 主键的值
	 * @return >0成功 
	 */
	@SuppressLint("DefaultLocale")
	public int byPrimary(Object value) { 
		 
		// bindClass must have been registered by init; otherwise primary is null and getName
		// throws.
		Field primary = TA_DBHelper.primaryKeyOf(bindClass);
		
		TA_Condition condition = new TA_Condition(TA_Condition.ConditionType.Equal, primary.getName(), value,true);
		
		// 条件拼在表名之后，由delete生成"DELETE FROM [表] WHERE ..."语句
		String sql = String.format("[%s] WHERE %s;",TA_DBHelper.tableNameOf(bindClass),condition.getCondition());
		 	 
		return TA_DBHelper.getDB().delete(sql, null, null);
	}
	
	
	/**
	 * 删除所有的数据
	 * @return 删除的行数，失败返回-1
	 */
	public int delAll(){
		
		// -1 stays only if delete throws. A null where clause removes every row and returns the
		// count.
		int res = -1;
		
		try {
			res = TA_DBHelper.db.delete(TA_DBHelper.tableNameOf(bindClass), null, null);
		} catch (Exception e) { }
		
		return res;
	}
	
	
	/**
	 * 将操作后符合条件的数据删除  
	 */
	public int deleteList(){
		int res = 0;
		if (condition == null || condition.getCondition() == null) {
			
			res = delAll();
		}else {
			// This path runs execSQL, which reports no count, so 0 is returned.
			String sql = String.format("DELETE FROM [%s] WHERE %s;",TA_DBHelper.tableNameOf(bindClass),condition.getCondition()); 
			TA_DBHelper.db.execSQL(sql);
		}
		
		return res;
	}
	
}
