package ro.dalvetec.db.nxd.marklogic;

import java.util.ResourceBundle;

/**
 * Messages of the MarkLogic session.
 */
class e {
	private static final ResourceBundle messages = ResourceBundle.getBundle("ro.dalvetec.db.nxd.marklogic.messages");

	/**
	 * @param key The message key.
	 * @return The message.
	 */
	static String A(String key) {
		return messages.getString(key);
	}
}
