package com.huawei.eie.mon.comm;

/**
 * Base of the client-side messages: buf holds the whole wire form, filled in by each subclass
 * constructor.
 */
public abstract class PMessage implements Cloneable{
	protected byte[] buf;
	protected String sequence_Id;
	/** @see java.lang.Object#clone() */
	public Object clone() {
		try {
			PMessage m = (PMessage) super.clone();
			// The array is copied so a clone can take a new sequence id without changing the
			// original's bytes.
			m.buf = buf.clone();
			return m;
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/** @see java.lang.Object#toString() */
	public abstract String toString();
	/**
	 * return the message command id
	 * @return
	 */
	public abstract int getCommandId() ;
	/**
	 * Return the message header sequenceId.
	 * @return
	 */
	public String getSequenceId() {
		return sequence_Id;
	}
	/**
	 * Set sequenceid for the message: at offset 4 of a response (command id with the high bit
	 * set), at offset 12 of a request, after its length, command id and status.
	 * @param sequenceid
	 */
	public void setSequenceId(String sequenceid) {
		sequence_Id=sequenceid;
		TypeConvert.string2byte(sequenceid,buf,getCommandId()<0?4:12,16);
	}
	/**
     * Serialize the message.
     * @return The byte representation for the message.
     */
    public byte[] getBytes() {	   	
	   // Returns a copy, so callers cannot alter the message through it; a null or empty buffer
	   // yields an empty array.
	   if(buf!=null&&buf.length>0){
		   byte [] tempbyte=new byte[buf.length];
		   System.arraycopy(buf,0,tempbyte,0,buf.length);
		   return tempbyte;
	   }else{
		   return new byte[0];
	   }
    }
}
