/*
 * Shared named maps whose contents are cleared together by a daemon timer, so getMap callers see
 * caches empty out after each period.
 */
package nc.pub.ccd.frame;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按名称共享的缓存Map, 每隔一段时间(系统属性ajaxnc.cache.minutes, 默认30分钟)清空
 */
public class BaseTimeMapFactory {
	private static Map<String, Map> mapFactory = new HashMap<String, Map>();

	static {
		// Minutes to milliseconds; for example, 5 gives 300000. The first clear comes one period
		// after class load.
		long lPeriod = Long.getLong("ajaxnc.cache.minutes", 30).longValue() * 60000L;
		new Timer("BaseTimeMapFactory", true).schedule(new TimerTask() {
			public void run() {
				synchronized (mapFactory) {
					for (Map map : mapFactory.values()) {
						// Maps are emptied but kept, so a caller holding one goes on using the
						// same object.
						map.clear();
					}
				}
			}
		}, lPeriod, lPeriod);
	}

	public static Map getMap(String strName) {
		synchronized (mapFactory) {
			Map map = mapFactory.get(strName);
			if (map == null) {
				map = Collections.synchronizedMap(new HashMap());
				mapFactory.put(strName, map);
			}
			return map;
		}
	}
}
