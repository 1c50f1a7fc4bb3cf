/*
 * Reads an encrypted license file, decrypts it into XML, and returns a map from each element under
 * License to the name/text pairs of its children, but only after the stored character code passes
 * a check. Both getCapabilityValueMap overloads follow the same path. openDecrypted turns the file
 * into an in-memory stream, and Cfg parses it into the static cfg. checkCharacterCode then sets
 * the static hardwareMatched or allOverTheWorld flag, and storeCapabilities fills the static
 * capabilityValueMap. cfg must be assigned before checkCharacterCode runs, because its wildcard
 * branch writes the file out from that document.
 */
package com.huawei.utils.hdinfo.lic;

import com.huawei.utils.xml.Cfg;
import com.huawei.utils.hdinfo.HardwareInfoTool;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>Title: LicXmlParser</p>
 * <p>Description: This class realize the function of extract the check rule from the license file.
 * </p>
 *
 */
public class LicXmlParser 
{
	/**
	 * <code>map</code> for store the name of capability and its valid parameter.
	 */
	private static HashMap<String, HashMap<String, String>> capabilityValueMap = new HashMap<>();
	
	/**
	 * Set when the decrypted character code equals the literal wildcard value checked in
	 * checkCharacterCode. It lets the map be built without a hardware match.
	 */
	private static boolean allOverTheWorld = false;
	
	/**
	 * Set when the decrypted character code equals one of the serials returned by
	 * HardwareInfoTool.getHDSN.
	 */
	private static boolean hardwareMatched = false;
	
	/**
	 * <code>cfg</code> object of class Cfg.
	 */
	private static Cfg cfg = null;
	
	/**
	 * <code>indent</code> is the format string of a monoblock.
	 */
	private static String indent = "  ";
	
	/**
	 * <code>xmlDeclaration</code> is the characterset encoding of xml file.
	 */
	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"gb2312\"?>";
	
	/**
	 * <code>LIC_PATH</code> the path of the storing license file.
	 */
	private static final String LIC_PATH = "C:\\EIE\\License\\eie.lic";
	
	private LicXmlParser()
	{
		
	}
	
