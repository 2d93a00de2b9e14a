package nc.jdbc.framework.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/** 替身 (stand-in for NC): JDBC工具 */
public class DBUtil {
	/** 设参数: UFDate -> yyyy-MM-dd, UFDouble -> BigDecimal, UFBoolean -> Y/N */
	public static void setStatementParameter(PreparedStatement ps, SQLParameter param) throws SQLException {
		for (int i = 0; param != null && i < param.getCount(); i++) {
			Object objValue = param.get(i);
			if (objValue instanceof UFDate || objValue instanceof UFBoolean)
				objValue = objValue.toString();
			else if (objValue instanceof UFDouble)
				objValue = ((UFDouble) objValue).toBigDecimal();
			ps.setObject(i + 1, objValue);
		}
	}
}
