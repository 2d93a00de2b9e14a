/*
 * Builds the HTML for single input fields: reference, combo box, date and plain or password text.
 * Each builder returns one field as a string and shares makeStyle for width, read-only shading and
 * tab order, and every value placed in an attribute goes through HtmlUtils.htmlEscape.
 * getShowWidth estimates pixel width from character kinds, and cutString uses it to shorten text.
 * getComboxShowValue maps a stored combo value back to its label, which the read-only combo box
 * shows.
 */
package nc.bs.ajaxnc.tools;

import nc.pub.ccd.frame.tool.EncryptTool;
import nc.pub.ccd.frame.tool.Toolkit;
import nc.ui.bd.mmpub.DataDictionaryReader;
import nc.vo.sm.UserVO;

import org.springframework.web.util.HtmlUtils;

/**
 * 页面显示宽度, 下拉框显示值, 以及单个输入框(参照, 下拉框, 日期, 普通)的HTML
 */
public class HtmlTool {
	/** 图片路径(相对于*.go) */
	private static final String IMG_PATH = "crcc/ufida/images";

	/**
	 * 文字的显示宽度(px), iMax大于0时不超过iMax
	 */
	public static int getShowWidth(String strText, int iMax) {
		// Starts at 10px, then adds 7px per ASCII character and 13px per other character; for
		// example, "ab" followed by one CJK character gives 10+7+7+13=37. An iMax of zero or less
		// means no cap.
		int iWidth = 10;
		for (int i = 0; strText != null && i < strText.length(); i++) {
			iWidth += strText.charAt(i) < 128 ? 7 : 13;
		}
		return (iMax > 0 && iWidth > iMax) ? iMax : iWidth;
	}

	/**
	 * 按显示宽度截断文字, 截断时以...结尾
	 */
	public static String cutString(String strText, int iWidth) {
		if (strText == null || getShowWidth(strText, -1) <= iWidth) {
			return strText;
		}
		int iEnd = strText.length();
		// Drops one character at a time until the prefix plus "..." fits. For "abcdef" at width 50
		// the result is "ab...", at 10+14+21=45. Since "..." alone is 31px, any width under 31
		// ends with just "...".
		while (iEnd > 0 && getShowWidth(strText.substring(0, iEnd) + "...", -1) > iWidth) {
			iEnd--;
		}
		return strText.substring(0, iEnd) + "...";
	}

	/**
	 * 下拉框的值对应的显示名称, 解析同TempletTool.makeTempletItemInputCombox
	 */
	public static String getComboxShowValue(String strRefType, String strValue) {
		// The first comma token is the combo type. For IF and SF, tokens 2 and 3 are handed to
		// DataDictionaryReader, which gives the items. For I, IX, S and SX, the trimmed remaining
		// tokens are the items. Any other type keeps the split as it is, type token included.
		String[] items = strRefType.split(",");
		String strComboType = items[0].trim().toUpperCase();
		if ("IF".equals(strComboType) || "SF".equals(strComboType)) {
			items = (new DataDictionaryReader(items[1], items[2])).getQzsm();
		} else if (Toolkit.getStringIndexOfArray(new String[] { "I", "IX", "S", "SX" }, strComboType) >= 0) {
			String[] temps = new String[items.length - 1];
			for (int i = 0; i < temps.length; i++) {
				temps[i] = items[i + 1].trim();
			}
			items = temps;
		}
		for (int i = 0; i < items.length; i++) {
			int pos = items[i].indexOf('=');
			String name = (pos >= 0) ? items[i].substring(0, pos) : items[i];
			// For an item written "name=value", value maps to name. Without '=', only type "S"
			// uses the item text as the value; the others use its index. For example, "I,Yes,No"
			// with "1" gives "No", and "S,Yes,No" with "No" gives "No".
			String value = (pos >= 0) ? items[i].substring(pos + 1) : ("S".equals(strComboType) ? items[i] : "" + i);
			if (value.equals(strValue)) {
				return name;
			}
		}
		// No item matched, so the raw value is shown.
		return strValue;
	}

