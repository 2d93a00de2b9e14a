package nc.vo.sm;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;

/** 替身 (stand-in for NC): 用户 sm_user, 属性存为列名 */
public class UserVO extends SuperVO {
	public String getTableName() {
		return "sm_user";
	}

	public String getPKFieldName() {
		return "cuserid";
	}

	public String getUserCode() {
		return (String) getAttributeValue("user_code");
	}

	public void setUserCode(String userCode) {
		setAttributeValue("user_code", userCode);
	}

	public String getUserName() {
		return (String) getAttributeValue("user_name");
	}

	public void setUserName(String userName) {
		setAttributeValue("user_name", userName);
	}

	public void setUserNote(String userNote) {
		setAttributeValue("user_note", userNote);
	}

	public String getUserPassword() {
		return (String) getAttributeValue("user_password");
	}

	public void setUserPassword(String userPassword) {
		setAttributeValue("user_password", userPassword);
	}

	public String getCorpId() {
		return (String) getAttributeValue("pk_corp");
	}

	public void setCorpId(String corpId) {
		setAttributeValue("pk_corp", corpId);
	}

	public UFDate getAbleDate() {
		return date("able_time");
	}

	public void setAbleDate(UFDate ableDate) {
		setAttributeValue("able_time", ableDate);
	}

	public UFDate getDisableDate() {
		return date("disable_time");
	}

	public void setDisableDate(UFDate disableDate) {
		setAttributeValue("disable_time", disableDate);
	}

	public void setIdentityVerifyCode(String identityVerifyCode) {
		setAttributeValue("authen_type", identityVerifyCode);
	}

	public void setLang(String lang) {
		setAttributeValue("langcode", lang);
	}

	public boolean isLocked() {
		Object objLocked = getAttributeValue("locked_tag");
		return objLocked != null && UFBoolean.valueOf(objLocked.toString().trim()).booleanValue();
	}

	public void setLocked(UFBoolean locked) {
		setAttributeValue("locked_tag", locked);
	}

	/** 文本或UFDate -> UFDate, 空为null */
	private UFDate date(String strName) {
		Object objValue = getAttributeValue(strName);
		return objValue == null || objValue.toString().trim().isEmpty() ? null : new UFDate(objValue.toString());
	}
}