    /**
     * load file.
     * @return an instance of HashMap 
     * @throws Exception if decrypting unsuccessfully
     */
	public static synchronized HashMap getCapabilityValueMap() throws Exception
	{
		// This overload reads the fixed LIC_PATH and never clears hardwareMatched or
		// allOverTheWorld. Once either flag is true, it stays true for later calls of this
		// overload.
		DataInputStream in = LicXmlParser.openDecrypted(LIC_PATH);
		cfg = new Cfg(in);
		checkCharacterCode(cfg.getNode("License/BasicInfo/CharacterCode"), LIC_PATH);
		if(hardwareMatched || allOverTheWorld)
		{
			Node rootNode = cfg.getNode("License");
			NodeList children = rootNode.getChildNodes();
			// If getChildNodes gives null, the map left by the previous call is returned
			// unchanged.
			if (children == null)
				return capabilityValueMap;
			// The returned map is the shared static instance. The next successful call clears and
			// refills it, which changes what earlier callers hold.
			capabilityValueMap.clear();
			for (int i = 0; i < children.getLength(); i++) 
			{
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					// Every element child is stored under its element name, BasicInfo included. A
					// later element with the same name replaces an earlier one.
					storeCapabilities(children.item(i));
				}
			}
			return capabilityValueMap;
		}
		else
		{
			// Reached when the code neither matched a hardware serial nor was the wildcard.
			throw new Exception("The License is unlegal!");
		}	
	}
	
	 /**
     * load file.
     * @return an instance of HashMap 
     * @throws Exception if decrypting unsuccessfully
     */

	public static synchronized HashMap getCapabilityValueMap(String lic_path) throws Exception
	{
		DataInputStream in = LicXmlParser.openDecrypted(lic_path);
		cfg = new Cfg(in);
		checkCharacterCode(cfg.getNode("License/BasicInfo/CharacterCode"), lic_path);
		if(hardwareMatched || allOverTheWorld)
		{
			Node rootNode = cfg.getNode("License");
			NodeList children = rootNode.getChildNodes();
			// Unlike the no-argument overload, a null child list here yields null rather than the
			// old map.
			if (children == null)
				return null;
			capabilityValueMap.clear();
			for (int i = 0; i < children.getLength(); i++) 
			{
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					storeCapabilities(children.item(i));
				}
			}
			// The flags are reset after a successful build, so the next call with a path must pass
			// the check again.
			hardwareMatched = false;
			allOverTheWorld = false;
			return capabilityValueMap;
		}
		else
		{
			throw new Exception("The License is unlegal!");
		}	
	}

	/**
	 * Reads the whole file, sized by available(), in one read, then decodes each pair of letters
	 * back into one byte, so the stream holds half as many bytes as the file. An empty file
	 * throws, and a Decrypt failure propagates as its own Exception. Closing the file in finally
	 * does not affect the returned stream, because the decoded bytes already live in memory.
	 */
	private static DataInputStream openDecrypted(String licPath) throws Exception
	{
		FileInputStream fin = null;
	   try
	    {
		   fin = new FileInputStream(licPath);
		   DataInputStream in = null;
			
		   if (fin.available() == 0)
			throw new Exception("The file is empty!");
			
		   byte[] BytesEnc = new byte[fin.available()];  
		   fin.read(BytesEnc);  
		   byte[] bytesDecStream = EieEncrypt.Decrypt(BytesEnc); 
		   ByteArrayInputStream bi = new ByteArrayInputStream(bytesDecStream);
		   in = new DataInputStream(bi);
	       return in;		
	    }
	    catch(FileNotFoundException ex)
	    {
	    	throw ex;
	    }	
	    finally
	    {
	       if (fin != null)
	          fin.close();
	    }	
	}
	
	/**
	 * store the text values of the children of a capability node.
	 * @param capabilityNode the capability node
	 */
	 private static void storeCapabilities(Node capabilityNode)
	 {
		 // Example: <X><A>1</A><B/></X> stores "X" mapped to {"A"="1"}. B is skipped because it
		 // has no first child, and whitespace text nodes are skipped by their "#text" name.
		 if(capabilityNode != null)
		 {
			 NodeList capabilityValueNodes = capabilityNode.getChildNodes();
			 if(capabilityValueNodes != null)
			 {
				 HashMap map = new HashMap();
				 for (int i=0; i < capabilityValueNodes.getLength(); i++) 
		         {
					 if(!"#text".equals(capabilityValueNodes.item(i).getNodeName()) && capabilityValueNodes.item(i).getFirstChild() != null && (capabilityValueNodes.item(i).getFirstChild().getNodeType() == Node.TEXT_NODE))
					 {
		                String capabilityValue = capabilityValueNodes.item(i).getFirstChild().getNodeValue();
		                map.put(capabilityValueNodes.item(i).getNodeName(),capabilityValue);
					 }
		         }
				 capabilityValueMap.put(capabilityNode.getNodeName(),map);
			 }
		 }
	 }
	 
	 /**
	  * A missing element throws. A code that matches nothing returns normally with the flags
	  * untouched, which leaves the caller to reject the license.
	  */
	 private static void checkCharacterCode(Node characterCodeNode, String lic_path) throws Exception
	 {
		 if(characterCodeNode != null)
		 {
			 byte[] characterCodeByte = EieEncrypt.Decrypt(characterCodeNode.getFirstChild().getNodeValue().getBytes());
			 String characterCode = new String(characterCodeByte); 
			 // For the wildcard code, the element is rebound to the first hardware serial and
			 // written as plain XML to lic_path. That file is then read back and encrypted in
			 // place, so the stored license no longer holds the wildcard.
			 if(characterCode.equals("EIE-ALL-OVER-THE-WORLD"))
			 {
				allOverTheWorld = true;
				rewriteCharacterCode(characterCodeNode, lic_path);
				FileInputStream fin = new FileInputStream(lic_path);
				if(fin.available() != 0)
				{
					byte[] temp = new byte[fin.available()];
					fin.read(temp);
					byte[] result = EieEncrypt.Encrypt(temp);
					FileOutputStream fileOutputStream = new FileOutputStream(lic_path);
					fileOutputStream.write(result);
				}
			 }
			 // This loop still runs after the wildcard branch, comparing against characterCode,
			 // which is still the wildcard string in that case.
			 ArrayList hardwareInfo = HardwareInfoTool.getHDSN();
			 for(int i = 0; i < hardwareInfo.size(); i++)
			 {
				 if(((String)hardwareInfo.get(i)).equals(characterCode))
				 {
					 hardwareMatched = true;
					 return;
				 }
			 }
		 }
		 else
		 {
		     throw new Exception("The characterCodeNode is not fount");
		 }
	 }
	 
	 /**
	  * Writes out the whole of cfg, so cfg must hold the document containing characterCodeNode.
	  * getHDSN must return at least one entry, or get(0) throws.
	  */
	 private static void rewriteCharacterCode(Node characterCodeNode, String lic_path) throws Exception
	 {
	    byte[] encryptResult = EieEncrypt.Encrypt(((String)HardwareInfoTool.getHDSN().get(0)).getBytes());
	    String encryptStr = new String(encryptResult);
		characterCodeNode.getFirstChild().setNodeValue(encryptStr);
		BufferedOutputStream bufferedOut = new BufferedOutputStream(
	            new FileOutputStream(lic_path), 2048);
	    PrintWriter out = new PrintWriter(bufferedOut); 
		LicXmlParser.writeNode(cfg.getDocument(), out, 0);
		out.flush();
		out.close();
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
	    // Serializes the same way as BindCharacterCode: a declaration, two spaces per level,
	    // inline single-text elements, trimmed text and verbatim comments, with other node types
	    // dropped.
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
    	 // Prints nothing for a level of zero or less.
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
	    // Keeps &amp;, &gt; and &lt; that are already present and escapes only other ampersands
	    // and bare angle brackets, leaving quotes unchanged. For example, "a&b<c" becomes
	    // "a&amp;b&lt;c".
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
