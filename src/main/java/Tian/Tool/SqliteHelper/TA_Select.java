/*
 * Reads rows of the bound class's table back into new objects. byPrimary, selectAll and selectList
 * each build a SELECT statement, run rawQuery and pass the cursor to createObjForCursor. That
 * method creates one instance per row and fills each annotated field from the column of the same
 * name, converting by field type. Conditions are rendered with TA_Condition, so its quoting
 * applies here too.
 */
package Tian.Tool.SqliteHelper;

import android.annotation.SuppressLint;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @desc 数据库查询操作
 */

@SuppressWarnings("rawtypes")
@SuppressLint("DefaultLocale")
public class TA_Select extends TA_ActionBase {

	public TA_Select(Class type) {
		super(type);
	}
	
	/**
	 * 从游标创建对象
	 */
    @SuppressWarnings({ "unused", "unchecked" })
	private List createObjForCursor(Cursor cursor)
    {   
        // The cursor is always closed here, so callers must not reuse it. Any exception is logged,
        // and the objects built so far are returned, possibly as an empty list.
        List<Object> list = new ArrayList<Object>();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                String[] names = cursor.getColumnNames();
                
                Map fieldMap = TA_DBHelper.fieldMapOf(bindClass);
                
                for(;;)
                {  
                    // Needs a no-argument constructor that newInstance can call; otherwise the
                    // exception ends the loop.
                    Object entity = bindClass.newInstance();
                    
                    for (int i = 0;i < names.length;i++) {
						
						// Columns with no annotated field of that name are logged and skipped.
						Field field = (Field) fieldMap.get(names[i]);
						if (field == null) {
							TA_DBHelper.logError("TA_Select.createObjForCursor  field is null   "+ names[i]);
							continue;
						}
						field.setAccessible(true);
						if (field.getType() == String.class) {
							field.set(entity, cursor.getString(i));
						} else if (field.getType() == Character.class
								|| field.getType().getName().equals("char")) {
							// An empty string throws StringIndexOutOfBoundsException at charAt(0),
							// ending the whole conversion.
							field.set(entity, cursor.getString(i).charAt(0));
						} else if (field.getType() == Boolean.class
								|| field.getType().getName().equals("boolean")) {
							// Only 1 maps to true; 0 or any other integer gives false.
							field.set(entity, (cursor.getInt(i) == 1));
						} else if (field.getType() == Enum.class
								|| field.getType() == Integer.class
								|| field.getType().getName().equals("int")) {
							field.set(entity, cursor.getInt(i));
						} else if (field.getType() == Byte.class
								|| field.getType().getName().equals("byte")) {
							// Values outside the byte range wrap; for example, 300 becomes 44.
							field.set(entity, (byte) cursor.getInt(i));
						} else if (field.getType() == Long.class
								|| field.getType().getName().equals("long")) {
							field.set(entity, cursor.getLong(i));
						} else if (field.getType() == Short.class
								|| field.getType().getName().equals("short")) {
							field.set(entity, cursor.getShort(i));
						} else if (field.getType() == Float.class
								|| field.getType().getName().equals("float")) {
							field.set(entity, cursor.getFloat(i));
						} else if (field.getType() == Double.class
								|| field.getType().getName().equals("double")) {
							field.set(entity, cursor.getDouble(i));
						} else if (field.getType() == Date.class) {
							// Dates are stored as epoch milliseconds, and NULL as null.
							field.set(entity, cursor.isNull(i) ? null : new Date(cursor.getLong(i)));
						}else {
							field.set(entity, cursor.getString(i));
						}
						
					}
                  
                    list.add(entity);                 
                      
                    if (cursor.moveToNext() == false) {
                        break;
                    } 
                }
            }
        } catch (Exception ex) { TA_DBHelper.logError("TA_Select.createObjForCursor"+ex.toString()); ex.printStackTrace();  
        }
        finally
        { 
        	if (cursor != null) {
                cursor.close();
			}
        }

        return list;
    }
	
    
    /**
	 * by主键查找
	 * @param value 主键值
	 * @return object 
	 */
	@SuppressLint("DefaultLocale")
	public Object byPrimary(Object value) {
		
		Object result = null;
		 
		// bindClass must be registered by init, or primary is null and getName throws.
		Field primary = TA_DBHelper.primaryKeyOf(bindClass);
		
		TA_Condition condition = new TA_Condition(TA_Condition.ConditionType.Equal, primary.getName(), value,true);
		
		String sql = String.format("SELECT *  FROM [%s] WHERE %s;",TA_DBHelper.tableNameOf(bindClass),condition.getCondition()); 
	   
		Cursor cursor = TA_DBHelper.getDB().rawQuery(sql, null);
		
		if (cursor.getCount() == 0) {
			// Closed here because createObjForCursor, which otherwise closes it, is not called.
			cursor.close();
		}else { 
			List resultList = createObjForCursor(cursor);
		    result = resultList .get(0); 
		}
	    
		return result;
	}
	
	
	/**
	 * 查询所有数据
	 * @return 返回数据列表
	 */
	@SuppressLint("DefaultLocale")
	public List selectAll(){
		 	    
		// There is no ORDER BY, so rows come back in whatever order SQLite returns.
		String sql = String.format("SELECT *  FROM [%s] ",TA_DBHelper.tableNameOf(bindClass)); 
		
		Cursor cursor = TA_DBHelper.db.rawQuery(sql, null);
		
		return createObjForCursor(cursor);
	}

	
	/**
	 * 查询符合条件的数据列表
	 * @return 符合条件的数据列表
	 */
	@SuppressLint("DefaultLocale")
	public List selectList(){
		 	 
		// Without a condition set through setCondition, every row is returned.
		if (condition == null || condition.getCondition() == null) {
			return selectAll();
		}else{
			Cursor cursor = TA_DBHelper.db.rawQuery(String.format("SELECT *  FROM [%s] WHERE %s",TA_DBHelper.tableNameOf(bindClass),condition.getCondition()),null);	
			 
			return createObjForCursor(cursor);
		}
	}
	
	
}
