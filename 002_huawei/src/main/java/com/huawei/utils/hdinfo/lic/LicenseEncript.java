/*
 * Converts a plain license XML file into the encrypted form that LicXmlParser decodes, doubling
 * its size with EieEncrypt.
 */
package com.huawei.utils.hdinfo.lic;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class LicenseEncript
  {

    public LicenseEncript()
      {
      }

    public static void Encript(String xmlFile, String destFile)
        throws Exception
      {
        FileInputStream fin = null;
        FileOutputStream fos = null;
        try
          {
            fin = new FileInputStream(xmlFile);
            // Reads the file in one call into a buffer sized by available().
            int i = fin.available();
            byte[] temp = new byte[i];
            fin.read(temp);

            byte[] destByte = EieEncrypt.Encrypt(temp);

            fos = new FileOutputStream(destFile);
            fos.write(destByte);
          }
        catch (FileNotFoundException ex)
          {
            // Both handlers rethrow a new exception without the original message or cause.
            throw new FileNotFoundException();
          }

        catch (IOException ex)
          {
            throw new IOException();
          }

      }
    
    /**
     * Runs the conversion on hard-coded source and target paths.
     */
    public static void main(String[] args) throws Exception
    {
          /**
           * Encript类成员测试
           */
          LicenseEncript.Encript("C:/License.xml","C:/EIE/License/eie.lic");
    }
  }
