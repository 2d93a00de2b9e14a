/*
 * Opens reference dialogs through /ref.go with one logged-in session shared by all tests, and
 * checks which JSP under /ref/ is chosen for each reference name and refType. It then renders
 * RefTag against the same request to check the list or tree HTML. The tool test calls
 * ServerRefTool and RefTool directly with the session's user and corp 1001.
 */
package nc.bs.ajaxnc.web;

import static nc.bs.ajaxnc.Web.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import nc.bs.ajaxnc.tag.RefTag;
import nc.bs.ajaxnc.tools.RefTool;
import nc.bs.ajaxnc.tools.ServerRefTool;
import nc.ui.bd.ref.busi.DeptdocDefaultRefModel;
import nc.vo.sm.UserVO;

/** The reference dialogs of each kind (ref.go and RefTag), and the reference tools. */
public class ReferenceTest {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login();
	}

	/**
	 * Builds a ref.go request with refName passed through hex, an empty refPK and refInputId x,
	 * which the list HTML echoes as openerInputID. It asserts the chosen view and returns the
	 * request so callers can render it or read its attributes.
	 */
	private static MockHttpServletRequest ref(String jsp, String refName, String... params) throws Exception {
		MockHttpServletRequest req = req(session, params);
		req.addParameter("refName", hex(refName));
		req.addParameter("refPK", "");
		req.addParameter("refInputId", "x");
		assertEquals("/ref/" + jsp, view("/ref.go", req));
		return req;
	}

	private static String tag(MockHttpServletRequest req) throws Exception {
		RefTag tag = new RefTag();
		// This id is the element the tree script writes into, as checked by
		// ufidaGet('refTreeParent') in treeKind.
		tag.setTreeParentEleID("refTreeParent");
		return render(tag, req);
	}

	@Test
	public void toolsFindModelAndName() {
		UserVO user = (UserVO) session.getAttribute("ufida_login_uservo");
		// An unknown reference name gives null. With ",code" after the name, the key D0201 is
		// turned into its name; without it, the unknown key D99 comes back unchanged.
		assertTrue(ServerRefTool.getServerRef("部门档案", user, "1001") instanceof DeptdocDefaultRefModel);
		assertNull(ServerRefTool.getServerRef("没有的参照", user, "1001"));
		assertEquals("会计科", RefTool.getShowNameWithRefPK("部门档案,code", "D0201", user, "1001"));
		assertEquals("D99", RefTool.getShowNameWithRefPK("部门档案", "D99", user, "1001"));
	}

	@Test
	public void listKind() throws Exception {
		// The currency reference renders as div rows, with codes as input values and an OK link
		// bound to openerInputID.
		String html = tag(ref("list.jsp", "币种档案"));
		assertTrue(html, html.contains(">人民币</div>"));
		assertTrue(html, html.contains(">欧元</div>"));
		assertTrue(html, html.contains("value=\"CNY\""));
		assertTrue(html, html.contains("<a href=\"javascript:ufidaRefSelectOK(openerInputID);\""));
		assertTrue(html, html.contains("var openerInputID=\"x\""));
	}

	@Test
	public void treeKind() throws Exception {
		// Uses the same list.jsp, but the department reference renders as a tree. Node 0 has
		// parent -1 and is labelled with the reference name, and D0201 is added as node 3 under
		// node 2.
		String html = tag(ref("list.jsp", "部门档案"));
		assertTrue(html, html.contains("var budgetTree = new dTree('budgetTree');"));
		assertTrue(html, html.contains("budgetTree.add(0,-1,'部门档案');"));
		assertTrue(html, html.contains("budgetTree.add(3,2,'<span id=\"D0201\""));
		assertTrue(html, html.contains(">会计科</span>');"));
		assertTrue(html, html.contains("ufidaGet('refTreeParent').innerHTML=budgetTree.toString();"));
	}

	@Test
	public void costsubjTreeKeepsParentsUnselectable() throws Exception {
		// The parent CS01 has no onclick, while its child CS0101 has one, so only the child can be
		// picked.
		String html = tag(ref("list.jsp", "收支项目"));
		assertTrue(html, html.contains("budgetTree.add(1,0,'<span id=\"CS01\" class=\"ufidaRefTree\" >差旅费</span>');"));
		assertTrue(html, html.contains("budgetTree.add(2,1,'<span id=\"CS0101\" class=\"ufidaRefTree\" onclick="));
	}

	@Test
	public void psndocTree() throws Exception {
		String html = tag(ref("list.jsp", "人员档案"));
		assertTrue(html, html.contains("budgetTree.add(0,-1,'人员档案');"));
		assertTrue(html, html.contains("budgetTree.add(1,0,'<span id=\"P01\""));
		assertTrue(html, html.contains(">张三</span>');"));
	}

	@Test
	public void quoteInTreeNodeNameIsEscaped() throws Exception {
		// Adds a person whose name holds a single quote. Tree entries are built inside
		// single-quoted script strings, so the quote must appear only as &#39;.
		exec("insert into bd_psndoc (pk_psndoc, psncode, psnname, pk_corp, pk_deptdoc) values ('P09', '0009', 'O''Neil', '1001', 'D01')");
		try {
			String html = tag(ref("list.jsp", "人员档案"));
			assertTrue(html, html.contains(">O&#39;Neil</span>');"));
			assertFalse(html, html.contains("O'Neil"));
		} finally {
			exec("delete from bd_psndoc where pk_psndoc='P09'");
		}
	}

	@Test
	public void gridTreeKind() throws Exception {
		// This reference uses gridTree.jsp: the department tree is drawn into refGridTreeParent,
		// with a content div beside it.
		MockHttpServletRequest req = ref("gridTree.jsp", "人员");
		String html = tag(req);
		assertTrue(html, html.contains("budgetTree.add(0,-1,'部门');"));
		assertTrue(html, html.contains("budgetTree.add(3,2,'<span id=\"D0201\""));
		assertTrue(html, html.contains("ufidaGet('refGridTreeParent').innerHTML=budgetTree.toString();"));
		assertTrue(html, html.contains("<div id=\"refGridTreeContentParent\""));

		// refType 1 returns the department classes as rows of vectors. There are three, and the
		// third row's second column is its name.
		req = ref("deptTree.jsp", "人员", "refType", "1");
		Vector<?> classes = (Vector<?>) req.getAttribute("ufida_list_webvos");
		assertEquals(3, classes.size());
		assertEquals("会计科", ((Vector<?>) classes.get(2)).get(1));

		// refType 2 with refParentPK D02 lists the people of that department, one row here.
		req = ref("listPsn.jsp", "人员", "refType", "2", "refParentPK", "D02");
		Vector<?> docs = (Vector<?>) req.getAttribute("ufida_list_webvos");
		assertEquals(1, docs.size());
		assertEquals("张三", ((Vector<?>) docs.get(0)).get(1));
	}
}
