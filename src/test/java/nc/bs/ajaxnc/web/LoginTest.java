/*
 * Drives the login controller at /login.go with mock requests and checks what it produces. The
 * tests cover the view it picks for a session with or without a logged-in user, and the HTML it
 * writes straight into the response for the login fields and the account combo. They also check
 * the session attributes and cookies that doLogin sets, the messages a refused login writes, and
 * the menu vectors it puts on the request for the navigator panel. Tests that insert rows with
 * exec delete them in a finally block, so the other tests still see the seed rows.
 */
package nc.bs.ajaxnc.web;

import static nc.bs.ajaxnc.Web.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import nc.vo.ccd.frame.MenuVO;
import nc.vo.sm.UserVO;

/** Login page, login fields, account combo, log in, navigator. */
public class LoginTest {

	/**
	 * Serves the requests whose handler writes its output into the response itself. For those,
	 * call must return null, so a test expecting HTML fails here if the controller chose a view
	 * instead; the written body is then returned as text.
	 */
	private static String write(MockHttpServletRequest req) throws Exception {
		MockHttpServletResponse resp = new MockHttpServletResponse();
		assertNull(call("/login.go", req, resp));
		return resp.getContentAsString();
	}

	@Test
	public void loginPageOrFrame() throws Exception {
		// The choice rests on the session alone: a new empty session gets the login page, while
		// the session from login() gets the frame page.
		assertEquals("/login/login.jsp", view("/login.go", req(new MockHttpSession())));
		assertEquals("/login/frame.jsp", view("/login.go", req(login())));
	}

	@Test
	public void loginFields() throws Exception {
		MockHttpServletRequest req = req(null, "method", "onMakeLoginRef", "htmlID", "ufida_login_pkcorp");
		// The cookie named like the field supplies the preselected corp key. The HTML must carry
		// that key in the hidden _REFPK input and show the matching corp name in the visible one.
		req.setCookies(new Cookie("ufida_login_pkcorp", "1001"));
		String html = write(req);
		assertTrue(html, html.contains("name=\"ufida_login_pkcorp_REFPK\" id=\"ufida_login_pkcorp_REFPK\" type=\"hidden\" value=\"1001\""));
		assertTrue(html, html.contains("value=\"演示集团总公司\""));
		assertTrue(html, html.contains("ufidaShowRef('ufida_login_pkcorp', '" + hex("公司目录") + "')"));
		// matches needs the whole written text to fit, so the pattern starts at the tag and only
		// requires type="password" somewhere inside it.
		html = write(req(null, "method", "onMakeLoginRef", "htmlID", "ufida_login_userpwd"));
		assertTrue(html, html.matches("<input name=\"ufida_login_userpwd\" id=\"ufida_login_userpwd\" [^>]*type=\"password\".*"));
	}

	@Test
	public void quotedCorpNameStaysInItsField() throws Exception {
		// Adds a corp whose name holds double quotes. They must come out as &quot; so that the
		// value attribute is not cut short.
		exec("insert into bd_corp (pk_corp, unitcode, unitname) values ('1009', '09', '\"演示\"三公司')");
		try {
			MockHttpServletRequest req = req(null, "method", "onMakeLoginRef", "htmlID", "ufida_login_pkcorp");
			req.setCookies(new Cookie("ufida_login_pkcorp", "1009"));
			String html = write(req);
			assertTrue(html, html.contains("value=\"&quot;演示&quot;三公司\""));
		} finally {
			exec("delete from bd_corp where pk_corp='1009'");
		}
	}

	@Test
	public void accountComboLeavesOut0000() throws Exception {
		String html = write(req(null, "method", "onMakeLoginAccountCbx", "htmlID", "ufida_login_account"));
		assertTrue(html, html.startsWith("<select name=\"ufida_login_account\""));
		// The demo account must be listed as an option, while the text 0000 must appear nowhere in
		// the combo.
		assertTrue(html, html.contains("<option value=\"demo\" >演示账套</option>"));
		assertFalse(html, html.contains("0000"));
	}

