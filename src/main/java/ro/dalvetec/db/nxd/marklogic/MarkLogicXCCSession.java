package ro.dalvetec.db.nxd.marklogic;

import com.marklogic.xcc.exceptions.RequestException;
import com.marklogic.xcc.exceptions.XQueryException;
import com.marklogic.xcc.exceptions.QueryStackFrame;
import com.marklogic.xcc.exceptions.XccException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

import ro.dalvetec.E.A.K;
import ro.dalvetec.P.X;
import ro.dalvetec.db.A.D;
import ro.dalvetec.db.C.L;
import ro.dalvetec.db.S;
import ro.dalvetec.db.nxd.J;
import ro.dalvetec.exml.H.k;
import ro.dalvetec.util.URLUtil;
import ro.dalvetec.xml.transformer.A.O;

/**
 * A session for accessing a MarkLogic database via the MarkLogic XCC library.
 */
public class MarkLogicXCCSession extends J implements O {

	/**
	 * Logger for logging.
	 */
	private static Logger logger = Logger.getLogger(MarkLogicXCCSession.class.getName());

	/**
	 * The base connection.
	 */
	protected ro.dalvetec.db.J connection;

	/**
	 * The application preferences.
	 */
	private static k preferences = k.E();

	/**
	 * The MarkLogic XCC session used for evaluating XQuery queries.
	 */
	private A xccSession = null;

	/**
	 * Create a session.
	 * @param connection The base connection.
	 * @param options The session options.
	 * @throws ro.dalvetec.db.B.J
	 */
	public MarkLogicXCCSession(ro.dalvetec.db.J connection, L options) throws ro.dalvetec.db.B.J {
		super(connection, options);
		// The connection is kept here because initXccSession reads the host, port and credentials
		// from it on every query.
		this.connection = connection;
	}

	/**
	 * Create a session.
	 * @param connection The base connection.
	 * @throws ro.dalvetec.db.B.J
	 */
	public MarkLogicXCCSession(ro.dalvetec.db.J connection) throws ro.dalvetec.db.B.J {
		this(connection, null);
	}

	/**
	 * No native resource available.
	 * @return null
	 */
	public Object getResource(ro.dalvetec.db.nxd.O locator) throws ro.dalvetec.db.B.J {
		return null;
	}

	/**
	 * No raw connection object going to be checked.
	 *
	 * @param rawConnection The raw connection.
	 */
	public void checkRawConnection(Object rawConnection) throws ro.dalvetec.db.B.J {
	}

	/**
	 * Not supported
	 * @param flag
	 * @return null
	 * @throws ro.dalvetec.db.B.J
	 * @throws D
	 */
	public List getInternalList(boolean flag) throws ro.dalvetec.db.B.J, D {
		return null;
	}

	/**
	 * Not suported
	 *
	 * @param sqlString
	 * @param contextURL
	 * @param params The variables that should be parsed or substituted in the query.
	 * @return null
	 * @throws javax.xml.transform.TransformerException
	 */
	public Object evaluateSQL(String sqlString, String contextURL, HashMap params) throws TransformerException, S {
		return null;
	}

	/**
	 * Evaluate an XQuery expression and return the result as a string.
	 *
	 * @param xQueryString	The XQuery expression.
	 * @param contextURL	The URL used to locate errors reported by the evaluation.
	 * @param params 	XQuery external variables that should be set for this query.
	 * @param outputEncoding	Not used.
	 * @param xPathResult	Not used.
	 * @return	A string containing the result, formatted if the option is set.
	 */
	public String evaluateXQuery(String xQueryString, String contextURL, HashMap params, String outputEncoding, String xPathResult) throws TransformerException {
		String result = null;
		//First create the XCCSession
		initXccSession();
		try {
			// Errors here go through toErrorInfo, while the Object-returning overload uses
			// toTransformerException. The two report messages and locations differ.
			result = xccSession.C(xQueryString, params);
		} catch (RequestException e) {
			throw toLocatedException(toErrorInfo(e, contextURL));
		}
		//Format the output if the option is set
		if (preferences.A("xquery.format.transformer.output", true)) {
			if (result != null) {
				result = ro.dalvetec.exml.I.__.C.C.A(result);
			}
		}
		return result;
	}

