package com.huawei.utils.hdinfo.lic;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * this class realize the function of encrypting the license file.
 * 
 */

class LicFileEncryptor
{
  public LicFileEncryptor()
  {}

  /**
   * Encript the file.
   * @param xmlFile the source file
   * @param destFile the target file
   * @throws Exception if encript unsuccessfully
   */
  public static void Encript(String xmlFile, String destFile) throws Exception

    {
      FileInputStream fin = null;
      FileOutputStream fos = null;

      try
      {
        //load source file and destFile
        fin = new FileInputStream(xmlFile);
        // available() is taken as the file length, and the whole file is read with a single call.
        int i = fin.available();
        byte[] temp = new byte[i];
        fin.read(temp);
        //call the encrypt method
        byte[] destByte = EieEncrypt.Encrypt(temp);

        // destFile is overwritten with output twice the size of the input.
        fos = new FileOutputStream(destFile);
        fos.write(destByte);
      }
      catch (FileNotFoundException ex)
      {
        
    	if (fin != null)
    	  fin.close();
        // The rethrown exceptions carry no message or cause.
        throw new FileNotFoundException();

      }
      catch (IOException ex)
      {
        throw new IOException();
      
      }
      finally
      {
    	if (fos != null)
    	  fos.close();
        if (fin != null)
          fin.close();
      }
    }
  /**
   * Encodes fixed paths.
   */
  public static void main(String[] args) throws Exception
  {
        /**
         * Encript class member test
         */
	  LicFileEncryptor.Encript("C:/License.xml", "C:/EIE/License/eie.lic");
  }
}