	@Test
	public void doLoginPutsUserAndCorpInSession() throws Exception {
		MockHttpSession session = new MockHttpSession();
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// A good login still comes back as a model with the login.jsp view. Success shows only in
		// the session attributes and cookies checked below.
		assertEquals("/login/login.jsp", call("/login.go", req(session, "method", "doLogin", "ufida_login_usercode", "demo",
				"ufida_login_userpwd", "demo", "ufida_login_pkcorp_REFPK", "1002", "ufida_login_date", "2026-12-10"), resp).getViewName());
		assertEquals("1001AA10000000000001", ((UserVO) session.getAttribute("ufida_login_uservo")).getPrimaryKey());
		assertEquals("1002", session.getAttribute("ufida_login_pkcorp"));
		// These two cookies are what loginFields reads back on the next visit to prefill the corp
		// field.
		assertEquals("1002", resp.getCookie("ufida_login_pkcorp").getValue());
		assertEquals("demo", resp.getCookie("ufida_login_usercode").getValue());
	}

	@Test
	public void refusals() throws Exception {
		// Each case holds a user code, a password and the text the written response must start
		// with: a wrong password, the user locked and the user expired.
		String[][] cases = { { "demo", "wrong", "用户编码或密码错误" }, { "locked", "demo", "用户已被锁定" }, { "expired", "demo", "用户不在有效期内" } };
		for (String[] c : cases) {
			MockHttpSession session = new MockHttpSession();
			String html = write(req(session, "method", "doLogin", "ufida_login_usercode", c[0], "ufida_login_userpwd", c[1],
					"ufida_login_pkcorp_REFPK", "1001", "ufida_login_date", "2026-12-10"));
			assertTrue(c[0] + ": " + html, html.startsWith(c[2]));
			// A refused login must leave neither a user nor a corp in the session.
			assertNull(session.getAttribute("ufida_login_uservo"));
			assertNull(session.getAttribute("ufida_login_pkcorp"));
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void navigator() throws Exception {
		MockHttpSession session = login();
		// panel=navigator switches /login.go to the navigator page. It fills three request
		// attributes: first-level menus, second-level menus, and the main nodes as a vector of
		// vectors.
		MockHttpServletRequest req = req(session, "panel", "navigator");
		assertEquals("/login/navigator.jsp", view("/login.go", req));
		assertEquals("报销管理", ((Vector<MenuVO>) req.getAttribute("ufida_menu_first")).get(0).getMenuName());
		Vector<MenuVO> second = (Vector<MenuVO>) req.getAttribute("ufida_menu_second");
		assertEquals("借款报销", second.get(0).getMenuName());
		MenuVO node = ((Vector<Vector<MenuVO>>) req.getAttribute("ufida_menu_main")).get(0).get(0);
		assertEquals("借款单", node.getMenuName());
		// The leaf node's URL leads to normalCtrl.go with its nodeCode, the controller driven by
		// the bill tests.
		assertEquals("normalCtrl.go?nodeCode=AN010101", node.getMenuURL());

		// selectedMenu F11 selects a second-level entry. The second-level vector is then the same
		// as the sub-menus of the first top-level menu, with F11 first and marked as focus.
		req = req(session, "panel", "navigator", "selectedMenu", "F11");
		assertEquals("/login/navigator.jsp", view("/login.go", req));
		second = (Vector<MenuVO>) req.getAttribute("ufida_menu_second");
		assertEquals(((Vector<MenuVO>) req.getAttribute("ufida_menu_first")).get(0).getSubMenuVec(), second);
		assertEquals("F11", second.get(0).getMenuPK());
		assertTrue(second.get(0).isFocus());
		assertEquals("借款单", ((Vector<Vector<MenuVO>>) req.getAttribute("ufida_menu_main")).get(0).get(0).getMenuName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void menuWhoseParentIsGoneIsLeftOut() throws Exception {
		// Adds F2 marked dr=1 and a live child F21 under it. The navigator must still show only
		// the one seeded top-level menu, so neither F2 nor its child appears.
		exec("insert into sm_funcregister (cfunid, fun_code, fun_name, parent_id, dr) values ('F2', 'AN02', '停用', 'F0', 1), ('F21', 'AN0201', '下级', 'F2', 0)");
		try {
			MockHttpServletRequest req = req(login(), "panel", "navigator");
			assertEquals("/login/navigator.jsp", view("/login.go", req));
			Vector<MenuVO> first = (Vector<MenuVO>) req.getAttribute("ufida_menu_first");
			assertEquals(1, first.size());
			assertEquals("报销管理", first.get(0).getMenuName());
		} finally {
			exec("delete from sm_funcregister where cfunid in ('F2', 'F21')");
		}
	}
}
