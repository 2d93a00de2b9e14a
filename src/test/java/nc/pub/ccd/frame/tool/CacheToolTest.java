/*
 * Checks CacheTool look-ups against the seed data: departments and people by key or code, users by
 * key, a basic person record by user key, and a default person by basic key and corp. Missing
 * links give null, while an unknown department code throws BusinessException.
 */
package nc.pub.ccd.frame.tool;

import static org.junit.Assert.*;

import org.junit.Test;

import nc.vo.bd.psndoc.PsnbasdocVO;
import nc.vo.pub.BusinessException;

/** CacheTool's cached look-ups. */
public class CacheToolTest {

	@Test
	public void lookUps() throws Exception {
		assertEquals("D0201", CacheTool.getVoDeptByCode("0201").getPrimaryKey());
		assertEquals("会计科", CacheTool.getVoDept("D0201").getAttributeValue("deptname"));
		assertEquals("P02", CacheTool.getVoPsnByCode("0002").getPrimaryKey());
		assertEquals("张三", CacheTool.getVoPsndoc("P01").getAttributeValue("psnname"));
		assertEquals("demo", CacheTool.getVoUser("1001AA10000000000001").getUserCode());
		PsnbasdocVO bas = CacheTool.getVoPsnbasBySmuser("1001AA10000000000001");
		assertEquals("PB01", bas.getPrimaryKey());
		assertEquals("张三", bas.getAttributeValue("psnname"));
		assertNull(CacheTool.getVoPsnbasBySmuser("1001AA10000000000002"));
		assertEquals("P01", CacheTool.getDefaultPsndoc("PB01", "1001").getPrimaryKey());
		// PB01 has the default person P01 in corp 1001, but none in 1002.
		assertNull(CacheTool.getDefaultPsndoc("PB01", "1002"));
	}

	@Test(expected = BusinessException.class)
	public void unknownCodeThrows() throws Exception {
		CacheTool.getVoDeptByCode("9999");
	}
}
