package com.huawei.utils.xml;

import com.huawei.insa2.util.Args;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***
 * The xml parser class,use the DOM way to parse data , so don't parser a large
 * xml file. Some features:<br>
 * 1.Eazy to use,you can get value form the document by name and don't need to
 * braveling so many nodes.<br>
 * 
 */
public class Cfg {
  private Document doc = null;
  
  /***
   * Xml read from the InputStream object.
   * @param iStr
   * @throws Exception
   */ 
  public Cfg(InputStream iStr) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // external entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    // The whole stream is parsed into memory. A parse error propagates, so no Cfg is created.
    doc = builder.parse(iStr);        
  }

  /***
   * Initalize the Cfg with xml filename 
   * @param filename
   * @throws Exception
   */
  public Cfg(String filename) throws Exception {

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setIgnoringComments(false);
    // external entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    // DocumentBuilder.parse takes this string as a URI.
    doc = builder.parse(filename);

  }

  /***
   * Find the node object with specified name from the list.
   * @param aNode   The node list to be searched form.
   * @param childNodeName  the child node name.
   * @return
   */
  public static Node findNode(Node aNode, String childNodeName) {
    // Only direct children are searched, names are compared ignoring case, and the first match is
    // returned. A null node or an empty name gives null.
    if (aNode == null || "".equals(childNodeName))
      return null;

    NodeList nls = aNode.getChildNodes();

    for (int i = 0; i < nls.getLength(); i++) {
      if (nls.item(i).getNodeName().equalsIgnoreCase(childNodeName)) {
        return nls.item(i);
      }
    }
    return null;
  }

  /***
   * Find nodes with specific name.
   * @param node
   * @param name
   * @return the node array with specified name.
   */
  public static Node[] findNodeByName(Node node, String name) {
    // A null or empty name gives null, but no match gives an empty array. Only direct children are
    // checked, ignoring case.
    if (name == null || name.equals(""))
      return null;
    NodeList nls = node.getChildNodes();
    // The array is sized for every child because the match count is not yet known. It is then
    // trimmed to the matches.
    Node[] ls = new Node[nls.getLength()];
    int index = 0;
    for (int i = 0; i < nls.getLength(); i++) {
      if (nls.item(i).getNodeName().toLowerCase().equals(name.toLowerCase())) {
        ls[index++] = nls.item(i);
      }
    }
    Node[] ret = new Node[index];
    for (int i = 0; i < index; i++) {
      ret[i] = ls[i];
    }
    return ret;
  }

  /**
   * Returns null when the node has no attributes, or none with this name.
   */
  public static String getAttributeValue(NamedNodeMap nnm, String name) {
    if (nnm == null)
      return null;
    Node node = nnm.getNamedItem(name);
    if (node == null)
      return null;
    return node.getNodeValue();
  }

  /**
   * Rows list the attributes first, then child elements with zero or one child node. An element
   * with one child node gets that node's value, and an empty element gets "". Elements with more
   * children are left out, and every row is printed.
   */
  public static String[][] getAttributes(Node element) throws Exception {
    Node node = element;
    // This is an upper bound: every attribute plus every child could become a row.
    int maxlen = node.getAttributes().getLength()
        + node.getChildNodes().getLength();
    String[][] table = new String[maxlen][2];
    int len = 0;
    NamedNodeMap te = node.getAttributes();
    Node temp = null;
    if (te != null) {
      for (int i = 0; i < te.getLength(); i++) {
        temp = te.item(i);
        table[len][0] = temp.getNodeName();
        table[len][1] = temp.getNodeValue();
        len++;
      }
    }
    NodeList ls = node.getChildNodes();
    if (ls != null) {
      for (int i = 0; i < ls.getLength(); i++) {
        temp = ls.item(i);
        if (temp.getNodeType() == Node.ELEMENT_NODE) {
          if (temp.getChildNodes().getLength() == 1) {
            table[len][0] = temp.getNodeName();
            table[len][1] = temp.getFirstChild().getNodeValue();
            len++;
          } else if (temp.getChildNodes().getLength() == 0) {
            table[len][0] = temp.getNodeName();
            table[len][1] = "";
            len++;
          }
        }
      }
    }
    // copy to the real values,at same time get rid of the bad rows
    String[][] ret = new String[len][2];
    for (int i = 0; i < len; i++) {
      ret[i][0] = table[i][0];
      ret[i][1] = table[i][1];
      System.out.println(new StringBuffer().append("nodename:").append(
          ret[i][0]).append(" nodevalue:").append(ret[i][1]).toString());
    }
    table = null;
    return ret;
  }

  /**
   * Same rows as the static getAttributes, for the node at a path. A missing path throws from
   * getNode.
   */
  public String[][] getAttributes(String path) throws Exception {
    Node node = this.getNode(path);
    int maxlen = node.getAttributes().getLength()
        + node.getChildNodes().getLength();
    String[][] table = new String[maxlen][2];
    int len = 0;
    NamedNodeMap te = node.getAttributes();
    Node temp = null;
    if (te != null) {
      for (int i = 0; i < te.getLength(); i++) {
        temp = te.item(i);
        table[len][0] = temp.getNodeName();
        table[len][1] = temp.getNodeValue();
        len++;
      }
    }
    NodeList ls = node.getChildNodes();
    if (ls != null) {
      for (int i = 0; i < ls.getLength(); i++) {
        temp = ls.item(i);
        if (temp.getNodeType() == Node.ELEMENT_NODE) {
          if (temp.getChildNodes().getLength() == 1) {
            table[len][0] = temp.getNodeName();
            table[len][1] = temp.getFirstChild().getNodeValue();
            len++;
          } else if (temp.getChildNodes().getLength() == 0) {
            table[len][0] = temp.getNodeName();
            table[len][1] = "";
            len++;
          }
        }
      }
    }
    // copy to the real values,at same time get rid of the bad rows
    String[][] ret = new String[len][2];
    for (int i = 0; i < len; i++) {
      ret[i][0] = table[i][0];
      ret[i][1] = table[i][1];
      System.out.println(new StringBuffer().append("nodename:").append(
          ret[i][0]).append(" nodevalue:").append(ret[i][1]).toString());
    }
    table = null;
    return ret;
  }

  public Document getDocument() {
    return doc;
  }

  /***
   * Get the text of a node.
   * @param path the node's path such as table1/table2/element1 (a leading "/" is allowed)
   * @param def returned when the node or its text is absent
   */
  public String get(String path, String def) {
    // A leading "/" is stripped because it would split into an empty first name, which matches
    // nothing. A missing node, or a first child with no value, gives def.
    String value = getTextChildValue(getNodeSafe(path.startsWith("/") ? path.substring(1) : path));
    return value == null ? def : value;
  }

  /***
   * Get the attributes and the text of the child elements of a node as Args.
   * @param path the node's path such as table1/table2/element1
   * @throws Exception if the node does not exist
   */
  public Args getArgs(String path) throws Exception {
    Node node = getNode(path);
    // Attributes go in first, so a child element with the same name overwrites the attribute, and
    // a later element overwrites an earlier one. An element without text maps to "".
    Map map = new HashMap();
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
      map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }
    NodeList ls = node.getChildNodes();
    for (int i = 0; i < ls.getLength(); i++) {
      if (ls.item(i).getNodeType() == Node.ELEMENT_NODE) {
        String value = getTextChildValue(ls.item(i));
        map.put(ls.item(i).getNodeName(), value == null ? "" : value);
      }
    }
    return new Args(map);
  }

  /***
   * 
   * @param name
   *            the node's path such as table1/table2/element1
   * @return the node that to be found.
   * @throws Exception
   */
  public Node getNode(String name) throws Exception {
    if (doc == null) {
      throw new Exception("No root document exception.");
    }
    // Each segment matches the first child with exactly that name, case-sensitive. The walk starts
    // at the document, so the first segment is the root element. An empty segment, as in "a//b",
    // matches nothing and throws.
    String[] paths = name.split("/");
    Node node = doc;
    NodeList nodes = null;
    int index = 0;
    while (index < paths.length) {
      if (node.getChildNodes().getLength() > 0) {
        Node temp = null;
        int i = 0;
        for (i = 0; i < node.getChildNodes().getLength(); i++) {
          temp = node.getChildNodes().item(i);
          if (temp.getNodeName().equals(paths[index])) {
            index++;
            break;
          }
        }
        // i stops short of the length only when the loop broke on a match.
        if (i < node.getChildNodes().getLength()) {
          node = temp;
        } else {
          throw new Exception("No match nodes found exception.");
        }
      } else {
        throw new Exception("No match nodes found exception.");
      }
    }
    return node;

  }

  /***
   * Safely get a node from the xml document,if the node does not exist then
   * it will return the null instead of throwing an exception.
   * 
   * @param name
   *            the node's path such as table1/table2/element1
   * @return the node that to be found.
   */
  public Node getNodeSafe(String name) {
    if (doc == null) {
      return null;
    }

    // Same walk as getNode, but a missing match or a null document gives null instead of an
    // exception.
    String[] paths = name.split("/");
    Node node = doc;
    NodeList nodes = null;
    int index = 0;
    while (index < paths.length) {
      if (node.getChildNodes().getLength() > 0) {
        Node temp = null;
        int i = 0;
        for (i = 0; i < node.getChildNodes().getLength(); i++) {
          temp = node.getChildNodes().item(i);
          if (temp.getNodeName().equals(paths[index])) {
            index++;
            break;
          }
        }
        if (i < node.getChildNodes().getLength()) {
          node = temp;
        } else {
          return null;
        }
      } else {
        return null;
      }
    }
    return node;

  }

  /**
   * Only the first child's value is returned. For example, <a>x</a> gives x, while <a><b/></a>
   * gives null because an element has no node value.
   */
  public static String getTextChildValue(Node node) {
    if (node == null) {
      return null;
    }
    if (node.getFirstChild() == null) {
      return null;
    }
    return node.getFirstChild().getNodeValue();
  }

  /**
   * Prints the document name and its top-level child names for one fixed file. Any failure is only
   * printed.
   */
  public static void main(String[] args) {
    try {
      Cfg cfg = new Cfg(
          "D:\\infox-eie\\infoX-EIEV4.1D30\\Source Code\\EIESERVER\\app.xml");
      System.out.println(new StringBuffer().append("cfg.doc").append(
          cfg.doc.getNodeName()).toString());
      for (int index = 0; index < cfg.doc.getChildNodes().getLength(); ++index) {
        System.out.println(new StringBuffer().append(">>").append(
            cfg.doc.getChildNodes().item(index).getNodeName()).toString());

      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the parsed document. A null document makes getNode throw and getNodeSafe return null.
   */
  public void setDocument(Document doc) {
    this.doc = doc;
  }

}
