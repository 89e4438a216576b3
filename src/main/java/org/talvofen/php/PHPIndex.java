/*
 * Process-wide index of PHP top-level classes, interfaces and functions keyed by lowercase name,
 * plus a per-file cache of parsed documents. Documents come either from editor text, through
 * getDocument(CodeEditor) or setDocument, or from reading the file when its cache entry is empty
 * or older than the file. add(VFSFile) merges a file's document into the name maps; a later
 * declaration of the same name replaces the earlier one. When a project is created, projectOpened
 * registers a FileAnalyser that feeds PHP-typed files into the index. createLocal returns a
 * layered storage that falls back to this index.
 */
package org.talvofen.php;

import gatchan.phpparser.parser.PHPParser;
import gatchan.phpparser.parser.PHPParserListener;
import gatchan.phpparser.parser.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;

import org.talvofen.FileAnalyser;
import org.talvofen.FileContext;
import org.talvofen.ServiceProvider;
import org.talvofen.editor.CodeEditor;
import org.talvofen.event.ApplicationHandler;
import org.talvofen.event.EventBus;
import org.talvofen.event.EventHandler;
import org.talvofen.event.ProjectCreatedEvent;
import org.talvofen.vfs.ReadAccess;
import org.talvofen.vfs.VFSFile;

public class PHPIndex implements PHPInformationStorage {

    private Map<String, ClassDeclaration> classes = new HashMap<String, ClassDeclaration>();
    private Map<String, InterfaceDeclaration> interfaces = new HashMap<String, InterfaceDeclaration>();
    private Map<String, MethodDeclaration> methods = new HashMap<String, MethodDeclaration>();
    private Map<VFSFile, PHPDocumentEntry> file2doc = new HashMap<VFSFile, PHPDocumentEntry>();

    private static PHPIndex instance;

    /**
     * The event bus registration happens only when the instance is first created, so the handler
     * is added once.
     */
    public static PHPIndex getInstance() {
        if (instance == null) {
            instance = new PHPIndex();
            // add it to the event bus
            EventBus.getInstance().add(new ApplicationHandler(instance));
        }
        return instance;
    }

    @Override
    public PHPInformationStorage createLocal() {
        return new PHPInformationStorageImpl(getInstance());
    }

    private PHPIndex() {
    }

    @Override
    public void add(PHPDocument doc) {
        // Only classes, interfaces and functions among the top-level items are indexed; other
        // items are skipped.
        for (int i = 0; i < doc.size(); i++) {
            Outlineable o = doc.get(i);
            if (o instanceof ClassDeclaration) {
                ClassDeclaration decl = (ClassDeclaration) o;
                // Keys are lowercased here and in the lookups, so getClass("MyClass") finds a
                // class declared as myclass. Two files declaring the same name leave only the one
                // added last.
                classes.put(decl.getClassHeader().getNameLowerCase(), decl);

            } else if (o instanceof InterfaceDeclaration) {
                InterfaceDeclaration decl = (InterfaceDeclaration) o;
                interfaces.put(decl.getNameLowerCase(), decl);

            } else if (o instanceof MethodDeclaration) {
                MethodDeclaration decl = (MethodDeclaration) o;
                methods.put(decl.getName().toLowerCase(), decl);
            }
        }
    }

    public void add(VFSFile file) {
        // getDocument may re-parse the file from disk before the declarations are merged.
        PHPDocument doc = getDocument(file);
        // the document stays null when the file could not be parsed
        if (doc != null) {
            add(doc);
        }
    }

    @Override
    public ClassDeclaration getClass(String name) {
        return classes.get(name.toLowerCase());
    }

    @Override
    public InterfaceDeclaration getInterface(String name) {
        return interfaces.get(name.toLowerCase());
    }

    @Override
    public MethodDeclaration getMethod(String name) {
        return methods.get(name.toLowerCase());
    }

    @Override
    public Collection<MethodDeclaration> getMethods() {
        return methods.values();
    }

    @Override
    public Collection<ClassDeclaration> getClasses() {
        return classes.values();
    }

    @Override
    public Collection<InterfaceDeclaration> getInterfaces() {
        return interfaces.values();
    }

    @Override
    public List<Outlineable> getTopLevelElements() {
        List<Outlineable> result = new ArrayList<Outlineable>();
        result.addAll(classes.values());
        result.addAll(interfaces.values());
        result.addAll(methods.values());
        return result;
    }

