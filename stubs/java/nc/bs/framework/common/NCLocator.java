package nc.bs.framework.common;

import java.util.HashMap;
import java.util.Map;

import nc.impl.uap.billtemplate.BillTemplateQryImpl;
import nc.impl.uap.rbac.function.FuncPowerImpl;

/** 替身 (stand-in for NC): 服务定位, 接口名 -> 替身实现 */
public class NCLocator {
	private static final NCLocator INSTANCE = new NCLocator();
	private final Map<String, Object> mapService = new HashMap<String, Object>();

	private NCLocator() {
		mapService.put("nc.itf.uap.billtemplate.IBillTemplateQry", new BillTemplateQryImpl());
		mapService.put("nc.itf.uap.rbac.function.IFuncPower", new FuncPowerImpl());
	}

	public static NCLocator getInstance() {
		return INSTANCE;
	}

	public Object lookup(String interfaceName) {
		Object objService = mapService.get(interfaceName);
		if (objService == null)
			throw new IllegalArgumentException("no service: " + interfaceName);
		return objService;
	}
}
