/*
 * Builds SQL WHERE text from a tree of comparisons. A leaf holds one field, operator and value,
 * and its conditions list starts with itself; a group made by the one-argument constructor starts
 * with the given condition instead. add appends more items. getCondition walks the list, rendering
 * leaves through toSql and recursing into groups, and joins the items with AND or OR.
 */
package Tian.Tool.SqliteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询条件或多条件
 */
public class TA_Condition {
	
	public enum ConditionType{Equal,Greater,GreaterEqual,Less,LessEqual,Contain};

	private ConditionType type;

	private boolean useAnd;

	private String fieldName;

	private Object value;

	private List conditions;
	
	
	/**
	 *  创建查询条件
	 * @param type 条件类型
	 * @param fieldName 字段名
	 * @param value 对比的值
	 * @param useAnd  和上一个条件使用and连接
	 */
	public TA_Condition(ConditionType type, String fieldName, Object value, boolean useAnd)
	{
		this.type = type;
		this.fieldName = fieldName;
		this.value = value;
		this.useAnd = useAnd;
		conditions = new ArrayList();
		// Listing itself first marks this as a leaf; getCondition relies on that to tell it from a
		// group.
		conditions.add(this);
	}
	
	/**
	 * 创建多条件查询
	 * @param condition 首个查询条件
	 */
	public TA_Condition(TA_Condition condition)
	{
		conditions = new ArrayList();
		conditions.add(condition);
	}
	

	/**
	 * Every value is rendered as a quoted string: Dates become epoch milliseconds, Booleans '1' or
	 * '0', and other values String.valueOf. INTEGER and FLOAT columns still compare numerically
	 * because SQLite applies column affinity to the quoted text. A null value throws
	 * NullPointerException at getClass.
	 */
	private String toSql(TA_Condition condition)
	{
		String value;
		
		if (condition.value.getClass() == Date.class) {
			value = String.valueOf(((Date) condition.value).getTime());
		}else if (condition.value.getClass() == Boolean.class
				|| condition.value.getClass().getName().equals("boolean")) {
			if ((Boolean) condition.value) {
				value = "1";
			}else {
				value = "0";
			}
		}else {
			value = String.valueOf(condition.value);
		}
		// 转义单引号，防止值破坏SQL语句
		value = value.replace("'", "''");
		// 转义右方括号，防止字段名破坏SQL语句
		String field = String.valueOf(condition.fieldName).replace("]", "]]");
		
		String str = "";
		switch (condition.type) {
		case Equal:
			str = String.format("[%s]='%s'", field, value);
			break;
		case Greater:
			str = String.format("[%s]>'%s'", field, value);
			break;
		case GreaterEqual:
			str = String
					.format("[%s]>='%s'", field, value);
			break;
		case Less:
			str = String.format("[%s]<'%s'", field, value);
			break;
		case LessEqual:
			str = String
					.format("[%s]<='%s'", field, value);
			break;
		// The value is passed as is, so any % or _ wildcards must be part of it.
		case Contain:
			str = String.format("[%s] LIKE '%s'", field, value);
			break;
		}

		return str;
	}
	
	/**
	 * 添加多个查询条件
	 * @param condition 查询条件
	 * @return Boolean型
	 */
	public Boolean add(TA_Condition condition) {
		return Boolean.valueOf(this.conditions.add(condition));
	}
	
	/**
	 * 清空所有查询条件
	 */
	public void clear(){
		// After clear the list is empty, so getCondition throws IndexOutOfBoundsException at
		// get(0) until a condition is added again.
		if (conditions != null) {
			conditions.clear();
		}
	}
	
	
	/**
	 * 取出所有组合查询条件
	 * @return 组合后的查询条件语句
	 */
	public String getCondition() {
		 
		// Take leaf a=(Equal,"name","Tom") and b=(Greater,"age",3,false). a alone gives
		// [name]='Tom'. A group g=new TA_Condition(a) followed by g.add(b) gives ([name]='Tom' OR
		// [age]>'3'). Parentheses appear only when the list has more than one item.
		StringBuilder sb = new StringBuilder();
		if (conditions.size() > 1) { 
			sb.append("(");
		}
		 
		if (((TA_Condition) conditions.get(0)).conditions != conditions) { 
			sb.append(((TA_Condition) conditions.get(0)).getCondition());
		} else { 
			sb.append(toSql((TA_Condition) conditions.get(0)));
		}
		 
		// Each later item's own useAnd picks the connector before it; the first item's useAnd is
		// never read here.
		for (int i = 1; i < conditions.size(); i++) {
			 
			if (((TA_Condition) conditions.get(i)).useAnd) {
				sb.append(" AND ");
			} else {
				sb.append(" OR ");
			}
			
			// A group, even of one condition, does not list itself first.
			if (((TA_Condition) conditions.get(i)).conditions.size() > 1
					|| ((TA_Condition) conditions.get(i)).conditions.get(0) != conditions.get(i)) { 
				sb.append(((TA_Condition) conditions.get(i)).getCondition());
			} else { 
				sb.append(toSql((TA_Condition) conditions.get(i)));
			}

		}
		 
		if (conditions.size() > 1) {
			sb.append(")");
		}

		return sb.toString();
	}
	
	
	/**
	 * 返回字段名
	 * @return 字段名
	 */
	public String getField() {
		return this.fieldName;
	}
	
	
	/**
	 * 返回条件类型
	 * @return 条件类型
	 */
	public ConditionType getType() {
		return this.type;
	}
	
	
	/**
	 * 返回值
	 * @return 对比的值
	 */
	public Object getValue() {
		return this.value;
	}
	
	
	/**
	 * 删除单个查询条件
	 * @param condition 待删除的查询条件
	 * @return Boolean类型
	 */
	public Boolean remove(TA_Condition condition) {
		// TA_Condition does not override equals, so only the same instance is removed.
		return Boolean.valueOf(this.conditions.remove(condition));
	}


}
