/*
 * Gives an image preview editor for a VFSFile whose detected MIME type is PNG, JPEG or GIF. For
 * any other context it returns null.
 */
package org.talvofen.editor;

import org.talvofen.ServiceProvider;
import org.talvofen.vfs.MimeType;
import org.talvofen.vfs.VFSFile;

public class ImagePreviewEditorProvider implements ServiceProvider
{
	@Override
	public Object getService(Object context)
	{
		if (!(context instanceof VFSFile))
		{
			return null;
		}
		VFSFile file = (VFSFile)context;
		String mimeType = MimeType.getInstance().getMimeType(file);
		if (!"image/png".equals(mimeType)
				&& !"image/jpeg".equals(mimeType)
				&& !"image/gif".equals(mimeType))
		{
			return null;
		}
		return new ImagePreviewEditor(file);
	}
}
