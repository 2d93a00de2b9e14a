package nc.ui.bd.mmpub;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nc.jdbc.framework.ConnectionFactory;

/** 替身 (stand-in for NC): 数据字典, 读数据库里列的注释 (REMARKS) */
public class DataDictionaryReader {
	private final String tableName;
	private final String fieldName;

	public DataDictionaryReader(String tableName, String fieldName) {
		this.tableName = tableName;
		this.fieldName = fieldName;
	}

	/** 取值说明: 列注释按逗号拆成 "名称=值" */
	public String[] getQzsm() {
		String strSQL = "select remarks from information_schema.columns where upper(table_name)=upper(?) and upper(column_name)=upper(?)";
		try (Connection conn = ConnectionFactory.getConnection(null); PreparedStatement ps = conn.prepareStatement(strSQL)) {
			ps.setString(1, tableName);
			ps.setString(2, fieldName);
			try (ResultSet rs = ps.executeQuery()) {
				String strRemark = rs.next() ? rs.getString(1) : null;
				return strRemark == null || strRemark.trim().isEmpty() ? new String[0] : strRemark.trim().split("\\s*,\\s*");
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
