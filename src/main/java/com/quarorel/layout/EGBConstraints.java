/*
 * A GridBagConstraints whose fields can be set from "key:value;" strings, with named styles kept
 * in a map and applied by id. The fluent xy/xyw/xyh/xywh methods set the cell and span and return
 * this, so one instance is reused across add calls and settings accumulate until normalize resets
 * them and reapplies the "-default" style. The installGap methods add struts along column 0 and
 * row 0 to make fixed row and column gaps; debugMode swaps the struts for colored panels.
 */
package com.quarorel.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <code>EGBConstraints</code> extends <code>GridBagConstraints</code> and
 * offers helpers to configure constraints using strings.
 */
public class EGBConstraints extends GridBagConstraints {
	
	/**
	 * Maps a style id to its unparsed code string; the String constructor stores its code under
	 * "-default", which normalize reapplies.
	 */
	private HashMap styles = new HashMap();
	private boolean debugMode = false;

	public EGBConstraints() {
	}
	
	public EGBConstraints(String code) {
		this();
		// encode runs before the code is stored, so a code that throws is never kept as the
		// default style.
		encode(code);
		styles.put("-default", code);
	}
	
	public EGBConstraints(JComponent parent, String rows, String cols) {
		this();
		installGap(parent, rows, cols);
	}

	public EGBConstraints(JComponent parent, String code, String rows, String cols) {
		this(code);
		installGap(parent, rows, cols);
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Struts go at every even index below the counts: rows = 5 gives vertical struts at rows 0, 2
	 * and 4 of column 0. xy rewrites this object's gridx and gridy, so afterwards they hold the
	 * last strut's cell.
	 */
	public void installGap(JComponent c, int rows, int cols, int rowGap, int colGap) {
		for (int i = 0 ; i < rows ; i += 2) {
			c.add(createVerticalStrut(rowGap), xy(0, i));
		}

		for (int i = 0 ; i < cols ; i += 2) {
			c.add(createHorizontalStrut(colGap), xy(i, 0));
		}
	}
	
	public void installGap(JComponent c, String rows, String cols) {
		installRowGap(c, rows);
		installColumnGap(c, cols);
	}

	/**
	 * The n-th comma-separated token sizes row n, counting from 1. Tokens that are "pref" or not
	 * integers add nothing but still advance the row: "pref, 8, 4" puts an 8 strut at row 2 and a
	 * 4 strut at row 3.
	 */
	public void installRowGap(JComponent c, String rows) {
		StringTokenizer st = new StringTokenizer(rows, ",");
		int row = 1;
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (!token.equalsIgnoreCase("pref")) {
				try {
					int width = Integer.parseInt(token);
					c.add(createVerticalStrut(width), xy(0, row));
				} catch (Exception ex) {
				}
			}
			row++;
		}
	}
	
