package nc.bs.ajaxnc;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import nc.bs.ajaxnc.dao.BasePageDao;

/** Runs the wired controllers and the tags as the web program joins them. */
public final class Web {
	private static ApplicationContext ctx;

	public static synchronized Controller bean(String name) {
		// The context is built once on first use and shared by all cases. The method is
		// synchronized so it is not built twice.
		if (ctx == null) {
			ctx = new FileSystemXmlApplicationContext(new String[] { "src/main/webapp/WEB-INF/applicationContext.xml",
					"src/main/webapp/WEB-INF/ajaxnc-servlet.xml" });
		}
		return (Controller) ctx.getBean(name);
	}

	/** A POST with the given name/value pairs, in the session when there is one. */
	public static MockHttpServletRequest req(MockHttpSession session, String... params) {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/x.go");
		if (session != null) {
			req.setSession(session);
		}
		// Parameters alternate name and value. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			req.addParameter(params[i], params[i + 1]);
		}
		return req;
	}

	public static ModelAndView call(String bean, MockHttpServletRequest req, MockHttpServletResponse resp) throws Exception {
		return bean(bean).handleRequest(req, resp);
	}

	/** The view name the controller chose (null: it wrote the response itself). */
	public static String view(String bean, MockHttpServletRequest req) throws Exception {
		ModelAndView mv = call(bean, req, new MockHttpServletResponse());
		return mv == null ? null : mv.getViewName();
	}

	public static MockHttpSession login() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The given session collects what login stores. The view is ignored, so a failed login
		// goes unnoticed here.
		view("/login.go", req(session, "method", "doLogin", "ufida_login_usercode", "demo", "ufida_login_userpwd", "demo",
				"ufida_login_pkcorp_REFPK", "1001", "ufida_login_date", "2026-12-10"));
		return session;
	}

	/** Runs the tag on a page of this request and returns what it wrote. */
	public static String render(TagSupport tag, HttpServletRequest req) throws Exception {
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// Set to UTF-8 so getContentAsString decodes Chinese text correctly.
		resp.setCharacterEncoding("UTF-8");
		tag.setPageContext(new MockPageContext(new MockServletContext(), req, resp));
		tag.doStartTag();
		tag.doEndTag();
		return resp.getContentAsString();
	}

	/** Runs an update on NC's database: rows that a case adds, and removes again. */
	public static void exec(String sql) throws Exception {
		// The connection is closed after the update, whether or not it succeeds.
		try (Connection conn = BasePageDao.getConnection()) {
			BasePageDao.executeUpdate(conn, sql, null);
		}
	}

	/** Hex of the UTF-8 bytes, as reference names travel in URLs. */
	public static String hex(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			// This gives two lowercase hex digits per byte, as in EncryptTool.byteToHexString, but
			// always from UTF-8 bytes.
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
