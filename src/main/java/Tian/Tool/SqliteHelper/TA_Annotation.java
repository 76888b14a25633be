/*
 * Read at runtime by TA_DBHelper.init and buildCreateSql; Key sets each column's constraint,
 * defaulting to NULL, and init demands exactly one PRIMARY or AUTOINCREMENT field per class.
 */
package Tian.Tool.SqliteHelper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
/**
 * 字段特性附属类，使用了该类的字段将会成为数据表的列，不使用该类的字段会在对象转入转出数据表时忽略
 */
public @interface TA_Annotation {
	
	public enum KeyType{PRIMARY,AUTOINCREMENT,NULL,NOT_NULL};
	KeyType Key()default KeyType.NULL;
}
