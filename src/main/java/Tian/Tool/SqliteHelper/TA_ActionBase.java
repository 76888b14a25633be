/*
 * Base for TA_Select and TA_Delete: keeps the mapped class and an optional condition that those
 * subclasses read.
 */
package Tian.Tool.SqliteHelper;

class TA_ActionBase {

	protected TA_Condition condition;
	
	protected Class bindClass;

	public TA_ActionBase(Class bindClass)
	{
		this.bindClass = bindClass;
	}
	
	public TA_Condition getCondition() {
		return condition;
	}
	
	public void setCondition(TA_Condition condition) {
		this.condition = condition;
	}

}
