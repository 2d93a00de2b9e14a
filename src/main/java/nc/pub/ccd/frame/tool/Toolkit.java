/*
 * General helpers: a null-or-empty test, debug-flag and newline values, string search in an array,
 * and copying SuperVO or HashVO lists into HashVO arrays.
 */
package nc.pub.ccd.frame.tool;

import java.util.List;

import nc.vo.ccd.frame.HashVO;
import nc.vo.pub.SuperVO;

/**
 * 通用工具
 */
public class Toolkit {

	/**
	 * null, 空白字符串, 空数组时为true
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			// Whitespace-only strings count as null.
			return ((String) obj).trim().length() == 0;
		}
		if (obj instanceof Object[]) {
			return ((Object[]) obj).length == 0;
		}
		// Any other type, such as an empty collection or the number 0, is not null.
		return false;
	}

	public static String newLine() {
		return "\n";
	}

	/**
	 * 调试模式: 系统属性ajaxnc.debug=true
	 */
	public static boolean isInDebug() {
		return Boolean.getBoolean("ajaxnc.debug");
	}

	/**
	 * 字符串在数组中的位置, 没有时为-1
	 */
	public static int getStringIndexOfArray(String[] strArray, String str) {
		// A null array or no match gives -1; null elements are skipped, and the first match wins.
		for (int i = 0; strArray != null && i < strArray.length; i++) {
			if (strArray[i] != null && strArray[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * SuperVO或HashVO的列表转为HashVO[], fields为空时取全部属性
	 */
	public static HashVO[] makeHashVO(List listVOs, String[] fields) {
		HashVO[] retVOs = new HashVO[listVOs.size()];
		for (int i = 0; i < retVOs.length; i++) {
			Object obj = listVOs.get(i);
			// With no field list, a HashVO is reused as the same object, not copied.
			if (obj instanceof HashVO && fields == null) {
				retVOs[i] = (HashVO) obj;
				continue;
			}
			retVOs[i] = new HashVO();
			if (obj instanceof SuperVO) {
				SuperVO vo = (SuperVO) obj;
				String[] names = fields == null ? vo.getAttributeNames() : fields;
				for (int j = 0; j < names.length; j++) {
					retVOs[i].setAttributeValue(names[j], vo.getAttributeValue(names[j]));
				}
				retVOs[i].setVOPK(vo.getPrimaryKey());
			} else {
				HashVO vo = (HashVO) obj;
				// A HashVO gets here only with fields given; any other type fails the cast with
				// ClassCastException.
				for (int j = 0; j < fields.length; j++) {
					retVOs[i].setAttributeValue(fields[j], vo.getAttributeValue(fields[j]));
				}
				retVOs[i].setVOPK(vo.getVOPK());
			}
		}
		return retVOs;
	}
}
