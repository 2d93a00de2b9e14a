package nc.bs.uap.sf.facility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import nc.vo.sm.config.Account;
import nc.vo.sm.config.ConfigParameter;

/** 替身 (stand-in for NC): 系统服务门面, 只有读账套配置 */
public class SFServiceFacility {
	public static ConfigService getConfigService() {
		return new ConfigService();
	}

	/** 配置服务: 账套来自 /ncstub.properties 的 accounts (编码=名称, 逗号分隔) */
	public static class ConfigService {
		public ConfigParameter getAccountConfigPara() {
			Properties propConfig = new Properties();
			try (InputStream in = SFServiceFacility.class.getResourceAsStream("/ncstub.properties")) {
				propConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			List<Account> listAccount = new ArrayList<Account>();
			for (String strPair : propConfig.getProperty("accounts", "").split(",")) {
				int iPos = strPair.indexOf('=');
				if (iPos > 0)
					listAccount.add(new Account(strPair.substring(0, iPos).trim(), strPair.substring(iPos + 1).trim()));
			}
			return new ConfigParameter(listAccount.toArray(new Account[0]));
		}
	}
}
