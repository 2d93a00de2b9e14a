package nc.vo.pub;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** 替身 (stand-in for NC): 值对象基类, 属性按小写列名存在映射里 */
public abstract class SuperVO implements Serializable {
	private final Map<String, Object> mapValue = new LinkedHashMap<String, Object>();

	public Object getAttributeValue(String name) {
		return mapValue.get(name.toLowerCase());
	}

	public void setAttributeValue(String name, Object value) {
		mapValue.put(name.toLowerCase(), value);
	}

	public String[] getAttributeNames() {
		return mapValue.keySet().toArray(new String[0]);
	}

	public abstract String getTableName();

	public abstract String getPKFieldName();

	public String getPrimaryKey() {
		Object objKey = getAttributeValue(getPKFieldName());
		return objKey == null ? null : objKey.toString();
	}

	public void setPrimaryKey(String key) {
		setAttributeValue(getPKFieldName(), key);
	}
}
