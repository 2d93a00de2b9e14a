package nc.vo.pub;

/** 替身 (stand-in for NC): 业务异常 */
public class BusinessException extends Exception {
	public BusinessException(String msg) {
		super(msg);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
