package nc.vo.sm.config;

import java.io.Serializable;

/** 替身 (stand-in for NC): 账套 (编码, 名称) */
public class Account implements Serializable {
	private final String accountCode;
	private final String accountName;

	public Account(String accountCode, String accountName) {
		this.accountCode = accountCode;
		this.accountName = accountName;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public String getAccountName() {
		return accountName;
	}
}