    /**
     * Parses the editor's live text. If parsing fails, doc stays null and null is stored for the
     * file. add(file) then finds no document and reads and parses the file itself.
     */
    public PHPDocument getDocument(CodeEditor editor) {
        VFSFile file = editor.getFile();
        PHPDocument doc = null;

        try {
            // Without a file the path is empty and nothing is cached.
            doc = parse(new StringReader(editor.getSyntaxArea().getText()), file != null ? file.getPath() : "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (file != null) {
            getInstance().setDocument(file, doc);
        }
        return doc;
    }

    public PHPDocument getDocument(VFSFile file) {
        // An entry is created on first request for a file and kept in the map from then on.
        PHPDocumentEntry entry = file2doc.get(file);
        if (entry == null) {
            entry = new PHPDocumentEntry(file);
            file2doc.put(file, entry);
        }
        return entry.getDocument();
    }

    public void setDocument(VFSFile file, PHPDocument doc) {
        System.out.println("file = " + file);
        PHPDocumentEntry entry = file2doc.get(file);
        if (entry == null) {
            entry = new PHPDocumentEntry(file);
            file2doc.put(file, entry);
        }
        // Stamping the current time makes the editor text count as fresh until the file's own
        // timestamp passes it. Example: stamped at 1000, a file last modified at 900 is not
        // re-read, but after a save at 1200, getDocument parses the file again.
        entry.lastModified = System.currentTimeMillis();
        entry.doc = doc;

        // Goes through getDocument, which returns the document just set unless the file is already
        // newer, and merges its declarations into the maps.
        add(file);
    }

    public static PHPDocument parse(Reader in, String path) throws ParseException {
        return parse(in, path, null);
    }

    /**
     * PHP 5 syntax is enabled and the parser's scope is copied onto the document. A ParseException
     * propagates to the caller, and the listener, when given, receives error events while parsing.
     */
    public static PHPDocument parse(Reader in, String path, PHPParserListener listener) throws ParseException {
        PHPParser parser = new PHPParser();
        if (listener != null) {
            parser.addParserListener(listener);
        }
        parser.setPath(path);
        parser.setPhp5Enabled(true);
        parser.parse(in);
        PHPDocument doc = parser.getPHPDocument();
        doc.setScope(parser.scope);
        return doc;
    }

    /**
     * Linear scan comparing cached documents with equals; returns null when no entry holds the
     * document.
     */
    public VFSFile getDocumentFile(PHPDocument doc) {
        for (Map.Entry<VFSFile, PHPDocumentEntry> entry : file2doc.entrySet()) {
            if (entry.getValue().doc != null && entry.getValue().doc.equals(doc)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private class PHPDocumentEntry {

        PHPDocument doc;
        VFSFile file;
        long lastModified;

        public PHPDocumentEntry(VFSFile file) {
            this.file = file;
        }

        public PHPDocument getDocument() {
            // Re-parses when there is no document yet or the file's timestamp is newer than the
            // entry's stamp.
            if (doc == null || lastModified < file.lastModified()) {
                parse();
            }
            return doc;
        }

        void parse() {
            // The document is assigned inside the read callback; on a ParseException the previous
            // document stays in place.
            new ReadAccess(file) {
                @Override
                protected void read(InputStream in) throws IOException {
                    try {
                        PHPDocumentEntry.this.doc = PHPIndex.parse(new InputStreamReader(in), PHPDocumentEntry.this.file.getPath());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    @EventHandler(ProjectCreatedEvent.class)
    public void projectOpened(ProjectCreatedEvent e) {
        // Registers the analyser in the new project's lookup under the FileAnalyser type.
        e.getProject().getLookup().register(FileAnalyser.class, new PHPFileAnalyser());
    }

    private class PHPFileAnalyser implements FileAnalyser, ServiceProvider {
        @Override
        public void analyse(VFSFile file, FileContext ctx) {
            // The file context is not used; both entry points simply add the file to the shared
            // index.
            analyse(file);
        }

        @Override
        public void analyse(VFSFile file) {
            PHPIndex.getInstance().add(file);
        }

        @Override
        public Object getService(Object context) {
            // Offers itself only for VFSFile contexts whose MIME type contains "php", such as
            // application/x-php; any other context gets null.
            if (context instanceof VFSFile) {
                VFSFile file = (VFSFile) context;
                if (file.getMimeType().contains("php")) {
                    return this;
                }
            }
            return null;
        }
    }
}
