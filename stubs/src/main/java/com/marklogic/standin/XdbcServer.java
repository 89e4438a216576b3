// Stand-in for a MarkLogic server (none can be had here): a loopback XDBC server for the MarkLogic XCC
// library, which evaluates each query with Saxon-HE over documents in a folder. It checks no credentials.
package com.marklogic.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.sf.saxon.s9api.ExtensionFunction;
import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.ItemTypeFactory;
import net.sf.saxon.s9api.OccurrenceIndicator;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.SequenceType;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmEmptySequence;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.s9api.streams.Steps;

/**
 * Serves POST /eval of the XDBC protocol on 127.0.0.1. The files under the root folder stand for the server's
 * file system (xdmp:document-get, an error for a missing file); the database with id N holds the documents under root/databases/N (doc(),
 * xdmp:eval-in); queries run in database 1; xdmp:modules-database() and xdmp:modules-root() answer the
 * settings given. In these databases, as in MarkLogic, doc() of a missing document is the empty sequence.
 */
public class XdbcServer implements Closeable {
  private static final String XDMP = "http://marklogic.com/xdmp";
  private static final String STANDIN = "urn:xdbc-stand-in";
  private static final String BOUNDARY = "XDBC-STAND-IN";

  private final File root;
  private final long modulesDatabase;
  private final String modulesRoot;
  private final ServerSocket server;
  private final Processor processor = new Processor(false);
  private final ThreadLocal<Long> database = ThreadLocal.withInitial(() -> 1L);

  public XdbcServer(int port, File root, long modulesDatabase, String modulesRoot) throws IOException {
    this.root = root.getCanonicalFile();
    this.modulesDatabase = modulesDatabase;
    this.modulesRoot = modulesRoot;
    SequenceType string = SequenceType.makeSequenceType(ItemType.STRING, OccurrenceIndicator.ONE);
    SequenceType atomic = SequenceType.makeSequenceType(ItemType.ANY_ATOMIC_VALUE, OccurrenceIndicator.ONE);
    SequenceType items = SequenceType.makeSequenceType(ItemType.ANY_ITEM, OccurrenceIndicator.ZERO_OR_MORE);
    // Only the one-argument form of xdmp:document-get is registered here, so a call that also
    // passes an options argument, which MarkLogic accepts, fails to compile in this stub.
    function(XDMP, "document-get", items, args -> {
      File file = file(args[0].toString());
      if (!file.isFile()) {
        throw new SaxonApiException("SVC-FILOPN: File open error: " + args[0]);
      }
      return document(file);
    }, string);
    function(XDMP, "modules-database", atomic, args -> new XdmAtomicValue(modulesDatabase));
    function(XDMP, "modules-root", atomic, args -> new XdmAtomicValue(modulesRoot));
    // xdmp:eval-in is registered with just the query and the database id, and the query always
    // runs with an empty variable map. MarkLogic's xdmp:eval-in also takes external variables and
    // options as further arguments.
    function(XDMP, "eval-in", items, args -> evaluate(args[0].toString(), new HashMap<>(),
        Long.parseLong(((XdmItem) args[1]).getStringValue())), string, atomic);
    function(STANDIN, "doc", items, args -> document(file(new File(databaseFolder(database.get()),
        args[0].toString().replaceFirst("^/+", "")).getPath())), string);
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(this::accept, "XDBC stand-in");
    acceptor.setDaemon(true);
    acceptor.start();
  }

  private interface Body {
    XdmValue call(XdmValue[] args) throws SaxonApiException;
  }

  private void function(String namespace, String name, SequenceType result, Body body, SequenceType... args) {
    processor.registerExtensionFunction(new ExtensionFunction() {
      public QName getName() {
        return new QName(namespace, name);
      }

      public SequenceType getResultType() {
        return result;
      }

      public SequenceType[] getArgumentTypes() {
        return args;
      }

      public XdmValue call(XdmValue[] arguments) throws SaxonApiException {
        return body.call(arguments);
      }
    });
  }

  public int getPort() {
    return server.getLocalPort();
  }

  public void close() throws IOException {
    server.close();
  }

  private File databaseFolder(long id) {
    return new File(root, "databases/" + id);
  }