	/**
	 * Same scheme as installRowGap, but each number becomes the width of a horizontal strut in row
	 * 0.
	 */
	public void installColumnGap(JComponent c, String cols) {
		StringTokenizer st = new StringTokenizer(cols, ",");
		int col = 1;
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (!token.equalsIgnoreCase("pref")) {
				try {
					int height = Integer.parseInt(token);
					c.add(createHorizontalStrut(height), xy(col, 0));
				} catch (Exception ex) {
				}
			}
			col++;
		}
	}

	/**
	 * In debug mode the gap becomes a red panel five pixels wide, so it shows on screen; otherwise
	 * it is an invisible Box strut.
	 */
	private Component createVerticalStrut(int height) {
		if (debugMode) {
			JPanel comp = new JPanel();
			comp.setPreferredSize(new Dimension(5, height));
			comp.setMinimumSize(new Dimension(5, height));
			comp.setBackground(Color.RED);
			comp.setOpaque(true);
			return comp;
		}
		
	    return Box.createVerticalStrut(height);
	}
	
	private Component createHorizontalStrut(int width) {
		if (debugMode) {
			JPanel comp = new JPanel();
			comp.setPreferredSize(new Dimension(width, 5));
			comp.setMinimumSize(new Dimension(width,5));
			comp.setBackground(Color.BLUE);
			comp.setOpaque(true);
			return comp;
		}
		
	    return Box.createHorizontalStrut(width);
	}

	public EGBConstraints encodeStyle(String id) {
		// Parts are split on a comma followed by whitespace and encoded in order, so later parts
		// override earlier ones. An id with no stored style leaves get returning null, and split
		// then throws NullPointerException.
		String[] styles = ((String)this.styles.get(id)).split(",\\s+");
		for (int i = 0; i < styles.length; i++) {
			encode(styles[i]);
		}

		return this;
	}
	
	/**
	 * Replaces any code already stored under the id; the code is not parsed until a style lookup
	 * encodes it.
	 */
	public void addStyle(String id, String code) {
		styles.put(id, code);
	}
	
	public EGBConstraints xy(int x, int y) {
		this.gridx = x;
		this.gridy = y;
		return this;
	}
	
	/**
	 * The code is applied after the position, so an x or y key in it overrides the arguments.
	 */
	public EGBConstraints xy(int x, int y, String code) {
		xy(x, y);
		encode(code);
		return this;
	}
	
	public EGBConstraints xyw(int x, int y, int w) {
		xy(x, y);
		this.gridwidth = w;
		return this;
	}
	
	public EGBConstraints xyw(int x, int y, int w, String code) {
		xyw(x, y, w);
		encode(code);
		return this;
	}
	
	public EGBConstraints xyh(int x, int y, int h) {
		xy(x, y);
		this.gridheight = h;
		return this;
	}
	
	public EGBConstraints xyh(int x, int y, int h, String code) {
		xyh(x, y, h);
		encode(code);
		return this;
	}
	
	public EGBConstraints xywh(int x, int y, int w, int h) {
		xyw(x, y, w);
		this.gridheight = h;
		return this;
	}
	
	public EGBConstraints xywh(int x, int y, int w, int h, String code) {
		xywh(x, y, w, h);
		encode(code);
		return this;
	}
	
	/**
	 * Restores the values a fresh GridBagConstraints starts with, then reapplies the "-default"
	 * style if the String constructor stored one.
	 */
	public void normalize() {
		this.gridx = RELATIVE;
		this.gridy = RELATIVE;
		this.gridwidth = 1;
		this.gridheight = 1;
		this.weightx = 0.0;
		this.weighty = 0.0;
		this.anchor = CENTER;
		this.fill = NONE;
		this.insets = new Insets(0, 0, 0, 0);
		this.ipadx = 0;
		this.ipady = 0;
		
		if (styles.get("-default") != null) {
			encodeStyle("-default");
		}
		
	}
	
	public EGBConstraints encode(String code) {
		// Both ':' and ';' are delimiters, so tokens pair up by position only: "x:1;y:2" reads
		// x=1, y=2. A key with no value makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(code, ":;");
		while (st.hasMoreTokens()) {
			String key = st.nextToken().trim();
			String value = st.nextToken().trim();
			
			if (key.equals("x") || key.equals("col") || key.equals("gridx")) {
				if (value.equals("relative")) {
					gridx = RELATIVE;
				} else {
					gridx = Integer.parseInt(value);	
				}
			} else if (key.equals("y") || key.equals("row") || key.equals("gridy")) {
				if (value.equals("relative")) {
					gridy = RELATIVE;
				} else {
					gridy = Integer.parseInt(value);	
				}
			} else if (key.equals("style")) {
				// The named style is applied at this point, so keys that follow it in the same
				// code override its settings.
				encodeStyle(value);
			} else if (key.equals("ipadx")) {
				ipadx = Integer.parseInt(value);
			} else if (key.equals("ipady")) {
				ipady = Integer.parseInt(value);
			} else if (key.equals("rowspan") || key.equals("gridheight")) {
				if (value.equals("relative")) {
					gridheight = RELATIVE;
				} else if (value.equals("remainder")) {
					gridheight = REMAINDER;
				} else {
					gridheight = Integer.parseInt(value);
				}
			} else if (key.equals("colspan") || key.equals("gridwidth") ) {
				if (value.equals("relative")) {
					gridwidth = RELATIVE;
				} else if (value.equals("remainder")) {
					gridwidth = REMAINDER;
				} else {
					gridwidth = Integer.parseInt(value);
				}
			} else if (key.equals("weightx")) {
				weightx = Double.parseDouble(value);
			} else if (key.equals("weighty") || key.equals("weigthy")) {
				weighty = Double.parseDouble(value);
			} else if (key.equals("padding")) {
				// One value sets both pads; two set vertical first: "2 6" gives ipady 2, ipadx 6.
				String[] padding = value.split("\\s+");
				switch (padding.length) {
				case 1:
					ipadx = ipady = Integer.parseInt(padding[0]);
					break;
				
				case 2:
					ipady = Integer.parseInt(padding[0]);
					ipadx = Integer.parseInt(padding[1]);
					break;
					
				default:
					throw new IllegalArgumentException("Invalid usage of 'padding': " + value);
				}
			} else if (key.equals("margin") || key.equals("insets")) {
				// Two values give Insets(v, h, v, h): "4 8" means top and bottom 4, left and right
				// 8. Four values pass straight to Insets as top, left, bottom, right.
				String[] padding = value.split("\\s+");
				switch (padding.length) {
				case 1: {
					int pad = Integer.parseInt(padding[0]);
					insets = new Insets(pad, pad, pad, pad);
					break;
					}

				case 2: {
						int vpad = Integer.parseInt(padding[0]);
						int hpad = Integer.parseInt(padding[1]);
						insets = new Insets(vpad, hpad, vpad, hpad);
						break;
					}

				case 4:
					insets = new Insets(Integer.parseInt(padding[0]),
								Integer.parseInt(padding[1]),
								Integer.parseInt(padding[2]),
								Integer.parseInt(padding[3]));
					break;

				default:
					throw new IllegalArgumentException("Invalid usage of '" + key + "': " + value);
				}
			} else if (key.equals("fill")) {
				// fill also sets the weights; "vertical" and "horizontal" set only one axis and
				// leave the other weight as it was. A weight key placed after fill overrides the
				// weight fill set.
				if (value.equals("both")) {
					fill = BOTH;
					weightx = 1.0;
					weighty = 1.0;
				} else if (value.equals("none")) {
					fill = NONE;
					weightx = 0.0;
					weighty = 0.0;
				} else if (value.equals("vertical")) {
					fill = VERTICAL;
					weighty = 1.0;
				} else if (value.equals("horizontal")) {
					fill = HORIZONTAL;
					weightx = 1.0;
				} else {
					throw new IllegalArgumentException("Invalid usage of '" + key + "': " + value);
				}
			} else if (key.equals("anchor")) {
				if (value.equals("center")) {
					anchor = CENTER;
				} else if (value.equals("first_line_start")) {
					anchor = FIRST_LINE_START;
				} else if (value.equals("first_line_end")) {
					anchor = FIRST_LINE_END;
				} else if (value.equals("page_start")) {
					anchor = PAGE_START;
				} else if (value.equals("page_end")) {
					anchor = PAGE_END;
				} else if (value.equals("line_start")) {
					anchor = LINE_START;
				} else if (value.equals("line_end")) {
					anchor = LINE_END;
				} else if (value.equals("last_line_start")) {
					anchor = LAST_LINE_START;
				} else if (value.equals("last_line_end")) {
					anchor = LAST_LINE_END;
				} else {
					throw new IllegalArgumentException("Invalid usage of '" + key + "': " + value);
				}
			} else {
				// Keys before the unknown one are already applied, so the object is left partly
				// updated when this throws.
				throw new IllegalArgumentException("Unknown setting: '" + key + "': " + value);
			}
		}
		
		return this;
	}
}
