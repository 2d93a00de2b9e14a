package nc.vo.pub.lang;

import java.io.Serializable;
import java.math.BigDecimal;

/** 替身 (stand-in for NC): 精确小数 */
public final class UFDouble implements Serializable {
	private final BigDecimal value;

	public UFDouble(String strValue) {
		value = new BigDecimal(strValue.trim());
	}

	public BigDecimal toBigDecimal() {
		return value;
	}

	public String toString() {
		return value.toPlainString();
	}
}
