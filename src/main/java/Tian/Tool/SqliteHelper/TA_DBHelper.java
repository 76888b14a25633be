/*
 * Registers entity classes and owns the shared SQLiteDatabase as static state. init must run
 * first: it walks each class's fields, parents before children, and keeps those carrying
 * TA_Annotation. For each class it records the table name, the name-to-Field map and the single
 * primary-key field. createTable then turns that registry into CREATE TABLE IF NOT EXISTS
 * statements and runs them in one transaction. TA_Select and TA_Delete read the registry through
 * tableNameOf, fieldMapOf and primaryKeyOf, whose maps exist only after init.
 */
package Tian.Tool.SqliteHelper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import Tian.Tool.SqliteHelper.TA_Annotation.KeyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SqliteHelper配置类
 */
public class TA_DBHelper {
		
	
	/**
	 * 操作的数据库对象
	 */
	static SQLiteDatabase db;
	
	
	/**
	 * 表原始主键字段的映射，用于删除、查询数据
	 * <Class,Field<Primary>>
	 */
	private static Map primaryKeys;
	
	/**
	 * 数据表中字段名与类字段名的对应表
	 * <Class,Map<String,Field>>
	 * */
	private static Map fieldMaps;
	
	/**
	 * 表对应的类映射到的表名
	 * <Class,String (table name)>>
	 * */
	private static Map tableNames;
	
	/**
	 * 已经配置了特性的Field列表
	 * <Field,TA_Annotation>>
	 * */
	private static Map annotations;
	
	/**
	 * 初始化标记
	 */
	private static boolean initialized = false;

	static TA_Annotation annotationOf(Field field) {
		return (TA_Annotation)annotations.get(field);
	}

	/**
	 * 创建建表语句
	 */
	private static String buildCreateSql() throws Exception {
		// Emits one statement per registered class, each ending in ';' so createTable can split
		// them; column order follows allFields.
		StringBuilder createTable = new StringBuilder();
		
		Iterator mapIt = tableNames.entrySet().iterator();
        while (mapIt.hasNext()) {
			Map.Entry entry = (Map.Entry) mapIt.next();
			Class item = (Class) entry.getKey();
			StringBuilder builder = new StringBuilder();
			
			builder.append(String.format("CREATE TABLE IF NOT EXISTS [%s] (",TA_DBHelper.tableNameOf(item)));
			
			for (Field field : (List<Field>) allFields(item)) {
				TA_Annotation annotation = annotationOf(field);
				if (annotation == null) {
					continue;
				}
				builder.append(String.format("[%s] ", field.getName()));

				// The declared type chooses the column type: Date gives REAL, boolean BOOLEAN,
				// String or char TEXT, the integral types INTEGER, float and double FLOAT, and
				// anything else TEXT.
				if (field.getType() == Date.class) {
					builder.append(String.format("%s ", "REAL"));
				}else if (field.getType() == Boolean.class
						|| field.getType().getName().equals("boolean")) {
					builder.append(String.format("%s ","BOOLEAN"));
				}else if (field.getType() == String.class
						|| field.getType() == Character.class
						|| field.getType().getName().equals("char")) {
					builder.append(String.format("%s ","TEXT"));
				}else if (field.getType() == Enum.class
						|| field.getType() == Integer.class
						|| field.getType().getName().equals("int")
						|| field.getType() == Byte.class
						|| field.getType().getName().equals("byte")
						|| field.getType() == Short.class
						|| field.getType().getName().equals("short")
						|| field.getType() == Long.class
						|| field.getType().getName().equals("long")) {
					builder.append(String.format("%s ","INTEGER"));
				}else if (field.getType() == Float.class
						|| field.getType().getName().equals("float")
						|| field.getType() == Double.class
						|| field.getType().getName().equals("double")) {
					builder.append(String.format("%s ","FLOAT"));
				}else {
					builder.append(String.format("%s ","TEXT"));
				}

				// init has already rejected AUTOINCREMENT fields that are not long, so this branch
				// accepts every class that passed init.
				if (annotation.Key() == KeyType.AUTOINCREMENT) { 
					
					/*自增长主键整数*/
					if (field.getType() == Integer.class
							|| field.getType().getName().equals("int")
							|| field.getType() == Short.class
							|| field.getType().getName().equals("short")
							|| field.getType() == Long.class
							|| field.getType().getName().equals("long")) {
						
					}else { 
						TA_DBHelper.logError(field.getName()+" 自增长主键必须为long类型");
						throw new Exception(field.getName()+" 自增长主键必须为int、short、long类型");
					}
					
					
					builder.append("PRIMARY KEY AUTOINCREMENT, ");
					
				}else if (annotation.Key() == KeyType.PRIMARY) { 
					builder.append("PRIMARY KEY, ");
				}else if (annotation.Key() == KeyType.NOT_NULL) {
					builder.append("NOT NULL, ");
				}else {
					builder.append("NULL, ");
				}
				
			}
			
			// Each column ends in ", ", so removing the character two from the end drops the last
			// comma. For example, "[name] TEXT NULL, " becomes "[name] TEXT NULL " before ");" is
			// appended.
			builder.deleteCharAt(builder.length() - 2);
			builder.append(");");
			
			createTable.append(builder);
		}
		
		return createTable.toString();
	}

	/**
	 * 判断某表是否有主键
	 */
	static boolean hasPrimaryKey(Class<?> type) {
		
		// Also false before init, while the map is still null.
		if (primaryKeys == null || primaryKeys.size() == 0) {
			return false;
		}
		
		return primaryKeys.containsKey(type);
	}

