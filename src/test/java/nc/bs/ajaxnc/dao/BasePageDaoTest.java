/*
 * Checks BasePageDao against the 25 demo bills whose keys start with JK: paging through PageParam,
 * counts, and SuperVO and HashVO queries. Pages before and past the end behave differently:
 * queryByPageParam gives null past the last page, while queryHashVO and querySuperVOBySQL give
 * empty arrays. HashVO keys come from the first column and are read without regard to case.
 */
package nc.bs.ajaxnc.dao;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import nc.vo.bd.b04.DeptdocVO;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.PageParam;
import nc.vo.pub.SuperVO;

/** BasePageDao's paged, count, SuperVO and HashVO queries (demo bills only: others add bills). */
public class BasePageDaoTest {

	private static PageParam demoBills(int page) {
		PageParam pp = new PageParam();
		// Filtering on JK% keeps bills added elsewhere out of the counts, and ordering by key
		// keeps pages stable.
		pp.setSQL("select pk_jkbx, djbh from er_bxzb where pk_jkbx like 'JK%' order by pk_jkbx");
		pp.setVoClass(HashVO.class);
		pp.setPage(page);
		pp.setPageSize(10);
		return pp;
	}

	@Test
	public void pagesAndCount() throws Exception {
		List<?> page = BasePageDao.queryByPageParam(demoBills(2));
		assertEquals(10, page.size());
		// Page 2 of 10 starts at the 11th row, JK0011.
		assertEquals("JK0011", ((HashVO) page.get(0)).getVOPK());
		assertEquals("JK20120011", ((HashVO) page.get(0)).getAttributeValue("djbh"));
		// 25 rows give pages of 10, 10 and 5, so page 4 is null.
		assertEquals(5, BasePageDao.queryByPageParam(demoBills(3)).size());
		assertNull(BasePageDao.queryByPageParam(demoBills(4)));
		// The count ignores paging and gives all 25.
		assertEquals(25, BasePageDao.countByPageParam(demoBills(1)).intValue());
	}

	@Test
	public void pastTheLastPageIsEmpty() throws Exception {
		assertEquals(0, BasePageDao.queryHashVO("select pk_jkbx from er_bxzb where pk_jkbx like 'JK%'", null, 4, 10).length);
		assertEquals(0, BasePageDao.querySuperVOBySQL(DeptdocVO.class, "select * from bd_deptdoc", null, 2, 10).length);
	}

	@Test
	public void voClassAndWhere() throws Exception {
		PageParam pp = new PageParam();
		pp.setVoClass(DeptdocVO.class);
		pp.setVoWhere("pk_corp='1001'");
		pp.setPage(1);
		pp.setPageSize(2);
		List<?> page = BasePageDao.queryByPageParam(pp);
		assertEquals(2, page.size());
		assertTrue(page.get(0) instanceof DeptdocVO);
		// Three departments are in corp 1001, but a page size of 2 returns only two.
		assertEquals(3, BasePageDao.countByPageParam(pp).intValue());
	}

	@Test
	public void superVOAndHashVOQueries() throws Exception {
		SuperVO[] depts = BasePageDao.querySuperVOByWhere(DeptdocVO.class, "pk_fathedept=?", new Object[] { "D02" });
		// The array's runtime type is DeptdocVO[], so callers can cast it.
		assertEquals(DeptdocVO[].class, depts.getClass());
		assertEquals(1, depts.length);
		assertEquals("会计科", depts[0].getAttributeValue("deptname"));
		HashVO[] vos = BasePageDao.queryHashVO("select pk_psndoc, psnname from bd_psndoc where pk_deptdoc=?", new Object[] { "D0201" });
		assertEquals(1, vos.length);
		assertEquals("P02", vos[0].getVOPK());
		// The uppercase name finds the lowercase column.
		assertEquals("李四", vos[0].getAttributeValue("PSNNAME"));
	}
}
