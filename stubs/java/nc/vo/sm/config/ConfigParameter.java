package nc.vo.sm.config;

import java.io.Serializable;

/** 替身 (stand-in for NC): 账套配置 */
public class ConfigParameter implements Serializable {
	private final Account[] aryAccounts;

	public ConfigParameter(Account[] aryAccounts) {
		this.aryAccounts = aryAccounts;
	}

	public Account[] getAryAccounts() {
		return aryAccounts;
	}
}
