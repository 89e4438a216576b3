/*
 * XStream converter that writes an entry as the text of its URI and, on reading, parses that text
 * and resolves it through FileSystem.getEntry.
 */
package org.talvofen.vfs;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.IOException;
import java.net.URI;

/**
 * Stores VFS entries in registry files by their URI and reads them back through the file system
 * that serves the URI's scheme.
 */
public class VFSConverter implements Converter {

    public boolean canConvert(Class type) {
        // Subtypes of VFSEntry match too, so every concrete entry class uses this converter; null
        // matches nothing.
        return type != null && VFSEntry.class.isAssignableFrom(type);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        writer.setValue(((VFSEntry) source).toURI().toString());
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        try {
            // A malformed URI and a failed lookup both surface as ConversionException, so XStream
            // reports them as read errors.
            return FileSystem.getEntry(new URI(reader.getValue()));
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (java.net.URISyntaxException e) {
            throw new ConversionException(e);
        }
    }
}