	/**
	 * Evaluate an XQuery expression.
	 *
	 * @param xQueryString The XQuery expression.
	 * @param contextURL The URL used to locate errors reported by the evaluation.
	 * @param params XQuery external variables that should be set for this query.
	 * @return The evaluation result.
	 * @throws TransformerException If the evaluation fails.
	 */
	public Object evaluateXQuery(String xQueryString, String contextURL, HashMap params)
			throws TransformerException{
		Object result = null;
		//First create the XCCSession
		initXccSession();
		try {
			result = xccSession.B(xQueryString, params);
		} catch (RequestException e) {
			throw toTransformerException(e, contextURL);
		}
		return result;
	}

	/**
	 * Not supported
	 * @param query
	 * @param contextURL
	 * @return false
	 * @throws ro.dalvetec.exml.I.__.D
	 */
	public boolean validateQuery(String query, String contextURL) throws ro.dalvetec.exml.I.__.D {
		return false;
	}

	/**
	 * Not supported.
	 * @param locator
	 * @throws ro.dalvetec.db.B.J
	 */
	public void addResource(ro.dalvetec.db.nxd.O locator, Object resource) throws ro.dalvetec.db.B.J {
	}

	/**
	 * Get an input stream of the resource
	 * @param locator The resource
	 * @return InputStream
	 */
	public InputStream getInputStream(ro.dalvetec.db.nxd.O locator) throws IOException {
		String resolvedLocator = null;
		try{
			//Build the query based on the database type
			String query = null;
			//Check if document type
			String dbType = (String)locator.A.get(0);

			//The path as the content of a double quoted string literal
			String pathLiteral = toStringLiteralContent(locator.B, '"');
			//The path as the content of a double quoted string literal nested
			//in the single quoted string literal given to xdmp:eval-in
			String nestedPathLiteral = toStringLiteralContent(pathLiteral, '\'');

			//File system document
			if("fs".equals(dbType)){
				query = "xdmp:document-get(\"" + pathLiteral + "\")";
			}
			//Data base document
			else if ("db".equals(dbType)){
				// The doc() call reads from the database the session is connected to.
				query = "doc(\"" + pathLiteral + "\")";
			}
			//Modules
			else{
				// A modules database id of 0 means modules are read from the file system under the
				// modules root. If neither lookup returns anything, the path is retried relative
				// to "Modules/".
				query =
					"let $dbmodule :=\n"+
	                 "  if (xdmp:modules-database() = 0)\n"+
	                 "  then xdmp:document-get(concat(xdmp:modules-root(),\""+pathLiteral+"\"))\n"+
	                 "  else xdmp:eval-in('doc(concat(xdmp:modules-root(), \""+nestedPathLiteral+"\"))',"+
	                 " xdmp:modules-database())\n"+
	                 "return\n"+
					 "    if (count($dbmodule) = 0)\n"+
	                 "    then xdmp:document-get(concat(\"Modules/\",\""+pathLiteral+"\"))\n"+
	                 "    else $dbmodule";
			}
			// No context URL or external variables are passed, so errors from this lookup carry no
			// location.
			K result = (K)evaluateXQuery(query, null, null);
			// Type 3 is a sequence
			if(result != null && result.A().A() == 3
					&& result.E() instanceof K[]){
			//The result was a sequence we need to get the first element
			K[] resultSequence = (K[])result.E();
				// An empty sequence means the document was not found. A first item that is not
				// text, or has a null value, leads to "Cant_open" instead.
				if(resultSequence != null && resultSequence.length > 0){
					//Check the first value, type 4 is a text item
					if(resultSequence[0].A().A() == 4){
						//Set it the text value
						Node item = (Node)resultSequence[0].E();
						if(item != null){
							resolvedLocator = item.getNodeValue();
						}

					}
				}else{
					throw new IOException(e.A("Cant_find_the_specified_file"));
				}
			}
		}catch(TransformerException ex){
			throw new IOException(e.A("Cant_open_the_specified_file") +": "+ex.getMessage());
		}
		if(resolvedLocator == null){
			throw new IOException(e.A("Cant_open_the_specified_file"));
		}
		// The bytes are encoded as UTF-8.
		return new ByteArrayInputStream(resolvedLocator.getBytes("UTF-8"));
	}