  /** A path of the server's file system: relative to the root folder, and never outside it. */
  private File file(String path) throws SaxonApiException {
    try {
      // MarkLogic reads the host's own file system. Here a path is resolved under the root folder,
      // unless it is already an absolute path inside that folder, and a path that leads out of the
      // root is refused with SVC-FILOPN.
      File file = new File(path).isAbsolute() && path.startsWith(root.getPath()) ? new File(path)
          : new File(root, path.replaceFirst("^/+", ""));
      file = file.getCanonicalFile();
      if (!file.toPath().startsWith(root.toPath())) {
        throw new SaxonApiException("SVC-FILOPN: File " + path + " is outside the server's files");
      }
      return file;
    } catch (IOException e) {
      throw new SaxonApiException(e);
    }
  }

  /** The file as a document: XML when it parses, else (as MarkLogic stores other text) a text document. */
  private XdmValue document(File file) throws SaxonApiException {
    if (!file.isFile()) {
      return XdmEmptySequence.getInstance();
    }
    try {
      return processor.newDocumentBuilder().build(file);
    } catch (SaxonApiException notXml) {
      try {
        XQueryEvaluator text = processor.newXQueryCompiler()
            .compile("declare variable $t external; document { text { $t } }").load();
        text.setExternalVariable(new QName("t"), new XdmAtomicValue(
            new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        return text.evaluate();
      } catch (IOException e) {
        throw new SaxonApiException(e);
      }
    }
  }

  /** Evaluates a query in a database; its doc() calls read that database. */
  XdmValue evaluate(String query, Map<QName, XdmValue> variables, long databaseId) throws SaxonApiException {
    XQueryCompiler compiler = processor.newXQueryCompiler();
    compiler.declareNamespace("xdmp", XDMP);
    compiler.declareNamespace("standin", STANDIN);
    // A query declared as 1.0-ml is compiled by Saxon as standard XQuery 3.1, so MarkLogic's own
    // extensions to that dialect are not understood. Every doc( call, with or without the fn:
    // prefix, is also sent to standin:doc so that it reads the current database folder.
    String rewritten = query.replaceFirst("^(\\s*xquery\\s+version\\s+)[\"']1\\.0-ml[\"']", "$1\"3.1\"")
        .replaceAll("(?<![\\w.:$-])(fn:)?doc(\\s*\\()", "standin:doc$2");
    XQueryEvaluator evaluator = compiler.compile(rewritten).load();
    for (Map.Entry<QName, XdmValue> variable : variables.entrySet()) {
      evaluator.setExternalVariable(variable.getKey(), variable.getValue());
    }
    Long previous = database.get();
    database.set(databaseId);
    try {
      return evaluator.evaluate();
    } finally {
      database.set(previous);
    }
  }

  private void accept() {
    while (!server.isClosed()) {
      try {
        Socket socket = server.accept();
        Thread connection = new Thread(() -> serve(socket), "XDBC stand-in connection");
        connection.setDaemon(true);
        connection.start();
      } catch (IOException e) {
        // closed
      }
    }
  }

  /** Answers the requests of one connection until the client closes it. */
  private void serve(Socket socket) {
    try (Socket s = socket; InputStream in = new BufferedInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream()) {
      String requestLine;
      while ((requestLine = line(in)) != null) {
        int length = 0;
        for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
          if (header.toLowerCase().startsWith("content-length:")) {
            length = Integer.parseInt(header.substring(15).trim());
          }
        }
        byte[] body = in.readNBytes(length);
        // Only POST /eval is answered. A MarkLogic XDBC server also serves other request paths,
        // but these get 404 in this stub after their body has been read and dropped.
        if (!requestLine.startsWith("POST /eval ")) {
          respond(out, "404 Not Found", "text/plain", "Only /eval is served".getBytes(StandardCharsets.UTF_8));
          continue;
        }
        answer(form(new String(body, StandardCharsets.ISO_8859_1)), out);
      }
    } catch (IOException e) {
      // connection ended
    }
  }

  private static String line(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c = in.read(); c != '\n'; c = in.read()) {
      if (c == -1) {
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
      }
      line.write(c);
    }
    return line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
  }

