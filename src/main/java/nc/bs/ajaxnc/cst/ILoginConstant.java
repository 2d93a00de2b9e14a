package nc.bs.ajaxnc.cst;

/**
 * 登录和列表的常量
 */
public interface ILoginConstant {
	/** 默认页 */
	public static final Integer DEFAULT_PAGE = new Integer(1);
	/** 默认每页条数 */
	public static final Integer DEFAULT_PAGESIZE = new Integer(20);
}
