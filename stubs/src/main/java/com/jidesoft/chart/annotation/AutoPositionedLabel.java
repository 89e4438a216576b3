// Stand-in for the commercial JIDE Charts class com.jidesoft.chart.annotation.AutoPositionedLabel (not served):
// a plain version written from the stock client's callers.
package com.jidesoft.chart.annotation;

import java.awt.Color;
import java.awt.Font;

/** A text (HTML allowed) with a colour and font, placed by the chart, such as an axis label. */
public class AutoPositionedLabel {
    private final String text;
    private final Color color;
    private Font font;

    public AutoPositionedLabel(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public Color getColor() {
        return color;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
