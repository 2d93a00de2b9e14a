/*
 * Runs the public method of the concrete controller that the request's method parameter names, and
 * turns the page name it returns into a view under getViewDir(); for example, "bill/" plus
 * "list.jsp" gives "bill/list.jsp". The controller is put into the request first, so pages can
 * reach it. A null page name means the method wrote the response itself, so no view is rendered.
 */
package nc.bs.ajaxnc.base;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.pub.ccd.frame.tool.Toolkit;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * 控制器基类: 按请求参数method调用同名方法(request, response),
 * 方法返回的jsp加上getViewDir()作为视图; 返回null表示已直接输出
 */
public abstract class BaseController extends AbstractController {

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.setAttribute("ufida_handler_controller", this);
		String strJSP = forwardJSP(request, response);
		if (strJSP == null) {
			return null;
		}
		String strViewDir = getViewDir() == null ? "" : getViewDir();
		return new ModelAndView(strViewDir + strJSP);
	}

	/**
	 * 调用参数method指定的方法, 没有时调用getDefaultMethod()
	 */
	public String forwardJSP(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String strMethod = request.getParameter("method");
		if (Toolkit.isNull(strMethod)) {
			strMethod = getDefaultMethod();
		}
		// Only public methods that take exactly (HttpServletRequest, HttpServletResponse) are
		// found, inherited ones included; an unknown name throws NoSuchMethodException to the
		// caller.
		Method method = getClass().getMethod(strMethod,
				HttpServletRequest.class, HttpServletResponse.class);
		try {
			// A void method gives null through invoke, so it counts as having written the
			// response.
			return (String) method.invoke(this, request, response);
		} catch (InvocationTargetException e) {
			// Rethrows the handler's own exception rather than the reflection wrapper; a cause
			// that is an Error stays wrapped.
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		}
	}

	/**
	 * forwardJSP uses this name when the method parameter is blank; the base returns null, so such
	 * requests need a subclass that overrides it.
	 */
	protected String getDefaultMethod() {
		return null;
	}

	/**
	 * 视图所在目录
	 */
	public abstract String getViewDir();

	public void sessionSet(HttpServletRequest request, String strName,
			Object value) {
		request.getSession().setAttribute(strName, value);
	}

	/**
	 * 直接输出HTML片段(UTF-8)
	 */
	public void writeHTML(HttpServletRequest request,
			HttpServletResponse response, String strHTML) throws Exception {
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.write(strHTML == null ? "" : strHTML);
		out.flush();
	}
}
