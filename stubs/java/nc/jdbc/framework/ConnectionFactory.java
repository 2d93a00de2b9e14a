package nc.jdbc.framework;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/** 替身 (stand-in for NC): 数据库连接, 只有一个库; 默认的内嵌H2第一次使用时执行 nc_demo.sql */
public class ConnectionFactory {
	private static String strDefaultUrl;
	private static boolean bSeeded;

	/**
	 * dsName is ignored in this stub, so every call opens the URL from url(); NC's own factory
	 * picks the connection by this data source name.
	 */
	public static Connection getConnection(String dsName) throws SQLException {
		return DriverManager.getConnection(url());
	}

	/** 系统属性 nc.jdbc.url 或 ncstub.properties 的 jdbc.url; 后者第一次用时灌入演示数据 */
	private static synchronized String url() throws SQLException {
		if (strDefaultUrl == null) {
			Properties propConfig = new Properties();
			try (InputStream in = ConnectionFactory.class.getResourceAsStream("/ncstub.properties")) {
				propConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				Class.forName("org.h2.Driver"); // web容器里 DriverManager 未必自己找到驱动
			} catch (Exception e) {
				throw new SQLException(e);
			}
			strDefaultUrl = propConfig.getProperty("jdbc.url");
		}
		String strUrl = System.getProperty("nc.jdbc.url", strDefaultUrl);
		if (!bSeeded && strUrl.equals(strDefaultUrl)) {
			try (Connection conn = DriverManager.getConnection(strUrl); Statement stmt = conn.createStatement()) {
				stmt.execute("RUNSCRIPT FROM 'classpath:/nc_demo.sql' CHARSET 'UTF-8'");
			}
			bSeeded = true;
		}
		return strUrl;
	}
}