	/**
	 * 参照输入框: 隐藏的主键(id_REFPK), 显示名称的输入框和参照按钮
	 */
	public static String makeHtmlRef(String strHtmlID, String strRefType, String strPK, UserVO userVO,
			String pk_corp, int iWidth, boolean isEdit, int iTabIndex) {
		String strPK2 = strPK == null ? "" : strPK;
		String strShowValue = RefTool.getShowNameWithRefPK(strRefType, strPK2, userVO, pk_corp);
		// The reference type is sent as hex of its default-charset bytes, so it fits inside the
		// quoted JavaScript argument of onclick.
		String strRefEncode = EncryptTool.byteToHexString(strRefType.getBytes());
		String strEleRefID = strHtmlID + "_REFPK";
		StringBuffer buff = new StringBuffer();
		buff.append("<div class=\"ufidaRefDiv\" id=\"" + strEleRefID + "_DIV\" style=\"width:" + iWidth + "px;\">");
		buff.append("<input name=\"" + strEleRefID + "\" id=\"" + strEleRefID + "\" type=\"hidden\" value=\"" + HtmlUtils.htmlEscape(strPK2) + "\">");
		// The name box is read-only either way, by this attribute when editable and by makeStyle
		// when not; editing goes through the button's ufidaShowRef call.
		buff.append("<input name=\"" + strHtmlID + "\" id=\"" + strHtmlID + "\" class=\"ufidaInputRef\" type=\"text\" value=\""
				+ HtmlUtils.htmlEscape(strShowValue) + "\"" + (isEdit ? " readOnly" : ""));
		// The box is 20px narrower than the div, which also holds the button image.
		buff.append(makeStyle(iWidth - 20, isEdit, iTabIndex)).append(">");
		buff.append("<img src=\"" + IMG_PATH + "/btn/ufida_ref.gif\"");
		if (isEdit) {
			buff.append(" onclick=\"ufidaShowRef('" + strHtmlID + "', '" + strRefEncode + "');\" style=\"cursor:hand;\"");
		}
		buff.append("></div>");
		return buff.toString();
	}

	/**
	 * 下拉框, 不可编辑时为只读输入框
	 */
	public static String makeHtmlComboBox(String strHtmlID, String strRefType, String strValue, int iWidth,
			boolean isEdit, int iTabIndex) {
		String strValue2 = strValue == null ? "" : strValue;
		StringBuffer buff = new StringBuffer();
		if (isEdit) {
			buff.append("<select name=\"" + strHtmlID + "\" id=\"" + strHtmlID + "\" style=\"width:" + iWidth
					+ "px;\" tabIndex=\"" + iTabIndex + "\">");
			TempletTool.makeTempletItemInputCombox(buff, strRefType, strValue2);
			buff.append("</select>");
		} else {
			// A read-only combo is a text box showing the label rather than the stored value.
			buff.append("<input name=\"" + strHtmlID + "\" id=\"" + strHtmlID + "\" class=\"ufidaInput\" type=\"text\" value=\""
					+ HtmlUtils.htmlEscape(getComboxShowValue(strRefType, strValue2)) + "\"");
			buff.append(makeStyle(iWidth, false, iTabIndex)).append(">");
		}
		return buff.toString();
	}

	/**
	 * 日期输入框(YYYY-MM-DD)
	 */
	public static String makeHtmlDate(String strHtmlID, String strValue, int iWidth, boolean isEdit, int iTabIndex) {
		String strValue2 = strValue == null ? "" : strValue;
		// Keeps only the first 10 characters, so a value that carries a time shows just its date
		// part.
		if (strValue2.length() > 10) {
			strValue2 = strValue2.substring(0, 10);
		}
		StringBuffer buff = new StringBuffer();
		buff.append("<div class=\"ufidaRefDiv\" id=\"" + strHtmlID + "_DIV\" style=\"width:" + iWidth + "px;\">");
		buff.append("<input name=\"" + strHtmlID + "\" id=\"" + strHtmlID + "\" class=\"ufidaInputRef\" type=\"text\" value=\""
				+ HtmlUtils.htmlEscape(strValue2) + "\"");
		buff.append(makeStyle(iWidth - 20, isEdit, iTabIndex));
		if (isEdit) {
			buff.append(" onchange=\"ufidaCheckDateFormat(this);\"");
		}
		buff.append("><img src=\"" + IMG_PATH + "/btn/ufida_date.gif\"");
		if (isEdit) {
			buff.append(" onclick=\"showCalendar('" + strHtmlID + "', 'y-mm-dd',null); \" ");
		}
		buff.append("></div>");
		return buff.toString();
	}

	/**
	 * 普通输入框: 文字, 数字金额(右对齐), 密码
	 */
	public static String makeHtmlNormalInput(String strHtmlID, String strValue, int iWidth, int iTabIndex,
			boolean isEdit, boolean isMoney, boolean isPwd) {
		return "<input name=\"" + strHtmlID + "\" id=\"" + strHtmlID + "\" class=\""
				+ (isMoney ? "ufidaInputMoney" : "ufidaInput") + "\" type=\"" + (isPwd ? "password" : "text")
				+ "\" value=\"" + HtmlUtils.htmlEscape(strValue == null ? "" : strValue) + "\"" + makeStyle(iWidth, isEdit, iTabIndex) + ">";
	}

	/**
	 * 输入框的宽度, 只读时加只读样式, 可编辑时加tabIndex
	 */
	private static String makeStyle(int iWidth, boolean isEdit, int iTabIndex) {
		// Read-only fields get a shaded background and no tabIndex; editable ones get only the
		// width and tabIndex.
		if (!isEdit) {
			return " readOnly style=\"background-color:#E7EEF8; width:" + iWidth + "px;\"";
		}
		return " style=\"width:" + iWidth + "px;\" tabIndex=\"" + iTabIndex + "\"";
	}
}
