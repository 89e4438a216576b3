/*
 * Copies the full text of a JTextComponent to and from a map entry under one key; unlike the live
 * mappers it offers no change notification.
 */
package com.quarorel.binding.mapper;

import com.quarorel.binding.Mapper;

import java.util.Map;

import javax.swing.text.JTextComponent;

/**
 * This mapper handles {@link javax.swing.text.JTextComponent}s.
 */
public class TextComponentMapper implements Mapper {

    private String key;
    private JTextComponent comp;

    public TextComponentMapper(String key, JTextComponent comp) {
        this.key = key;
        this.comp = comp;
    }

    @Override
    public void save(Map map) {
        map.put(key, comp.getText());
    }

    @Override
    public void update(Map map) {
        comp.setText((String) map.get(key));
    }
}
