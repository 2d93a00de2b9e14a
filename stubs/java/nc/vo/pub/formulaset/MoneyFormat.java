package nc.vo.pub.formulaset;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 替身 (stand-in for NC): 金额显示格式, 两位小数, 不分组 */
public class MoneyFormat {
	public static String getDisplayFormat(String value) {
		if (value == null || value.trim().isEmpty())
			return "";
		try {
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
