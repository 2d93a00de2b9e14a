package nc.bs.framework.common;

/** 替身 (stand-in for NC): 当前线程的调用信息 (用户, 账套) */
public class InvocationInfoProxy {
	private static final ThreadLocal<InvocationInfoProxy> LOCAL = ThreadLocal.withInitial(InvocationInfoProxy::new);
	private String userCode;
	private String corpCode;

	public static InvocationInfoProxy getInstance() {
		return LOCAL.get();
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
}
