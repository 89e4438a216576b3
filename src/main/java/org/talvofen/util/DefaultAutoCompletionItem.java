/*
 * A plain completion item holding a display name and the code to insert; both can be changed after
 * construction, and toString returns the code.
 */
package org.talvofen.util;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import javax.swing.JComponent;

public class DefaultAutoCompletionItem implements AutoCompletionItem {
    private String code;
    private String displayName;
    
    /**
     * The display name comes first and the code second, the reverse of the field order.
     */
    public DefaultAutoCompletionItem(String displayName, String code) {
        this.displayName = displayName;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
    
    /* (non-Javadoc)
     * @see org.talvofen.util.AutoCompletionItem#style(javax.swing.JComponent)
     */
    public void style(JComponent c) {
        // Only a StyledLabel is styled; the display name is then read as styled-text markup, so it
        // can carry formatting.
        if(!(c instanceof StyledLabel))
            return;
        
        StyledLabel label = (StyledLabel) c;
        StyledLabelBuilder.setStyledText(label, displayName);
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public String toString(){
        return code;
    }
}