	/**
	 * Encodes a value as the content of an XQuery string literal.
	 * @param value The value.
	 * @param quote The quote character delimiting the literal.
	 * @return The literal content.
	 */
	private static String toStringLiteralContent(Object value, char quote) {
		String text = String.valueOf(value);
		String quoteString = String.valueOf(quote);
		// Ampersands become &amp; because XQuery expands entity references inside string literals,
		// and a delimiter quote is escaped by doubling it. For the path a&b"c with '"' this gives
		// a&amp;b""c.
		return text.replace("&", "&amp;").replace(quoteString, quoteString + quoteString);
	}

	/**
	 * Not supported.
	 * @param locator The ID for the resource.
	 * @throws IOException Always.
	 */
	public OutputStream getOutputStream(ro.dalvetec.db.nxd.O locator) throws IOException {
		throw new IOException("Saving not supported");
	}

	/**
	 * The connection is not kept
	 * @return false
	 */
	public boolean isConnected() {
		// Nothing stays open between calls, because each evaluation creates its own XCC session.
		return false;
	}

	/**
	 * Not supported.
	 * @param locator The native resource locator
	 * @throws ro.dalvetec.db.B.J
	 */
	public void removeResource(ro.dalvetec.db.nxd.O locator) throws ro.dalvetec.db.B.J {

	}

	/**
	 * Not suported.
	 * @param locator
	 * @param resource
	 * @throws ro.dalvetec.db.B.J
	 */
	public void saveResource(ro.dalvetec.db.nxd.O locator, String resource) throws ro.dalvetec.db.B.J {
	}

	/**
	 * Creates a MarkLogic XCC Session from the connection parameters.
	 *
	 * @throws TransformerConfigurationException If a connection parameter is missing or invalid.
	 */
	private void initXccSession() throws TransformerConfigurationException, TransformerException {
		//Get the connection parameters

		String remoteHostServer = connection.ÿ();
		String remoteHostPort = connection.Ć();
		String remoteHostUserName = connection.ă();
		String remoteHostPassword = connection.ā();

		//Create the xcc session
		if (remoteHostServer != null && !"".equals(remoteHostServer)) {
			if (remoteHostPort != null && !"".equals(remoteHostPort)) {
				// The password is not checked and may be null or empty. Only the host, port and
				// user name are required, and they are checked in that order.
				if (remoteHostUserName != null && !"".equals(remoteHostUserName)) {
					//Ok, remote host parameters are correct, create the session
					try {
						// A new XCC session is built on every evaluation from the current
						// connection parameters. The port is parsed but not range-checked, so only
						// non-numeric text triggers the configuration error.
						xccSession = new A(remoteHostServer,
								Integer.parseInt(remoteHostPort),
								remoteHostUserName,
								remoteHostPassword);
					}catch (NumberFormatException e) {
						//Invalid port number value
						throw new TransformerConfigurationException("MarkLogic remote host port has an invalid value: " + remoteHostPort);
					} catch (RequestException ex) {
						throw toLocatedException(toErrorInfo(ex, null));
					}
				} else {
					throw new TransformerConfigurationException("MarkLogic username not set.");
				}
			} else {
				throw new TransformerConfigurationException("MarkLogic remote host port not set.");
			}
		} else {
			throw new TransformerConfigurationException("MarkLogic remote host server not set.");
		}
	}

	/**
	 * Convert the XCC exception to an {@link X}.
	 * @param xccException The MarkLogic XCC exception.
	 * @param schemaURL The schema URL.
	 *
	 * @return The error info.
	 */
	private static X toErrorInfo(XccException xccException, String schemaURL) {
		String message = xccException.getMessage();
		X errorInfo = new X(2,
				message, schemaURL);
		Throwable realCause = xccException.getCause();
		XQueryException xqException = null;
		// The exception itself is preferred over its cause when both could be XQueryExceptions.
		if (xccException instanceof XQueryException) {
			xqException = (XQueryException) xccException;
		} else if (realCause instanceof XQueryException) {
			xqException = (XQueryException)realCause;
		}
		if(xqException != null) {
			errorInfo.B(xqException.getFormatString());
			QueryStackFrame[] stack = xqException.getStack();
			//Set the line of the first error
			if (stack != null && stack.length > 0) {
			  // The line of the first stack frame is used, and it is the most specific frame.
			  errorInfo.A(stack[0].getLineNumber());
			}
		}
		return errorInfo;
	}

