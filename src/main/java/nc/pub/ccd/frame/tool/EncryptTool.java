/*
 * Hex conversion both ways, two lowercase digits per byte.
 */
package nc.pub.ccd.frame.tool;

/**
 * 字节和十六进制字符串的转换(用于在URL中传递参照名称)
 */
public class EncryptTool {

	public static String byteToHexString(byte[] bytes) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			String strHex = Integer.toHexString(bytes[i] & 0xFF);
			// Pads single digits, so byte 0x0A becomes "0a".
			if (strHex.length() < 2) {
				buff.append('0');
			}
			buff.append(strHex);
		}
		return buff.toString();
	}

	public static byte[] byteFromHexString(String strHex) {
		// An odd length ignores the last character.
		byte[] bytes = new byte[strHex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
