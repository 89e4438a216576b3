/*
 * Modal dialog that lets the user choose among the given PHP variables. Each row shows the access
 * modifier in bold followed by the name without its dollar sign. No banner is shown, the list sits
 * in a scroll pane, and getSelectedVars returns the chosen entries.
 */
package org.talvofen.php.actions;

import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.HeadlessException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.talvofen.SimpleEdit;
import org.talvofen.php.parser.PHPVariable;
import org.talvofen.util.BaseDialog;
import org.talvofen.util.ListModelWrapper;

public class SelectVariablesDialog extends BaseDialog {

    /**
     * Created in the constructor and also used by createContentPanel to build the content.
     */
    private JList varList;

    /**
     * Create a new object of type SelectVariablesDialog.
     * @param vars The variables to choose from
     * @throws HeadlessException If in headless environment
     */
    public SelectVariablesDialog( List<PHPVariable> vars) throws HeadlessException {
        super(SimpleEdit.getMainFrame(), SimpleEdit.getString("editor.php.generate.selectvars"), true);
        varList = new JList(new ListModelWrapper(vars));
        // The styled renderer is reused for every row, so its text is rebuilt on each call.
        varList.setCellRenderer(new StyledListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                StringBuilder builder = new StringBuilder();
                PHPVariable var = (PHPVariable) value;
                // A null or empty modifier gives a plain name. For "private" and "$count", the row
                // reads "private count" with characters 0 to 6 in bold.
                if ( var.getAccessModifier() != null && ! var.getAccessModifier().equals("") ) {
                    builder.append(var.getAccessModifier());
                    // Old ranges are cleared before adding the new one, so ranges from earlier
                    // rows do not pile up.
                    clearStyleRanges();
                    addStyleRange( new StyleRange ( 0, var.getAccessModifier().length(), Font.BOLD, MetalLookAndFeel.getPrimaryControlDarkShadow() ));
                    builder.append(' ');
                }
                builder.append(var.getNameWithoutDollar());
                setText(builder.toString());
                return this;
            }
        });
        varList.requestFocus();
    }

    /**
     * Get the selected Variables
     * @return The selected Variables
     */
    public PHPVariable[] getSelectedVars() {
        // JList returns the selected values in increasing index order; with nothing selected the
        // result is an empty array.
        Object[] selectedValues = varList.getSelectedValues();
        PHPVariable[] vars = new PHPVariable[selectedValues.length];
        for(int i = 0; i < selectedValues.length; i++) {
            vars[i] = (PHPVariable) selectedValues[i];
        }
        return vars;
    }

    @Override
    public JComponent createBannerPanel() {
        // Returning null leaves the dialog without a banner.
        return null;
    }

    @Override
    public JComponent createContentPanel() {
        JPanel contentPanel = new JPanel( new BorderLayout());
        contentPanel.add(new JScrollPane(varList), BorderLayout.CENTER);
        return contentPanel;
    }
}