  private static Map<String, String> form(String body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  /** Evaluates the request's query with its external variables (evnN, evlN, evtN, evvN) and writes the answer. */
  private void answer(Map<String, String> request, OutputStream out) throws IOException {
    String query = request.getOrDefault("xquery", "");
    try {
      Map<QName, XdmValue> variables = new HashMap<>();
      ItemTypeFactory types = new ItemTypeFactory(processor);
      for (int i = 0; request.containsKey("evl" + i); i++) {
        String type = request.getOrDefault("evt" + i, "xs:string").replaceFirst("^xs:", "");
        variables.put(new QName(request.getOrDefault("evn" + i, ""), request.get("evl" + i)), new XdmAtomicValue(
            request.get("evv" + i), types.getAtomicType(new QName("http://www.w3.org/2001/XMLSchema", type))));
      }
      StringBuilder body = new StringBuilder();
      for (XdmItem item : evaluate(query, variables, 1)) {
        String kind = item instanceof XdmNode ? kind((XdmNode) item) : null;
        boolean xml = kind != null && !kind.equals("text()") && !kind.equals("attribute()");
        body.append("\n--").append(BOUNDARY).append("\nContent-Type: ").append(xml ? "text/xml" : "text/plain")
            .append("\nX-Primitive: ").append(kind != null ? kind
                : ((XdmAtomicValue) item).getPrimitiveTypeName().getLocalName())
            .append("\n\n").append(xml ? serialize((XdmNode) item) : item.getStringValue());
      }
      body.append("\n--").append(BOUNDARY).append("--\n");
      respond(out, "200 OK", "multipart/mixed; boundary=" + BOUNDARY, body.toString().getBytes(StandardCharsets.UTF_8));
    } catch (SaxonApiException e) {
      String code = e.getErrorCode() != null ? e.getErrorCode().getLocalName() : "XDMP-UNEXPECTED";
      Throwable cause = e;
      while (cause.getCause() != null && cause.getCause().getMessage() != null) {
        cause = cause.getCause();
      }
      String message = cause.getMessage();
      int colon = message.indexOf(": ");
      if (message.startsWith("SVC-") && colon > 0) {
        code = message.substring(0, colon);
        message = message.substring(colon + 2);
      }
      String error = "<error:error xmlns:error=\"http://marklogic.com/xdmp/error\">"
          + element("code", code) + element("name", "err:" + code) + element("xquery-version", "1.0-ml")
          + element("message", message) + element("format-string", code + ": " + message)
          + element("retryable", "false") + element("expr", "") + "<error:data/>"
          + "<error:stack><error:frame>" + element("uri", "/eval") + element("line", String.valueOf(Math.max(e.getLineNumber(), 1)))
          + element("xquery-version", "1.0-ml") + "</error:frame></error:stack></error:error>";
      respond(out, "500 Internal Server Error", "text/xml", error.getBytes(StandardCharsets.UTF_8));
    }
  }

  private String serialize(XdmNode node) throws SaxonApiException {
    StringWriter text = new StringWriter();
    Serializer serializer = processor.newSerializer(text);
    serializer.setOutputProperty(Serializer.Property.OMIT_XML_DECLARATION, "yes");
    serializer.setOutputProperty(Serializer.Property.INDENT, "no");
    serializer.serializeNode(node);
    return text.toString();
  }

  private static String kind(XdmNode node) {
    switch (node.getNodeKind()) {
      case DOCUMENT: return node.select(Steps.child()).allMatch(child -> kind(child).equals("text()")) ? "text()"
          : "document-node()";
      case ELEMENT: return "element()";
      case ATTRIBUTE: return "attribute()";
      case COMMENT: return "comment()";
      case PROCESSING_INSTRUCTION: return "processing-instruction()";
      default: return "text()";
    }
  }

  private static String element(String name, String text) {
    return "<error:" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</error:" + name + ">";
  }

  private static void respond(OutputStream out, String status, String contentType, byte[] body) throws IOException {
    out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + body.length
        + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(body);
    out.flush();
  }

  /** Usage: XdbcServer [--port 8000] [--modules-database 0] [--modules-root modules/] ROOT_FOLDER */
  public static void main(String[] args) throws Exception {
    int port = 8000;
    long modules = 0;
    String modulesRoot = "modules/";
    String folder = ".";
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "--port": port = Integer.parseInt(args[++i]); break;
        case "--modules-database": modules = Long.parseLong(args[++i]); break;
        case "--modules-root": modulesRoot = args[++i]; break;
        default: folder = args[i];
      }
    }
    XdbcServer server = new XdbcServer(port, new File(folder), modules, modulesRoot);
    System.out.println("XDBC stand-in on 127.0.0.1:" + server.getPort() + ", files in " + server.root);
    Thread.currentThread().join();
  }
}
