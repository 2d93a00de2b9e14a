package nc.jdbc.framework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 替身 (stand-in for NC): SQL参数, 按 ? 的顺序 */
public class SQLParameter implements Serializable {
	private final List<Object> listParam = new ArrayList<Object>();

	public void addParam(Object param) {
		listParam.add(param);
	}

	public int getCount() {
		return listParam.size();
	}

	public Object get(int index) {
		return listParam.get(index);
	}
}
