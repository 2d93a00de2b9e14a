/*
 * Read helpers for showing HashVO values on pages, where a missing VO or attribute must not fail.
 */
package nc.bs.ajaxnc.tools;

import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.HashVO;

/**
 * 页面上VO值的取得和显示
 */
public class WebTool {

	public static Object getValueObject(HashVO vo, String strKey) {
		return vo == null ? null : vo.getAttributeValue(strKey);
	}

	/**
	 * 输入框的值, 不会为null
	 */
	public static String getValueForInput(HashVO vo, String strKey) {
		Object objValue = getValueObject(vo, strKey);
		return objValue == null ? "" : objValue.toString();
	}

	/**
	 * 数字右对齐
	 */
	public static boolean isRightAlign(Object objValue) {
		return objValue instanceof Number;
	}

	/**
	 * 值为空时显示默认值
	 */
	public static String getValueDefault(Object objValue, String strDefault) {
		// Uses Toolkit.isNull, so a whitespace-only string or empty array also gets the default; "
		// " gives strDefault.
		return Toolkit.isNull(objValue) ? strDefault : objValue.toString();
	}
}
