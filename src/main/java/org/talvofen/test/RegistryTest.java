/*
 * Copies every entry of a properties file into the core registry as string values, then stores the
 * registry.
 */
package org.talvofen.test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.talvofen.Registry;

public class RegistryTest {
  public static void main(String args[]) {
    Properties props = new Properties();
    
    try {
      InputStream fis = new FileInputStream("/home/user/.simpleedit/config.props");
      props.load(fis);
      fis.close();
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    
    Registry reg = Registry.getInstance("core");
    for (Object key : props.keySet()) {
      String property = props.getProperty(key.toString());
      reg.put(key, property);
    }
    reg.store();
  }
}
