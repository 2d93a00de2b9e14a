package nc.jdbc.framework.processor;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/** 替身 (stand-in for NC): 结果集处理器 */
public abstract class BaseProcessor implements Serializable {
	public Object handleResultSet(ResultSet rs) throws SQLException {
		return processResultSet(rs);
	}

	public abstract Object processResultSet(ResultSet rs) throws SQLException;
}
