/*
 * Requests the bill list of node AN010101 through /normalCtrl.go and checks the rows and PageParam
 * put on the request. It then renders ListTag and PagesTag against that request. The tests expect
 * 20 rows per page.
 */
package nc.bs.ajaxnc.web.node;

import static nc.bs.ajaxnc.Web.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import nc.bs.ajaxnc.base.BaseTemplet;
import nc.bs.ajaxnc.tag.ListTag;
import nc.bs.ajaxnc.tag.PagesTag;
import nc.vo.ccd.frame.HashVO;
import nc.vo.ccd.frame.PageParam;

/** The paged bill list of a node (list.jsp with ListTag and PagesTag). */
public class BillListTest {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login();
	}

	/**
	 * Every list request must end on list.jsp.
	 */
	private static MockHttpServletRequest list(String... params) throws Exception {
		MockHttpServletRequest req = req(session, params);
		req.addParameter("nodeCode", "AN010101");
		assertEquals("/bill/normal/list.jsp", view("/normalCtrl.go", req));
		return req;
	}

	@Test
	public void firstPageRendered() throws Exception {
		MockHttpServletRequest req = list();
		HashVO[] vos = (HashVO[]) req.getAttribute("ufida_list_webvos");
		assertEquals(20, vos.length);
		PageParam pp = (PageParam) req.getAttribute("ufida_pageparam");
		assertEquals(1, pp.getPage().intValue());
		assertTrue(pp.getTotal() >= 25);
		assertTrue(pp.getTotalPage() >= 2);
		// The page count is the ceiling of total/20, so 25 rows give (25+19)/20 = 2 pages.
		assertEquals(pp.getTotalPage().intValue(), (pp.getTotal() + 19) / 20);

		String html = render(new ListTag(), req);
		assertTrue(html, html.contains(">单据编号</td>"));
		assertTrue(html, html.contains(">JK20120001</div>"));
		assertTrue(html, html.contains(">财务部</div>"));
		// The department column shows the name, never the key D02.
		assertFalse(html, html.contains(">D02</div>"));
		html = render(new PagesTag(), req);
		assertTrue(html, html.contains("<form id=\"normalCtrlgo_form\" action=\"normalCtrl.go\""));
		assertTrue(html, html.contains("共(" + pp.getTotal() + "条/" + pp.getTotalPage() + "页)"));
		assertTrue(html, html.contains("id=\"normalCtrlgo_page\" class=\"page_input\" maxlength=\"6\" value=\"1\""));
	}

	@Test
	public void editableRowsTakeEmptyAndQuotedValues() throws Exception {
		ListTag tag = new ListTag();
		render(tag, list());
		BaseTemplet bt = tag.getTemplet();
		HashVO row = new HashVO();
		row.setAttributeValue("zy", "他说\"好\"");
		StringBuffer buff = new StringBuffer();
		// Calls makeTableScrollBody directly with the first tab's items from the template that
		// render loaded, and one row with only zy set. The missing djbh must give an empty value,
		// and the quotes in zy must be escaped.
		tag.makeTableScrollBody(buff, bt.getTabItemVOs(bt.getTempletTabVOs()[0]), true, true, 400, 100, new HashVO[] { row }, true);
		String html = buff.toString();
		assertTrue(html, html.contains("id=\"er_bxzb_djbh_0_0\" class=\"ufidaInput\" type=\"text\" value=\"\""));
		assertTrue(html, html.contains("value=\"他说&quot;好&quot;\""));
	}

	@Test
	public void secondPage() throws Exception {
		List<Object> djbh = new ArrayList<Object>();
		for (HashVO vo : (HashVO[]) list("page", "2").getAttribute("ufida_list_webvos")) {
			djbh.add(vo.getAttributeValue("djbh"));
		}
		assertTrue(djbh.toString(), djbh.contains("JK20120021"));
		// Page 2 must hold JK20120021 and must not hold the first bill of page 1.
		assertFalse(djbh.toString(), djbh.contains("JK20120001"));
	}

	@Test
	public void pagePastTheEndFallsBackToFirst() throws Exception {
		// A page past the end falls back to page 1, so the first 20 rows come back starting at
		// JK0001.
		MockHttpServletRequest req = list("page", "99");
		assertEquals(1, ((PageParam) req.getAttribute("ufida_pageparam")).getPage().intValue());
		HashVO[] vos = (HashVO[]) req.getAttribute("ufida_list_webvos");
		assertEquals(20, vos.length);
		assertEquals("JK0001", vos[0].getVOPK());
	}
}
