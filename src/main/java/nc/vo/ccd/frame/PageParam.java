/*
 * Carries a paged query and its results. A caller either sets voClass and voWhere or sets SQL with
 * params, plus page and pageSize; RequestTool.makePageParam fills page, pageSize and webWhere from
 * the request.
 */
package nc.vo.ccd.frame;

/**
 * 分页查询参数: 页码, 每页条数, 总数; 查询用voClass+voWhere或SQL+params
 */
public class PageParam {
	private Integer page;
	private Integer pageSize;
	/**
	 * total and totalPage are only held here; nothing in this class derives them.
	 */
	private Integer total;
	private Integer totalPage;
	/**
	 * Type of the result rows, such as HashVO.class for a SQL query or a SuperVO class for
	 * voWhere.
	 */
	private Class voClass;
	private String voWhere;
	private String SQL;
	private Object[] params;
	/**
	 * Raw webWhere request parameter, set by RequestTool.makePageParam.
	 */
	private String webWhere;

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public Class getVoClass() {
		return voClass;
	}

	public void setVoClass(Class voClass) {
		this.voClass = voClass;
	}

	public String getVoWhere() {
		return voWhere;
	}

	public void setVoWhere(String voWhere) {
		this.voWhere = voWhere;
	}

	public String getSQL() {
		return SQL;
	}

	public void setSQL(String sql) {
		SQL = sql;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	public String getWebWhere() {
		return webWhere;
	}

	public void setWebWhere(String webWhere) {
		this.webWhere = webWhere;
	}
}
