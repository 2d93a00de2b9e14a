package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/** 替身 (stand-in for NC): 日期, 文本为 yyyy-MM-dd */
public final class UFDate implements Serializable {
	private final LocalDate date;

	public UFDate() {
		date = LocalDate.now();
	}

	public UFDate(long millis) {
		date = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/** yyyy-MM-dd, 更长的文本 (带时间) 只取前10位 */
	public UFDate(String strDate) {
		String strText = strDate.trim();
		date = LocalDate.parse(strText.length() > 10 ? strText.substring(0, 10) : strText);
	}

	public int getYear() {
		return date.getYear();
	}

	public int getMonth() {
		return date.getMonthValue();
	}

	public boolean before(UFDate when) {
		return date.isBefore(when.date);
	}

	public boolean after(UFDate when) {
		return date.isAfter(when.date);
	}

	public String toString() {
		return date.toString();
	}

	public boolean equals(Object obj) {
		return obj instanceof UFDate && date.equals(((UFDate) obj).date);
	}

	public int hashCode() {
		return date.hashCode();
	}
}
