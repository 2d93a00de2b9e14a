/*
 * Emits a pagination bar: a posting form with first/back/next/last images, page and page-size
 * inputs, a GO button and hidden total-page and where-clause fields. It ends with a script that
 * defines a function which passes these element ids to ufidaPage. Every id and the function name
 * are built from the controller path with its dots removed, so each controller gets its own names.
 * The PageParam must already be in the request attribute ufida_pageparam, because its getters are
 * called unconditionally.
 */
package nc.bs.ajaxnc.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import nc.pub.ccd.frame.tool.Toolkit;
import nc.vo.ccd.frame.PageParam;

/**
 *        分页的标签
 *
 */
public class PagesTag extends BaseTag{

    private static final long serialVersionUID = 8431133194627374577L;
    
    public int doStartTag() throws JspException {
        this.getHtmlBuffer().setLength(0);
        
        PageParam pp = (PageParam) pageContext.getRequest().getAttribute("ufida_pageparam");
        String strCtxPath = getHttpRequest().getContextPath();
        String strAction = this.getControllerPath();
        //去掉相对路径的点号，作为页面元素id的前缀
        String strCtrl = this.getControllerPath().replace(".", "");
        String strFormId = strCtrl + "_form";
        String strTotalPageId = strCtrl + "_totalPage";
        String strPageId = strCtrl + "_page";
        String strPageSizeId = strCtrl + "_pagesize";
        String strWebWhereId = strCtrl + "_webWhere";        
        String strPageFunc = strCtrl + "_pageFunc";
        // With a context path of /app, the first image resolves to /app/ufida/images/pg/first.gif.
        strCtxPath += "/ufida/images";
        this.getHtmlBuffer().append(Toolkit.newLine());
        this.getHtmlBuffer().append("<div id=\"pageDiv\" style=\"position: absolute;\">").append(Toolkit.newLine());
        this.getHtmlBuffer().append("<form id=\"" + strFormId + "\" action=\"" + strAction + "\" method='post'>").append(Toolkit.newLine());
        this.getHtmlBuffer().append("<table class=\"pageTable\">").append(Toolkit.newLine());
        this.getHtmlBuffer().append("\t<tr>").append(Toolkit.newLine());
        
        this.getHtmlBuffer().append("\t\t<td nowrap='nowrap'>");      
        
        // Each image calls the generated function with a direction word, which is forwarded
        // unchanged as pageTo.
        this.getHtmlBuffer().append("<img class=\"page_img\" src=\"" + strCtxPath + "/pg/first.gif\" onClick=\"" + strPageFunc + "('first');\">");
        this.getHtmlBuffer().append("<img class=\"page_img\" src=\"" + strCtxPath + "/pg/back.gif\" onClick=\"" + strPageFunc + "('back');\">");
        this.getHtmlBuffer().append("<img class=\"page_img\" src=\"" + strCtxPath + "/pg/next.gif\" onClick=\"" + strPageFunc + "('next');\">");
        this.getHtmlBuffer().append("<img class=\"page_img\" src=\"" + strCtxPath + "/pg/last.gif\" onClick=\"" + strPageFunc + "('last');\">");
        // Shows the total record count and the total page count, followed by the current page
        // input.
        this.getHtmlBuffer().append("共(" + pp.getTotal() + "条/" + pp.getTotalPage() + "页) 第");
        // maxlength limits the typed page and page size to six characters.
        this.getHtmlBuffer().append("<input id=\"" + strPageId + "\" class=\"page_input\" maxlength=\"6\" value=\"" + pp.getPage() +"\"/>页 每页");
        this.getHtmlBuffer().append("<input id=\"" + strPageSizeId + "\" class=\"page_input\" maxlength=\"6\" value=\"" + pp.getPageSize() +"\"/>条");
        
        this.getHtmlBuffer().append("<button class=\"page_btn_u\" onmousemove=\"this.className='page_btn_f'\" onmousedown=\"this.className='page_btn_d'\" ");
        // GO calls the function with no argument, so ufidaPage receives pageTo as undefined.
        this.getHtmlBuffer().append("onmouseout=\"this.className='page_btn_u'\" onClick=\"" + strPageFunc + "();\">GO</button>");        
        // The total page count is also stored in a hidden field so ufidaPage can read it through
        // totalPageId.
        this.getHtmlBuffer().append("<input type=\"hidden\" id=\"" + strTotalPageId + "\" value=\"" + pp.getTotalPage() +"\"/>");
        // Only the where clause is escaped here. A null where value becomes the text null, and a
        // value such as name='a' is written as name=&#39;a&#39;, so the attribute's quoting stays
        // intact.
        this.getHtmlBuffer().append("<input type=\"hidden\" id=\"" + strWebWhereId + "\" value=\"" + escapeAttr(String.valueOf(pp.getWebWhere())) +"\"/>");
        this.getHtmlBuffer().append("\t\t</td>" + Toolkit.newLine());
        this.getHtmlBuffer().append("\t</tr>").append(Toolkit.newLine());
        this.getHtmlBuffer().append("</table>").append(Toolkit.newLine());
        
        this.getHtmlBuffer().append("</form>").append(Toolkit.newLine());
        this.getHtmlBuffer().append("</div>").append(Toolkit.newLine());

        this.getHtmlBuffer().append("<script type=\"text/javascript\">").append(Toolkit.newLine());

        // Places the bar 36 pixels above the bottom of the document's height.
        this.getHtmlBuffer().append("pageDiv.style.top=document.documentElement.offsetHeight-36;");
        
        // These variables are declared at the top level of the script, and the generated function
        // reads them when it is called.
        this.getHtmlBuffer().append("var formId='" + strFormId + "',formAction='" + strAction + 
        		"',pageId='" + strPageId + "',pageSizeId='");
        this.getHtmlBuffer().append(strPageSizeId + "',totalPageId='" + strTotalPageId + "',webWhereId='" + strWebWhereId + "';").append(Toolkit.newLine());
        this.getHtmlBuffer().append("function " + strPageFunc + "(pageTo){").append(Toolkit.newLine());
        this.getHtmlBuffer().append("\tufidaPage(formId,pageId,pageSizeId,totalPageId,webWhereId,pageTo);").append(Toolkit.newLine());
        this.getHtmlBuffer().append("}").append(Toolkit.newLine());
        this.getHtmlBuffer().append("</script>").append(Toolkit.newLine());
        
        return Tag.EVAL_BODY_INCLUDE;
    }

    // 转义HTML属性值中的特殊字符
    private static String escapeAttr(String value) {
        // Each of the five special characters expands into an entity, for example a<b becomes
        // a&lt;b; every other character is copied unchanged.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            // The ampersand is escaped too, so existing text such as &lt; becomes &amp;lt; and
            // survives the round trip literally.
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            // The single quote is escaped as well, so the value also stays intact inside
            // single-quoted attributes.
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
