package nc.ui.bd.ref;

/** 替身 (stand-in for NC): 树形参照模型, 行间以 fatherField -> childField 相连 */
public abstract class AbstractRefTreeModel extends AbstractRefModel {
	protected String fatherField;
	protected String childField;

	public String getFatherField() {
		return fatherField;
	}

	public String getChildField() {
		return childField;
	}
}
