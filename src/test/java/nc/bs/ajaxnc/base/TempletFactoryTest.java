/*
 * Checks how a node's template id is chosen per corp and what the resulting templets hold, against
 * the demo database. findNodeTempletId returns T1 or T2 for known nodes and null otherwise. A row
 * added to pub_systemplate must take priority for its corp. getWebTemplet gives DefaultTemplet for
 * T1 and the node's extension class for T2, with tabs and list fields read from the template.
 */
package nc.bs.ajaxnc.base;

import static nc.bs.ajaxnc.Web.exec;
import static org.junit.Assert.*;

import org.junit.Test;

import nc.bs.ajaxnc.templet.DefaultTemplet;
import nc.bs.ajaxnc.templet.Extra_AN010102;

/** A node's extension templet, and the templates the bill pages rest on: a node's template, its tabs and list fields. */
public class TempletFactoryTest {
	private static final String USER = "1001AA10000000000001";

	@Test
	public void nodeTemplateFromSystemplateElseBilltemplet() throws Exception {
		assertEquals("T1", TempletFactory.findNodeTempletId("1001", USER, "AN010101"));
		assertEquals("T2", TempletFactory.findNodeTempletId("1001", USER, "AN010102"));
		// Corp 1002 has no assignment of its own for AN010101, yet still gets T1.
		assertEquals("T1", TempletFactory.findNodeTempletId("1002", USER, "AN010101"));
		assertNull(TempletFactory.findNodeTempletId("1001", USER, "AN019999"));
		// a corp's assignment in pub_systemplate wins over the template registered for the node
		exec("insert into pub_systemplate (pk_systemplate, pk_corp, funnode, tempstyle, templateid) values ('STX', '1002', 'AN010102', 0, 'T1')");
		try {
			// The finally block removes the added row, so the other cases see the original data.
			assertEquals("T1", TempletFactory.findNodeTempletId("1002", USER, "AN010102"));
		} finally {
			exec("delete from pub_systemplate where pk_systemplate='STX'");
		}
	}

	@Test
	public void tabsAndListFields() {
		BaseTemplet bt = TempletFactory.getWebTemplet("T1");
		assertSame(DefaultTemplet.class, bt.getClass());
		assertEquals(1, bt.getTabsAtHead().size());
		assertEquals("er_bxzb", bt.getTabsAtHead().get(0).getTabcode());
		assertEquals("er_busitem", bt.getTabsAtBody().get(0).getTabcode());
		assertEquals("er_bxzb", bt.getTabsAtTail().get(0).getTabcode());
		// The tail tab is the same table as the head tab, at position 2.
		assertEquals(2, bt.getTabsAtTail().get(0).getPos().intValue());
		// Head list fields come in template order.
		assertArrayEquals(new String[] { "djbh", "djrq", "deptid", "jkbxr", "total", "djzt" }, bt.getHeadListFields());
	}

	@Test
	public void nodeExtensionTempletUsedWhenPresent() {
		BaseTemplet bt = TempletFactory.getWebTemplet("T2");
		assertTrue(bt instanceof Extra_AN010102);
		// The extension templet keeps its template id and the template's tabs.
		assertEquals("T2", bt.getPk_templet());
		assertEquals("er_bxzb", bt.getTabsAtHead().get(0).getTabcode());
	}
}