	/**
	 * Convert the XCC exception to a {@link TransformerException}.
	 * @param xccException The MarkLogic XCC exception.
	 * @param schemaURL The schema URL.
	 *
	 * @return The transformer exception.
	 */
	private static TransformerException toTransformerException(
			XccException xccException, String schemaURL) {
		// Find out the real cause of the problem (the XCC exception can be a
		// wrapper around a better exception)
		Throwable realCause = xccException.getCause();
		XQueryException xqException = null;
		if (xccException instanceof XQueryException) {
			xqException = (XQueryException) xccException;
		} else if (realCause instanceof XQueryException) {
			xqException = (XQueryException)realCause;
		}

		ro.dalvetec.xml.transformer.K locator = null;
		String message = xccException.getMessage();
		if(xqException != null) {
			// If the cause is an XQueryException use this for
			// the location
			message = xqException.getFormatString();
			// The "DBG-REQUESTRECORD" code is reported
			// when a debug session ends
		    if ("DBG-REQUESTRECORD".equals(xqException.getCode()))  {
		      message =
		        "Debugging session has ended prematurely. " + message;
		    }
			QueryStackFrame[] stack = xqException.getStack();
			//If have frames use the first frame which is the most specific
			if (stack != null && stack.length > 0 && stack[0] != null) {
				// The column is -1 because XCC stack frames give only a line number.
				locator =
					new ro.dalvetec.xml.transformer.K(stack[0].getLineNumber(),
							-1,
							schemaURL);
			}
		}

		return new TransformerException(message , locator);

	}

	/**
	 * Convert the error info to a {@link TransformerException}.
	 * @param errorInfo The error info.
	 *
	 * @return The transformer exception.
	 */
	private TransformerException toLocatedException(X errorInfo) {
		TransformerException transEx = new TransformerException(errorInfo.C());
		transEx.setLocator(new ro.dalvetec.xml.transformer.K(errorInfo.B(), errorInfo.L(), errorInfo.D()));
		return transEx;
	}

	/**
	 * Create the properly formatted URL to access the resource.
	 * @param locator The locator.
	 * @return The URL or null if it cannot be created.
	 */
	public URL createResourceURL(ro.dalvetec.db.nxd.O locator) {
		URL url = null;
		try {
			//USe the help fuction to create the external url of the session
			url = ro.dalvetec.db.O.A(getSessionInfo(), locator.A());
			// The corrected string is parsed again, so a correction that yields an invalid URL is
			// logged and null is returned.
			String correctedURLString = URLUtil.correctDBUrl(url.toExternalForm());
			url =  new URL(correctedURLString);
		} catch (MalformedURLException e) {
			logger.error(e, e);
			return null;
		}
		return url;
	}

	/**
	 * Create a locator from a string of the form "type/path".
	 * @param dbStringLocator The string locator.
	 * @return The locator.
	 */
	public ro.dalvetec.db.nxd.O createNXDLocator(String dbStringLocator) {
		// The string is split at the first '/', so "db/a/b.xml" gives type "db" and path
		// "a/b.xml". Without a '/', indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		int queryStringSeparatorIndx = dbStringLocator.indexOf('/');
		String DBStringType = dbStringLocator.substring(0, queryStringSeparatorIndx);
		String locatorAsString = dbStringLocator.substring(queryStringSeparatorIndx + 1);
		ro.dalvetec.db.nxd.O resourceLocator = new ro.dalvetec.db.nxd.O(locatorAsString);
		//Create the type list of this locator
		ArrayList types = new ArrayList(1);
		types.add(DBStringType);
		resourceLocator.A = types;
		return resourceLocator;
	}

	/**
	 * Creates a string properly formatted for use in an URL to
	 * access a resource.
	 * @param databaseName The type of database, fs, db or modules
	 * @param locatorAsString The string representation of the locator.
	 * @return a properly formatted url as a String
	 */
	public String createResourceURL(String databaseName, String locatorAsString) {
		//Create a new resource locator using the parameters
		ro.dalvetec.db.nxd.O resourceLocator = createNXDLocator(databaseName + "/" + locatorAsString);
		//Return the URL of the newly created loctor
		URL url = createResourceURL(resourceLocator);
		if (url != null) {
			return url.toExternalForm();
		} else {
			return null;
		}
	}

}
