/*
 * Builds a scrollable panel showing an image, taken either from an Image or decoded from a VFS
 * file.
 */
package org.talvofen.util;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.talvofen.vfs.VFSFile;

public class ImagePreviewPanel extends JPanel
{

    public ImagePreviewPanel(Image source)
    {
        super(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(new JLabel(new ImageIcon(source)));
        add(scrollPane, BorderLayout.CENTER);
    }

    public static ImagePreviewPanel createInstance(VFSFile file)
    {
        try
        {
            ImagePreviewPanel panel;
            // The stream is closed before completePendingCommand runs on the file's file system.
            try (InputStream in = file.getInputStream())
            {
                panel = new ImagePreviewPanel(
                        ImageIO.read(in));
            }
            file.getFileSystem().completePendingCommand();
            return panel;
        }
        catch (Exception e)
        {
            // Any failure, whether opening, decoding or completing the command, yields null after
            // printing the trace.
            e.printStackTrace();
            return null;
        }
    }
}
