/*
 * Generic VO of named values plus a string key, filled by ProcessorHashVO and Toolkit.makeHashVO.
 */
package nc.vo.ccd.frame;

import java.util.Map;
import java.util.TreeMap;

/**
 * 以属性名(不区分大小写)存放值的通用VO, VOPK为主键
 */
public class HashVO {
	/**
	 * Case-insensitive keys: "PSNNAME" reads "psnname", and names come back sorted ignoring case.
	 * Setting a differently cased name replaces the value and keeps the first spelling.
	 */
	private Map<String, Object> attrMap = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

	private String voPK;

	public Object getAttributeValue(String strName) {
		return attrMap.get(strName);
	}

	public void setAttributeValue(String strName, Object value) {
		attrMap.put(strName, value);
	}

	public String[] getAttributeNames() {
		return attrMap.keySet().toArray(new String[attrMap.size()]);
	}

	public String getVOPK() {
		return voPK;
	}

	public void setVOPK(String voPK) {
		this.voPK = voPK;
	}
}
