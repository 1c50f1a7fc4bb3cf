/*
 * Lazily created singleton exposing two native routines, a path listing and a string decryption,
 * from a library loaded once during class initialization.
 */
package dorranex;

import com.huawei.common.LogSDK;

public final class TEComFunc {

	private static TEComFunc instance = null;
	public final static String TAG = "TEComFunc";
    public final static String COMFUNCVERSION="V1.0.0";
    private TEComFunc() {
		LogSDK.i("TEComFunc().");
	}
    
	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	synchronized public static TEComFunc getIns(){
        if(instance == null){
            instance = new TEComFunc();
        }
        return instance;
    }
	
	public native String getFileList(String path);

	public native String aesDecrypt(String inputStr, String key);

	static {
		LogSDK.i("loadLibrary TEComFunc.");
		// If the library fails to load, class initialization fails.
		System.loadLibrary("TEComFunc");
	}

}
