package ro.dalvetec.db.nxd.marklogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import com.marklogic.xcc.AdhocQuery;
import com.marklogic.xcc.ContentSource;
import com.marklogic.xcc.ContentSourceFactory;
import com.marklogic.xcc.ResultSequence;
import com.marklogic.xcc.Session;
import com.marklogic.xcc.exceptions.RequestException;

import ro.dalvetec.E.A.K;

/**
 * Evaluates XQuery on a MarkLogic server through XCC.
 */
class A {
	/**
	 * The server.
	 */
	private final ContentSource contentSource;

	/**
	 * @param host The host.
	 * @param port The XDBC port.
	 * @param user The user name.
	 * @param password The password.
	 * @throws RequestException If the server cannot be reached.
	 */
	A(String host, int port, String user, String password) throws RequestException {
		contentSource = ContentSourceFactory.newContentSource(host, port, user, password);
	}

	/**
	 * Evaluates a query.
	 * @param query The XQuery.
	 * @param vars External variables by name, may be null.
	 * @return The result items as text, one a line.
	 */
	String C(String query, HashMap vars) throws RequestException {
		Session session = contentSource.newSession();
		try {
			return session.submitRequest(newQuery(session, query, vars)).asString();
		} finally {
			session.close();
		}
	}

	/**
	 * Evaluates a query.
	 * @param query The XQuery.
	 * @param vars External variables by name, may be null.
	 * @return A sequence item holding one text item for each result item (documents as their text).
	 */
	Object B(String query, HashMap vars) throws RequestException {
		Session session = contentSource.newSession();
		try {
			ResultSequence result = session.submitRequest(newQuery(session, query, vars));
			Document owner = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			List<K> items = new ArrayList<K>();
			while (result.hasNext()) {
				items.add(new K(K.TEXT, owner.createTextNode(result.next().asString())));
			}
			return new K(K.SEQUENCE, items.toArray(new K[items.size()]));
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} finally {
			session.close();
		}
	}

	private static AdhocQuery newQuery(Session session, String query, HashMap vars) {
		AdhocQuery request = session.newAdhocQuery(query);
		if (vars != null) {
			for (Object entry : vars.entrySet()) {
				Map.Entry var = (Map.Entry) entry;
				request.setNewStringVariable(String.valueOf(var.getKey()), String.valueOf(var.getValue()));
			}
		}
		return request;
	}
}
