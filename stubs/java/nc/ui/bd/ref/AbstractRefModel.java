package nc.ui.bd.ref;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import nc.jdbc.framework.ConnectionFactory;

/** 替身 (stand-in for NC): 参照模型, 数据为行的 Vector, 每行是 fieldCode 和 hiddenFieldCode 的值 (文本) */
public abstract class AbstractRefModel {
	protected String refNodeName;
	protected String tableName;
	protected String pkFieldCode;
	protected String refNameField;
	protected String[] fieldCode;
	protected String[] fieldName;
	protected String[] hiddenFieldCode = new String[0];
	protected String wherePart;
	protected String sealedWherePart;
	protected String pk_corp;

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getRefNodeName() {
		return refNodeName;
	}

	public String getRefNameField() {
		return refNameField;
	}

	public String[] getFieldCode() {
		return fieldCode;
	}

	public String[] getFieldName() {
		return fieldName;
	}

	public String getPkFieldCode() {
		return pkFieldCode;
	}

	public int getFieldIndex(String field) {
		return indexOf(allFields(), field);
	}

	public void setSealedWherePart(String sealedWherePart) {
		this.sealedWherePart = sealedWherePart;
	}

	public Vector getData() {
		String strSQL = "select " + String.join(",", allFields()) + " from " + tableName + " where isnull(dr,0)=0"
				+ (wherePart == null ? "" : " and (" + wherePart + ")")
				+ (sealedWherePart == null ? "" : " and (" + sealedWherePart + ")") + " order by " + fieldCode[0];
		return query(strSQL);
	}

	private String[] allFields() {
		String[] aryField = new String[fieldCode.length + hiddenFieldCode.length];
		System.arraycopy(fieldCode, 0, aryField, 0, fieldCode.length);
		System.arraycopy(hiddenFieldCode, 0, aryField, fieldCode.length, hiddenFieldCode.length);
		return aryField;
	}

	/** 字段在数组里的位置 (不分大小写), 没有为-1 */
	static int indexOf(String[] aryField, String strField) {
		for (int i = 0; i < aryField.length; i++)
			if (aryField[i].equalsIgnoreCase(strField))
				return i;
		return -1;
	}

	/** 执行查询, 每行一个 Vector (文本) */
	static Vector<Vector<String>> query(String strSQL) {
		Vector<Vector<String>> vecData = new Vector<Vector<String>>();
		try (Connection conn = ConnectionFactory.getConnection(null); Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(strSQL)) {
			int iCount = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Vector<String> vecRow = new Vector<String>();
				for (int i = 1; i <= iCount; i++)
					vecRow.add(rs.getString(i));
				vecData.add(vecRow);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(strSQL, e);
		}
		return vecData;
	}
}
