package nc.vo.pub.lang;

import java.io.Serializable;

/** 替身 (stand-in for NC): 布尔值, 文本为 Y/N */
public final class UFBoolean implements Serializable {
	private final boolean bValue;

	private UFBoolean(boolean bValue) {
		this.bValue = bValue;
	}

	public static UFBoolean valueOf(String value) {
		return new UFBoolean("Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
	}

	public boolean booleanValue() {
		return bValue;
	}

	public String toString() {
		return bValue ? "Y" : "N";
	}
}