	static Map fieldMapOf(Class type) {
		return (Map)fieldMaps.get(type);
	}

	/**
	 * 取得某类的主键字段
	 */
	static Field primaryKeyOf(Class<?> type) {
		return (Field)primaryKeys.get(type);
	}

	/**
	 * 建表
	 */
	public static String createTable() {
		
		// Returns null on success; otherwise it returns an error message or the caught exception's
		// text instead of throwing.
		if (!initialized) {
			logError("请先初始化");
			return "请先初始化";
		}
		
		if (tableNames.size() == 0) {
			logError("可操作的数据库表为空");
			return "可操作的数据库表为空";
		}
		
		try{
			
			String sql = buildCreateSql();
			
			if (sql != null) {
				// String.split drops the trailing empty piece after the last ';', so two classes
				// give exactly two statements.
				String[] sqlList = sql.split(";");
				
				// All tables are created in one transaction. If any statement throws,
				// setTransactionSuccessful is skipped and endTransaction rolls the whole batch
				// back.
				db.beginTransaction();
				try {
					for (String query : sqlList) {

						db.execSQL(query);
					}

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			
		} catch (Exception e) {
			return e.toString();
		}
		
		return null;
	}

	/**
	 * 取得某类映射的表名
	 */
	static String tableNameOf(Class type)
	{
		return (String) tableNames.get(type);
	}

	
	
	/**
	 * Recurses up the superclass chain until getGenericSuperclass is null (past Object), so
	 * inherited fields come first. Each class's own fields are then appended in reverse of the
	 * order getDeclaredFields returns them.
	 */
	private static List allFields(Class type) {
		
		List resultList = new ArrayList();
		
		Field[] childFields = type.getDeclaredFields();
		
		if (type.getGenericSuperclass() != null) {
			List parentFields = allFields(type.getSuperclass());
			resultList.addAll(parentFields);
		}
		
		for (int i = childFields.length-1;i >= 0;i--)//从父类的字段开始添加
		{
            resultList.add(childFields[i]);
		}
		
		return resultList;
	}
	
	
	/**
	 * 取得数据库操作对象
	 */
	public static SQLiteDatabase getDB()
	{
		return db;
	}
	

	/**
	 * 第一步初始化，设置数据库操作对象
	 * @param table 待处理的表类，必须包含主键，具体规则见TA_Annotation注释。
	 * @param sqliteDatabaseIns 数据库操作对象
	 */
	public static String init(Class[] table, SQLiteDatabase sqliteDatabaseIns) { 
		
		// A second call returns null at once and ignores its arguments, so the first successful
		// registry stays in force.
		if (initialized) {
			return null;
		}
		
		if (sqliteDatabaseIns == null) {
			logError("操作数据库不能为空");
			return "操作数据库不能为空";
		}
		
		if (table == null || table.length == 0) {
			logError("需要处理的数据库表不能为空");
			return "需要处理的数据库表不能为空";
		}
		
		// The same database is also handed to TA_ThinModelBase. The maps are rebuilt here, so a
		// call after an earlier failed init starts from empty.
		db = sqliteDatabaseIns;
		TA_ThinModelBase.sqliteDB = db;
		primaryKeys = new HashMap();
		fieldMaps = new HashMap();
		tableNames = new HashMap();
		annotations = new HashMap();

		for (Class ins : table) {
			
			// The table name is the class name after the last '.'; for example, com.app.User gives
			// User.
			tableNames.put(ins,ins.getName().substring(ins.getName().lastIndexOf(".")+1));
			
			Map fieldMap = new HashMap();
			for (Field field : (List<Field>) allFields(ins)) {
				
				TA_Annotation annotation = field.getAnnotation(TA_Annotation.class);
				if (annotation == null) {
					continue;
				}
				annotations.put(field, annotation); 
				// If a subclass redeclares a parent's field name, the subclass field, added later,
				// wins in this map.
				fieldMap.put(field.getName(), field);
				
				field.setAccessible(true);
	
				/*寻找主键*/
				if (annotation.Key() == KeyType.AUTOINCREMENT
						|| annotation.Key() == KeyType.PRIMARY ) {
					
					//自动增长主键只能为long类型
					if (annotation.Key() == KeyType.AUTOINCREMENT 
							&& (field.getType() != Long.class
							&& !field.getType().getName().equals("long"))) {
						logError(String.format("%s自增长主键必须为long",tableNameOf(ins)));
						return String.format("%s自增长主键必须为long",tableNameOf(ins));
					}
					
					//不允许存在多主键
					if (primaryKeys.containsKey(ins)) { 
						logError(String.format("%s拥有多个主键",tableNameOf(ins)));
						return String.format("%s拥有多个主键",tableNameOf(ins));
					}
					
					primaryKeys.put(ins, field);
					
				}
				 
			}

			//配置中没有主键
			if (!primaryKeys.containsKey(ins)) {
				logError(String.format("%s没有主键",tableNameOf(ins)));
				return String.format("%s没有主键",tableNameOf(ins));
			}
			
			fieldMaps.put(ins, fieldMap);
		}
		
		// Set only after every class has passed, so a failed init leaves the helper uninitialized
		// until a later init succeeds.
		initialized = true;
		return null;
	}
	
	
	public static void logError(String string) {
		
		Log.e("Tian数据库工具",string);
	}
	
	public static void logInfo(String string) {
		
		Log.i("Tian数据库工具",string);
	}
	

}
