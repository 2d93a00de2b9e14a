package nc.bs.ajaxnc.web;

import static nc.bs.ajaxnc.Web.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Exceptions leave the controller for the container's error page, handleError.go shows message.jsp. */
public class ErrorPageTest {

	@Test
	public void errorPage() throws Exception {
		// Reached with req(null) and no controller method; it must still give message.jsp.
		assertEquals("message.jsp", view("/handleError.go", req(null)));
		try {
			// An unknown method name comes out as NoSuchMethodException instead of a view, and the
			// message must name it.
			view("/normalCtrl.go", req(login(), "method", "onNoSuch", "nodeCode", "AN010101"));
			fail();
		} catch (NoSuchMethodException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("onNoSuch"));
		}
	}
}
