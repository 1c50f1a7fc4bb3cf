package com.huawei.utils.hdinfo.lic;

/**
 * class encrypting two-digit hexadecimal to two letters.  
 * 
 */
public class EieEncrypt 
{
	/**
	 * table 1 for encrypt the data. if the byte value of data is positive,
	 * use this table.
	 */
	private  static final String CODE_TABLE_1 = "ABCDEFGHIJKLMNOP";
	
	/**
	 * table 2 for encrypt the data. if the byte value of data is negative,
	 * use this table.
	 */
	private  static final String CODE_TABLE_2 = "QRSTUVWXYZabcdef";
	
	/**
	 * <code>CODE_BYTES_1</code> the byte array of the table 1.
	 */
	private  static final byte[] CODE_BYTES_1 = CODE_TABLE_1.getBytes();
	
	/**
	 * <code>CODE_BYTES_2</code> the byte array of the table 2.
	 */
	private  static final byte[] CODE_BYTES_2 = CODE_TABLE_2.getBytes();
	
	/**
	 * the part of high 4 bits of a byte.
	 */
	private static byte highByte;
	
	/**
	 * the part of low 4 bits of a byte.
	 */
	private static byte lowByte;
	
	
	private EieEncrypt()
	{
		
	}
	
	/**
	 * encrypt the data.
	 * @param data the data need to encrypt
	 * @return the result of the encrypt
	 */
	public static byte[] Encrypt(byte[] data)
	{
		// An empty array gives an empty result. A null array throws.
		if(data.length != 0)
		{
			// Each byte becomes two ASCII letters, high nibble first. Table 1 is used for bytes
			// 1..127 and table 2 for negative bytes. For example, 0x41 gives "EB" and 0xC3 gives
			// "cT".
			byte[] cryptograph = new byte[data.length*2];
			for(int i=0;i<data.length;i++)
			{
				// A zero byte matches neither branch, so its two output bytes stay 0.
				if(data[i] > 0)
				{
					// The mask removes the sign extension that the shift brings in for negative
					// bytes.
					int hex1 = (data[i] >> 4) & 0x0f;
					int hex2 = data[i] & 0x0f;
					highByte = CODE_BYTES_1[hex1];
					lowByte = CODE_BYTES_1[hex2];
					cryptograph[i*2] = highByte;
					cryptograph[i*2+1] = lowByte;
				}
				if(data[i] < 0)
				{
					int hex1 = (data[i] >> 4) & 0x0f;
					int hex2 = data[i] & 0x0f;
					highByte = CODE_BYTES_2[hex1];
					lowByte = CODE_BYTES_2[hex2];
					cryptograph[i*2] = highByte;
					cryptograph[i*2+1] = lowByte;
				}
			}
			return cryptograph;
		}
		return new byte [0];
	}
	
	/**
	 * decrypt the data.
	 * @param data the data need to decrypt
	 * @return the result of the decrypt
	 * @throws Exception if the encrypted data is not the result which is encrypted by this class.
	 */
	public static byte[] Decrypt(byte[] data) throws Exception
	{
		if(data.length != 0)
		{
			// Output is half the input length. An odd length makes data[i+1] go out of range, and
			// that is reported as the error below.
			byte[] cryptograph = new byte[data.length/2];
			int hex1 = -1;
			int hex2 = -1;
			boolean flag1 = false;
			try
			{
				for(int i=0;i<data.length;i = i+2)
				{ 
					for(int m = 0; m < CODE_BYTES_1.length; m++)
					{
						if(data[i] == CODE_BYTES_1[m])
						   hex1 = m;
						if(data[i+1] == CODE_BYTES_1[m])
						   hex2 = m;
					}
					// Table 1 is tried first. Table 2 is searched only when the pair was not found
					// in full in table 1.
					if (hex1 != -1 && hex2 != -1)
						flag1 = true;
					if(!flag1)
					{
						for(int m = 0; m < CODE_BYTES_2.length; m++)
						{
							if(data[i] == CODE_BYTES_2[m])
							   hex1 = m;
							if(data[i+1] == CODE_BYTES_2[m])
							   hex2 = m;
						}
					}
				    if (hex1 == -1 && hex2 == -1)
					{
					   throw new Exception("非法密文！");
					}
					// The byte is rebuilt from the two table indices: "cT" gives (12 << 4) | 3 =
					// 0xC3.
					cryptograph[i/2] = (byte)((hex1 << 4) | hex2);
					hex1 = -1;
					hex2 = -1;
					flag1 = false;
				}
			}
			catch (Exception ex)
			{
				// Every failure in the loop is reported with this one message.
				throw new Exception("The CharacterCode is unlegal!");
			}
			return cryptograph;
		}
		return new byte [0];
	}
}
