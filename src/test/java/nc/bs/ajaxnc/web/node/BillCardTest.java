/*
 * Drives node AN010101 through /normalCtrl.go with one shared logged-in session. onAdd and onEdit
 * are rendered with TabTag and onView with ViewTag, onSave writes the head to er_bxzb and body
 * rows to er_busitem, and onDelete removes both. Each test checks the view chosen, the request
 * attributes, and rows read back with BasePageDao. Head fields are named er_bxzb_<column>, body
 * fields er_busitem_<column>_<row>, and the body row count goes in editBody_er_busitem_voCount.
 * Saves to the seed bills JK0003 and JK0004 are not undone.
 */
package nc.bs.ajaxnc.web.node;

import static nc.bs.ajaxnc.Web.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import nc.bs.ajaxnc.dao.BasePageDao;
import nc.bs.ajaxnc.tag.TabTag;
import nc.bs.ajaxnc.tag.ViewTag;
import nc.vo.ccd.frame.HashVO;

/** Add, edit, save (head and body), view and delete a bill of node AN010101. */
public class BillCardTest {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login();
	}

	/**
	 * Adds nodeCode AN010101 and asserts the view under /bill/normal/, so each call names the page
	 * it expects.
	 */
	private static MockHttpServletRequest run(String jsp, String... params) throws Exception {
		MockHttpServletRequest req = req(session, params);
		req.addParameter("nodeCode", "AN010101");
		assertEquals("/bill/normal/" + jsp, view("/normalCtrl.go", req));
		return req;
	}

	/** onSave of template T1 with the given form values. */
	private static MockHttpServletRequest save(String jsp, String... form) throws Exception {
		// method and templetClass come first, then the caller's name/value pairs, all passed to
		// run as one flat varargs list.
		List<String> params = new ArrayList<String>(Arrays.asList("method", "onSave", "templetClass", "T1"));
		params.addAll(Arrays.asList(form));
		return run(jsp, params.toArray(new String[0]));
	}

	private static HashVO[] rows(String sql, String key) throws Exception {
		// The key binds to the single ? in the given SQL.
		return BasePageDao.queryHashVO(sql, new Object[] { key });
	}

	private static void has(String html, String regex) {
		// Uses find rather than matches, so the pattern may sit anywhere in the HTML.
		assertTrue(regex + " in " + html, Pattern.compile(regex).matcher(html).find());
	}

	@Test
	public void addShowsEmptyCard() throws Exception {
		// onAdd picks template T1 and leaves editVOPK empty, which makes a later save insert a new
		// bill.
		MockHttpServletRequest req = run("edit.jsp", "method", "onAdd");
		assertEquals("T1", req.getAttribute("ufida_templet_pk"));
		String html = render(new TabTag(), req);
		has(html, "<form id=\"normalCtrlgo_form\" action=\"normalCtrl.go\"");
		has(html, "<input name=\"editVOPK\" id=\"editVOPK\" type=\"hidden\" value=\"\">");
		has(html, "<input name=\"er_bxzb_djbh\" id=\"er_bxzb_djbh\" class=\"ufidaInput\" type=\"text\" value=\"\"");
		has(html, "<input name=\"er_bxzb_deptid_REFPK\" id=\"er_bxzb_deptid_REFPK\" type=\"hidden\" value=\"\">");
		has(html, "<input name=\"er_bxzb_memo\" ");
	}

	@Test
	public void saveNewBillStoresHead() throws Exception {
		// An empty editVOPK saves a new bill. The controller then shows view.jsp and puts the
		// generated key in the editVOPK attribute.
		MockHttpServletRequest req = save("view.jsp", "editVOPK", "", "er_bxzb_djbh", "NEW-1", "er_bxzb_zy", "新单据",
				"er_bxzb_zpxs", "3", "er_bxzb_total", "123.4", "er_bxzb_djrq", "2026-12-10", "er_bxzb_deptid_REFPK", "D0201",
				"er_bxzb_djzt", "1", "er_bxzb_memo", "备注");
		String key = (String) req.getAttribute("editVOPK");
		assertFalse(key.isEmpty());
		HashVO head = rows("select * from er_bxzb where pk_jkbx=?", key)[0];
		assertEquals("NEW-1", head.getAttributeValue("djbh"));
		assertEquals("新单据", head.getAttributeValue("zy"));
		// Values come back typed: zpxs as the integer 3, and total as a two-place decimal, so
		// 123.4 reads as "123.40".
		assertEquals(3, head.getAttributeValue("zpxs"));
		assertEquals("123.40", head.getAttributeValue("total").toString());
		assertEquals("2026-12-10", head.getAttributeValue("djrq"));
		assertEquals("D0201", head.getAttributeValue("deptid"));
		assertEquals(1, head.getAttributeValue("djzt"));
		assertEquals("备注", head.getAttributeValue("memo"));
		assertEquals("NEW-1", ((HashVO) req.getAttribute("ufida_edit_vohead")).getAttributeValue("djbh"));
	}

	@Test
	public void saveDemoBillWithBodyRows() throws Exception {
		// Saves twice, each with one body row whose row key is empty. The bill must end with
		// exactly one row, holding the second amount.
		for (String amount : new String[] { "11.1", "77.7" }) {
			save("view.jsp", "editVOPK", "JK0003", "er_bxzb_zy", "改" + amount, "editBody_er_busitem_voCount", "1",
					"er_busitemListTableVOPK0", "", "er_busitem_amount_0", amount, "er_busitem_ywsm_0", "出租车" + amount,
					"er_busitem_szxm_0_REFPK", "CS0101");
		}
		HashVO head = rows("select * from er_bxzb where pk_jkbx=?", "JK0003")[0];
		assertEquals("改77.7", head.getAttributeValue("zy"));
		// djbh was not sent, so it keeps its stored value.
		assertEquals("JK20120003", head.getAttributeValue("djbh"));
		HashVO[] body = rows("select * from er_busitem where pk_jkbx=?", "JK0003");
		assertEquals(1, body.length);
		assertEquals("77.70", body[0].getAttributeValue("amount").toString());
		assertEquals("出租车77.7", body[0].getAttributeValue("ywsm"));
		assertEquals("CS0101", body[0].getAttributeValue("szxm"));
	}

	@Test
	public void editShowsValuesInInputs() throws Exception {
		// The department input shows the name rather than the key. The body count is 2, and row 0
		// carries its row key BI01.
		MockHttpServletRequest req = run("edit.jsp", "method", "onEdit", "editVOPK", "JK0001");
		String html = render(new TabTag(), req);
		has(html, "<input name=\"editVOPK\" id=\"editVOPK\" type=\"hidden\" value=\"JK0001\">");
		has(html, "<input name=\"er_bxzb_djbh\" [^>]*value=\"JK20120001\" tabIndex=");
		has(html, "<input name=\"er_bxzb_deptid\" [^>]*value=\"财务部\"");
		has(html, "id=\"editBody_er_busitem_voCount\" value=\"2\"");
		has(html, "<input name=\"er_busitem_ywsm_0\" [^>]*value=\"火车票\" tabIndex=");
		has(html, "<input name=\"er_busitem_amount_0\" [^>]*value=\"60.50\"");
		has(html, "name=\"er_busitemListTableVOPK0\" id=\"er_busitemListTableVOPK0\" value=\"BI01\"");
	}

	@Test
	public void quotesInValuesSurviveEditing() throws Exception {
		// Saves a summary with double quotes, then reopens the bill. The input value must hold
		// them as &quot;.
		save("view.jsp", "editVOPK", "JK0004", "er_bxzb_zy", "他说\"好\"");
		has(render(new TabTag(), run("edit.jsp", "method", "onEdit", "editVOPK", "JK0004")),
				"<input name=\"er_bxzb_zy\" [^>]*value=\"他说&quot;好&quot;\"");
	}

	@Test
	public void viewShowsValuesReadOnly() throws Exception {
		MockHttpServletRequest req = run("view.jsp", "method", "onView", "editVOPK", "JK0001");
		// ViewTag writes readOnly inputs with no tabIndex at all, while TabTag writes tabIndex.
		String html = render(new ViewTag(), req);
		has(html, "<input name=\"er_bxzb_djbh\" [^>]*value=\"JK20120001\" readOnly");
		has(html, "<input name=\"er_busitem_ywsm_0\" [^>]*value=\"火车票\" readOnly");
		has(html, "<input name=\"er_busitem_amount_0\" [^>]*value=\"60.50\"  readOnly");
		assertFalse(html, html.contains("tabIndex"));
	}

	@Test
	public void deleteRemovesHeadAndBody() throws Exception {
		// Creates a fresh bill with one body row and takes its key, so the delete touches no seed
		// bill.
		String key = (String) save("view.jsp", "editVOPK", "", "er_bxzb_djbh", "DEL-1", "editBody_er_busitem_voCount", "1",
				"er_busitem_amount_0", "5", "er_busitem_ywsm_0", "删除").getAttribute("editVOPK");
		assertEquals(1, rows("select * from er_busitem where pk_jkbx=?", key).length);
		run("list.jsp", "method", "onDelete", "editVOPK", key);
		assertEquals(0, rows("select * from er_bxzb where pk_jkbx=?", key).length);
		assertEquals(0, rows("select * from er_busitem where pk_jkbx=?", key).length);
	}

	/**
	 * An empty djbh makes the save fail. The controller returns edit.jsp with
	 * ufida_error_pop_message set and keeps the submitted values in ufida_edit_vohead so the form
	 * is refilled; no row with that summary may be written.
	 */
	@Test
	public void failedSaveReturnsToEditWithTheValues() throws Exception {
		MockHttpServletRequest req = save("edit.jsp", "editVOPK", "", "er_bxzb_djbh", "", "er_bxzb_zy", "不该保存");
		assertNotNull(req.getAttribute("ufida_error_pop_message"));
		assertEquals("不该保存", ((HashVO) req.getAttribute("ufida_edit_vohead")).getAttributeValue("zy"));
		has(render(new TabTag(), req), "<input name=\"er_bxzb_zy\" [^>]*value=\"不该保存\"");
		assertEquals(0, rows("select * from er_bxzb where zy=?", "不该保存").length);
	}
}
