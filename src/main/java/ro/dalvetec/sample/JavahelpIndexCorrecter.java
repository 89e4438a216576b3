package ro.dalvetec.sample;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * An example for changing the content of JavaHelp indexes in order that
 * they look better in the Java Help navigation pane. 
 * 
 */
public class JavahelpIndexCorrecter {
   
  /**
   * The character set encoding name.
   */
  private static String charsetName = "ISO-8859-1";

  /**
   * Main method.
   * 
   * @param args  The command line arguments.
   * 
   * @throws IOException
   */
  public static void main(String[] args) throws IOException {
    // Exactly one argument, the directory, is accepted. Any other count prints the usage text and
    // exits with status -1.
    if(args.length != 1) {
      System.out.println("Wrong number of arguments: " + args.length);
      
      System.out.println(
          "Usage: java " + 
          JavahelpIndexCorrecter.class.getName() + 
          " <name-of-dir-with-HTML-files-to-be-corrected>");
      
      System.exit(-1);
    }
    
    File dir = new File(args[0]);
    
    // A missing path and a path that is not a directory both exit with status -2.
    if(!dir.exists() || !dir.isDirectory()) {
      System.out.println("Directory does not exist: " + args[0]);
      System.exit(-2);
    }
    
    // Only direct children whose path ends in ".html" are taken, and the match is case-sensitive,
    // so ".HTML" and ".htm" files are left unchanged.
    File[] indexFiles = 
      dir.listFiles(new FileFilter() {
        public boolean accept(File pathname) {
          return pathname.getPath().endsWith(".html");
        }
      });
    
    for (int i = 0; i < indexFiles.length; i++) {
      correctFile(indexFiles[i]);
    }
  }

  /**
   * Correct one file.
   * 
   * @param htmlFile  The HTML file whose content will be changed.
   * 
   * @throws IOException
   */
  private static void correctFile(File htmlFile) throws IOException {
    BufferedReader indexFileReader = 
      new BufferedReader(
          new InputStreamReader(new FileInputStream(htmlFile), charsetName));
    
    // The whole file is read into memory first because the same file is reopened for writing
    // below, and that truncates it.
    StringBuffer content = new StringBuffer(10 * 1000);
    char tempBuffer[] = new char[10 * 1000];
    int readCount = -1;
    while((readCount = indexFileReader.read(tempBuffer, 0, tempBuffer.length)) != -1) {
      content.append(tempBuffer, 0, readCount);
    }
    
    indexFileReader.close();
    
    // Put a non-breaking space inside the empty anchors
    String newContent = 
      content.toString().
        replaceAll("<a(\\s+)name=\"(.*?)\"(\\s*)>(\\s*)</a>", "<a name=\"$2\">&nbsp;</a>");
    
    // ISO-8859-1 is used for both reading and writing, so the rest of the file keeps its bytes.
    // For example, '<a  name="x" ></a>' becomes '<a name="x">&nbsp;</a>'.
    BufferedWriter fileWriter =
      new BufferedWriter(
          new OutputStreamWriter(new FileOutputStream(htmlFile), charsetName));
    
    fileWriter.write(newContent);
    
    fileWriter.close();
  }

}
