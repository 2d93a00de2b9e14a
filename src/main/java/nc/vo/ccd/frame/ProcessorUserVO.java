/*
 * Turns a JDBC result set of user rows into an ArrayList of UserVO, one per row, reading each
 * field by column name; a null result set gives an empty list.
 */
package nc.vo.ccd.frame;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.jdbc.framework.processor.BaseProcessor;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;

public class ProcessorUserVO extends BaseProcessor {
	private static final long serialVersionUID = 2855074237096449013L;

	public Object processResultSet(ResultSet rs) throws SQLException {
		ArrayList alRet = new ArrayList();
		if (rs != null) {
			while (rs.next()) {
				UserVO vo = new UserVO();
				vo.setPrimaryKey(rs.getString("cuserid"));
				vo.setUserCode(rs.getString("user_code"));
				vo.setUserName(rs.getString("user_name"));
				vo.setUserNote(rs.getString("user_note"));
				vo.setUserPassword(rs.getString("user_password"));
				vo.setCorpId(rs.getString("pk_corp"));
				String time = rs.getString("able_time");
				// A date is built only from non-null text, so a missing able or disable time
				// leaves that date unset on the VO.
				if (time != null) {
					vo.setAbleDate(new UFDate(time));
				}
				time = rs.getString("disable_time");
				if (time != null) {
					vo.setDisableDate(new UFDate(time));
				}
				vo.setIdentityVerifyCode(rs.getString("authen_type"));
				vo.setLang(rs.getString("langcode"));
				String lockedFlag = rs.getString("locked_tag");
				// A null locked_tag counts as "N", meaning not locked.
				vo.setLocked(UFBoolean.valueOf(lockedFlag == null ? "N"
						: lockedFlag));
				alRet.add(vo);
			}
		}
		return alRet;
	}
}
