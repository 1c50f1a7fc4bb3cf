/*
 * Encrypts a character code and stores it as the text of the License/BasicInfo/CharacterCode
 * element of an XML license file, then rewrites the whole file from its parsed DOM.
 * bindCharacterCode parses the file through Cfg into the static cfg field and swaps the text
 * value. It then passes the document to writeNode, which serializes it recursively with two-space
 * indentation, using writeIndent and escapeXml along the way. The file is written back as plain
 * XML, without the whole-file encryption that LicenseEncript applies.
 */
package com.huawei.utils.hdinfo.lic;

import com.huawei.utils.xml.Cfg;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>Title: BindCharacterCode</p>
 * <p>Description: This class writes an encrypted character code into 
 *    the CharacterCode node of a license file.
 * </p>
 *
 */

public class BindCharacterCode 
{
	/**
	 * <code>cfg</code> is an instance of class <b>Cfg</b>.
	 */
	private static Cfg cfg = null;
	
	/**
	 * <code>xmlDeclaration</code> is the characterset encoding of xml file.
	 */
	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"gb2312\"?>";
    
    /**
	 * <code>indent</code> is the format string of a monoblock.
	 */
	private static String indent = "  ";
	
	private BindCharacterCode() 
	{
	}
	
	/**
	 * The element must exist and must have a first child. An absent element throws an Exception. A
	 * missing child makes getFirstChild return null, so the call on it throws
	 * NullPointerException. FileNotFoundException is rethrown unchanged, and other exceptions
	 * propagate as they are.
	 */
	public static void bindCharacterCode(String fileName, String characterCode) throws Exception
	{
		try 
		{
			cfg = new Cfg(fileName);
			Node characterCodeNode = cfg.getNode("License/BasicInfo/CharacterCode");
			if(characterCodeNode == null)
			{
				throw new Exception("The characterCodeNode is not found!");
			}
			// Each input byte becomes two letters, so the stored text is twice the code's byte
			// length. For example, byte 0x41 splits into nibbles 4 and 1, which index CODE_TABLE_1
			// to give "EB". The bytes come from the platform default charset.
			byte[] encryptResult = EieEncrypt.Encrypt(characterCode.getBytes());
			String encryptStr = new String(encryptResult);
			// Only a text first child is replaced. If the first child is anything else, the value
			// stays as it was, but the file below is still rewritten.
			if(characterCodeNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
			{
				characterCodeNode.getFirstChild().setNodeValue(encryptStr);
			}
			// Opening the stream truncates the file before any writing begins, so from here on the
			// parsed DOM is the only copy of its contents.
			BufferedOutputStream bufferedOut = new BufferedOutputStream(
			            new FileOutputStream(fileName), 2048);
			PrintWriter out = new PrintWriter(bufferedOut); 
			BindCharacterCode.writeNode(cfg.getDocument(), out, 0);
			out.flush();
			out.close();
			return;
		}
		catch (FileNotFoundException e) 
		{
			throw e;
		}
	}
	
	/**
	 * write a node to the xml file. <br>
	 * 
	 * @param node an instance <b>Node</b>
	 * @param out a instance of class <b>PrintWriter</b>
	 * @param indentLevel the hierarchy number of this addition.
	 */
	private static void writeNode(Node node, PrintWriter out, int indentLevel) 
	{
	    // Node types without a case, such as CDATA sections or processing instructions, write
	    // nothing.
	    switch (node.getNodeType()) 
	    {
	      case Node.DOCUMENT_NODE:
	           out.println(XML_DECLARATION);
	           NodeList nodes = node.getChildNodes();
	           for (int i=0; i < nodes.getLength(); i++) 
	           {
	             writeNode(nodes.item(i), out, 0);
	           }
	           break;
	
	      case Node.ELEMENT_NODE:
	           for (int i=0; i < indentLevel; i++) 
	           {
	             out.print(indent);
	           }
	           String name = node.getNodeName();
	           out.print('<');
	           out.print(name);
	           NamedNodeMap attrs = node.getAttributes();
	           if (attrs != null) 
	           {
	             for (int i=0; i < attrs.getLength(); i++) 
	             {
	               Node attr = attrs.item(i);
	               out.print(' ');
	               out.print(attr.getNodeName());
	               out.print("=\"");
	               out.print(escapeXml(attr.getNodeValue()));
	               out.print('"');
	             }
	           }
	           if (!node.hasChildNodes()) 
	           {
	             out.println("/>");
	           }
	           else 
	           {
	             NodeList children = node.getChildNodes();
	             if(children.getLength() == 0)
	             {
	            	 out.print('<');
	            	 out.print(name);
		             out.println("/>"); 
		             return;
	             }
	             else if (children.getLength() == 1) 
	             {
	               Node child = children.item(0);
	               // A lone text child is written inline as <name>value</name>. An empty value
	               // gives a self-closing tag instead.
	               if (child.getNodeType() == Node.TEXT_NODE) 
	               {
	                 String value = child.getNodeValue();
	                 if (value != null) 
	                 {
	                   value = escapeXml(value);
	                 }
	                 if (value == null || value.length() == 0) 
	                 {
	                   out.println(" />");
	                   return;
	                 }
	                 else 
	                 {
	                   out.print('>');
	                   out.print(value);
	                   out.print("</");
	                   out.print(name);
	                   out.println('>');
	                   return;
	                 }
	               } 
	            }
	             // Each child is written one level deeper, and the closing tag returns to this
	             // element's indentation. So <A><B>x</B></A> at level 0 prints "<A>", "  <B>x</B>"
	             // and "</A>" on three lines.
	             out.println(">");
	             for (int i=0; i < children.getLength(); i++) 
	             {
	               writeNode(children.item(i), out, indentLevel + 1);
	             }
	             for (int i=0; i < indentLevel; i++) 
	             {
	               out.print(indent);
	             }
	             out.print("</");
	             out.print(name);
	             out.println(">");
	          }
	          break;
	      case Node.TEXT_NODE:
		       // Trimming drops whitespace-only nodes, so the source file's layout whitespace is
		       // replaced by this method's own indentation.
		       String text = node.getNodeValue().trim();
		       if (text.length() == 0) 
		       {
		          return;
		       }
		       writeIndent(out, indentLevel);
		       for (int i = 0; i < text.length(); i++) 
		       {
		         char c = text.charAt(i);
		         switch (c) 
		         {
		                case '&':  out.print("&amp;");  break;
		                case '<':  out.print("&lt;");   break;
		                case '>':  out.print("&gt;");   break;
		                case '\'': out.print("&apos;"); break;
		                case '"':  out.print("&quot;"); break;
		                default:   out.print(c);
		         }
		       }
		       out.println();
		       break;
		     case Node.COMMENT_NODE:
		       writeIndent(out, indentLevel);
		       out.print("<!--");
		       out.print(node.getNodeValue());
		       out.println("-->");
		       break;
		 }
	} 
	
	/**
	 * write the formation characters. <br>
	 * 
	 * @param out a instance of class <b>PrintWriter</b>
	 * @param indentLevel the hierarchy number of this addition.
	 */
	private static void writeIndent(PrintWriter out, int indentLevel) 
    {
    	 for (int i=0; i < indentLevel; i++) 
         {
           out.print(indent);
         }
    } 
	
	/**
	 * escape a XML String.
	 * 
	 * @param str a instance of class <b>String</b>
	 *  
	 * @return String
	 */
	private static String escapeXml(String str) 
    {
	    if(str == null)
	    {
	    	return null;
	    }
		String escapeString = "";
		for(int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == '<')
		    {
		    	escapeString =  escapeString + "&lt;";
			}
		    else if(str.charAt(i) == '>')
		    {
		    	escapeString = escapeString + "&gt;";
		    }
		    else if(str.charAt(i) == '&')
		    {
		        String tempString = "";
		        try
		        {
		        	// With fewer than five characters left, substring(i, i+5) throws and the
		        	// remaining tail is used instead. A trailing "&" gives the tail "&", which
		        	// matches no entity and is written as &amp;. Inside "a&amp;b", the slice
		        	// equals "&amp;", so it is kept as it is and i skips past it.
		        	tempString = str.substring(i, i+5);
		        }
		        catch(Exception ex)
		        {
		        	tempString = str.substring(i);
		        }
		        if(tempString.equals("&amp;"))
		        {
		        	escapeString = escapeString + "&amp;";
		        	i = i + 4;
		        }
		        else if(tempString.startsWith("&gt;"))
		        {
		        	escapeString = escapeString + "&gt;";
		        	i = i + 3;
		        }
		        else if(tempString.startsWith("&lt;"))
		        {
		        	escapeString = escapeString + "&lt;";
		        	i = i + 3;
		        }
		        else
		        {
		        	escapeString = escapeString + "&amp;";
		        }
		    }
		    else
		    {
		        escapeString = escapeString + str.charAt(i);
		    }
		}
	    return escapeString;
		   
	}

}
