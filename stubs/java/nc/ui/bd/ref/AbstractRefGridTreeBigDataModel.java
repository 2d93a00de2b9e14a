package nc.ui.bd.ref;

import java.util.Vector;

/** 替身 (stand-in for NC): 左边分类树, 右边档案表格, 档案以 docJoinField 挂到分类上 */
public abstract class AbstractRefGridTreeBigDataModel extends AbstractRefModel {
	protected String classTableName;
	protected String[] classFieldCode;
	protected String classFatherField;
	protected String classChildField;
	protected String classRefNameField;
	protected String rootName;
	protected String docJoinField;

	public Vector getClassData() {
		return query("select " + String.join(",", classFieldCode) + " from " + classTableName + " where isnull(dr,0)=0 order by " + classFieldCode[0]);
	}

	public int getClassFieldIndex(String field) {
		return indexOf(classFieldCode, field);
	}

	public String getClassFatherField() {
		return classFatherField;
	}

	public String getClassChildField() {
		return classChildField;
	}

	public String getClassRefNameField() {
		return classRefNameField;
	}

	public String getDocJoinField() {
		return docJoinField;
	}

	public String getRootName() {
		return rootName;
	}

	public Vector getRefData() {
		return getData();
	}
}
