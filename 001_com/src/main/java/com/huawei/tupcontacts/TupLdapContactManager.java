/*
 * Manages directory contact lookup over an LDAP stack as a process-wide singleton: init resolves
 * the server list and starts the stack's service, ldapSearchByKey issues paged keyword searches,
 * and a daily timer re-queries locally stored directory contacts through ldapSearchByDN. Results
 * arrive asynchronously in onTupLdapCallBack one attribute at a time, are assembled per entry,
 * converted into PersonalContact objects and cached by search kind. onSearchCompleted then hands
 * keyword results to registered listeners and DN results to DataManager. searchSeqMap decides
 * which sequence numbers are still current; wherever both search locks are held, LOCK_KEY_SEARCH
 * is taken before LOCK_DN_SEARCH.
 */
package com.huawei.tupcontacts;

import com.company.TupIpAddress;
import com.company.TupIpDetectManager;
import com.company.TupIpDetectResult;
import com.company.TupLdapAdaptConfig;
import com.company.TupLdapAdaptInterface;
import com.company.TupLdapManager;
import com.company.TupLdapNotify;
import com.company.TupResultValue;
import com.huawei.application.BaseApp;
import com.huawei.common.ConfigSDK;
import com.huawei.common.LdapParam;
import com.huawei.common.LdapParam.LDAP_SEACH_CONTACT_CALLTYPE;
import com.huawei.common.LdapParam.TECONTACT_TYPE_E;
import com.huawei.common.LdapSearchResultContact;
import com.huawei.common.LogSDK;
import com.huawei.common.PersonalContact;
import com.huawei.manager.DataManager;
import com.huawei.utils.AnalysisUtil;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements TupLdapNotify so that the stack manager created in init reports every search result
 * back to this object through onTupLdapCallBack.
 */
public class TupLdapContactManager implements TupLdapNotify {
    /**
     * Passed unchanged as the second argument of LdapDisasterRecoveryServiceStart in init.
     */
    public static final int[] cipherArray = {
            50331695, 50331701,
            50331708, 50331709, 50331804
    };
    /**
     * Keys of searchSeqMap: KEY holds the sequence number of the current keyword search, DN the
     * sequence number of the last piece of the current DN batch.
     */
    public static final class SEARCH_TYPE {
        public static final Byte KEY = 0;
        public static final Byte DN = 1;
    }

    // Ldap search filter begin
    private static final String LDAP_STR_OR_HEAD = "(|";
    private static final String LDAP_STR_OR_END = ")";
    /**
     * Appended after an attribute prefix when the keyword is empty, turning "(cn=" into the
     * presence test "(cn=*)".
     */
    private static final String LDAP_STR_WILDCARD = "*)";
    /**
     * Placed on both sides of a keyword for substring matching: "(mail=" + "*" + "bob" + "*" + ")"
     * gives "(mail=*bob*)".
     */
    private static final String LDAP_STR_START = "*";

    /**
     * Open and close the AND group that makeMultikeyFilter puts around all keyword terms and the
     * objectClass test.
     */
    private static final String LDAP_STR_AND_HEAD = "(&";
    private static final String LDAP_STR_AND_END = ")";

    /**
     * Prefix of each clause built by makeDNFilter; the values searched are the entryUUIDs kept in
     * contact definitions, not distinguished names.
     */
    private static final String LDAP_FILTER_STR_DN = "(entryUUID=";
    /**
     * Attribute prefixes ORed by buildKeyWordFilter; a term matches an entry when any of these 20
     * attributes contains it.
     */
    private static final String[] ldapFilter = {"(cn=",
            "(displayName=", "(mail=", "(mobile=", "(postalAddress=", "(telephoneNumber=",
            "(h323IdentitydialedDigits=", "(h320IdentitySN=", "(SIPIdentitySIPURI=",
            "(CTSIPIdentitydialedDigits=", "(VCCIdentityNumber=", "(msRTCSIP-Line=",
            "(msRTCSIP-PrimaryUserAddress=", "(TPh323IdentitydialedDigitsM=",
            "(TPh323IdentitytransportIDM=", "(TPSIPIdentityAddressM=", "(TPSIPIdentitySIPURIM=",
            "(SIPIdentityAddress=", "(E14E1IdentityNumber=", "(TPtype=" };
    // Ldap search filter end

    private static final int MULTI_IP_NUM = 8;

    /**
     * Default ports used by parseLdapIpAddressesToDetect when an address gives none: 636 for any
     * scheme other than "ldap", 389 for "ldap".
     */
    private static final String LDAPS_IP_ADDRESS_PORT = "636";
    private static final String LDAP_IP_ADDRESS_PORT = "389";

    /**
     * Set true at the end of a successful init and false at the start of uninit; searches,
     * callbacks and the retry thread check it under their locks before touching the maps and lists
     * that init allocates.
     */
    private boolean bIsInit = false;
    /**
     * Keeps loadLib to one call for the life of the singleton, even across uninit and a later
     * init.
     */
    private boolean bHasLoadSo = false;
    /**
     * Result index of the entry whose attributes are being collected; -1 means none, so the first
     * DATA callback of a search always starts a new entry.
     */
    private int iParsingContactIndex = -1;
    /**
     * Accumulates the attributes of one directory entry until its index changes or the search
     * ends, then is converted by ldap2TEContact and cleared.
     */
    private LdapSearchResultContact ldapSearchResultContact;
    /**
     * Listeners for keyword search results, guarded by LOCK_LDAP_LISTENER and kept free of
     * duplicates by regLdapEventListen.
     */
    private List<TupLdapContactNotify> ldapListenerList = new LinkedList<TupLdapContactNotify>();
    /**
     * Scratch reference, reassigned to a new TupIpAddress for each server address parsed.
     */
    TupIpAddress tupIpAddress;
    TupIpDetectResult tupIpDetectResult;
    /**
     * Server addresses parsed from the configured string, at most eight; refilled by each
     * getTLAConfig and handed to the stack for detection.
     */
    private List<TupIpAddress> ipAddressesList = new ArrayList<TupIpAddress>(0);
    /**
     * Empty arrays used only as monitors: KEY_SEARCH and DN_SEARCH serialize searches, callbacks
     * and uninit, SEARCH_RESULT and UPDATE_RESULT guard the two result lists, and LDAP_LISTENER
     * guards the listener list.
     */
    private byte[] LOCK_LDAP_LISTENER = new byte[0];
    TupLdapManager tupLdapStackManager;
    TupIpDetectManager tupIpDetectManager;
    /**
     * Last sequence number handed out by getSearchSeqNo, cycling through 1 to 65535.
     */
    private int iCurSeqNo = 0;
    /**
     * Sequence numbers still considered current; a result whose number is not found here, directly
     * or through dnSearchSeqNoMap, is ignored.
     */
    private Map<Byte, Integer> searchSeqMap;
    /**
     * Maps the last piece's sequence number of the current DN batch to the numbers of all pieces
     * the stack accepted, so results of the earlier pieces are still cached.
     */
    private Map<Integer, List<Integer>> dnSearchSeqNoMap;
    private byte[] LOCK_SEARCH_RESULT = new byte[0];
    private byte[] LOCK_UPDATE_RESULT = new byte[0];
    /**
     * Valid contacts of the current keyword search, filled by addContactToCache and emptied after
     * each notification.
     */
    private List<PersonalContact> searchResultContactList;
    /**
     * Valid contacts of the current DN batch, handed to DataManager when the batch's last piece
     * completes.
     */
    private List<PersonalContact> updateResultContactList;
    /**
     * Contacts converted from the entry just finished; empty between entries because it is cleared
     * after every conversion.
     */
    private List<PersonalContact> parseTEContactList;
    /**
     * Single-thread executor running synLocalContactFromLdap every 24 hours; replaced by each init
     * and shut down by uninit.
     */
    private ScheduledExecutorService synLocalContactTimer;
    private byte[] LOCK_KEY_SEARCH = new byte[0];
    private byte[] LOCK_DN_SEARCH = new byte[0];

    /**
     * Keyword and page of the last accepted keyword search, used by ldapSearchByKey to tell a
     * next-page request from a new or repeated one.
     */
    private class SearchInfo {
        public String strKey;
        public int iPageNo;

        public SearchInfo(String strKey, int iPageNo) {
            this.strKey = strKey;
            this.iPageNo = iPageNo;
        }
    }
    private SearchInfo searchInfo;
    /**
     * Sort attribute passed to LdapSearch; ldapSearchByKey sets it in two network modes,
     * ldapSearchByDN resets it to null, and otherwise it keeps its last value.
     */
    private String strSortAttr = null;
    /**
     * Paging cookie from the last successful search; null or empty means no further page, which
     * onSearchCompleted reports as the last page.
     */
    private String strCookie = null;
    private int iPageSize = 0;
    /**
     * Filter, sequence number and scope of the latest keyword search, kept so that
     * doLdapDisasterRecoveryDetect can reissue it after a server switch.
     */
    private String tempStrFilter="";
    private int tempSeqNo = 0;
    private int tempOptScope = 0;
    /**
     * Prefix stripped from the SIP number by obtainLdapSipContactNum and copied onto the main
     * contact in ldap2TEContact.
     */
    private String numberPrefix = "";

    private static TupLdapContactManager instance;
    TupLdapAdaptInterface tupLdapAdaptInterface;
    /**
     * The default 3 selects per-address TLS and socket type 0; the values 0 and 1 select socket
     * type 1, no TLS and a remapped port.
     */
    private int fireWallMode = 3;
    /**
     * Log settings passed to LdapSetLogPara; -1 means unset and is replaced by a default in the
     * getters.
     */
    private String logSvaePath = null;
    private int logLevel = -1;
    private int maxSizeKB = -1;
    /**
     * Base DN given to the last successful getTLAConfig; ldapSearchByKey appends it to the ou
     * chain it builds.
     */
    private String defaultBaseDN;
    /**
     * Space-separated attributes requested from the server, chosen in getTLAConfig and reused by
     * LdapConfigModify in ldapSearchByKey.
     */
    private String searchAttrlList;

    /**
     * Lazily creates the one shared instance; synchronized on the class so that concurrent first
     * calls cannot create two.
     */
    public static synchronized TupLdapContactManager getIns(){
        if(instance == null){
            instance = new TupLdapContactManager();
        }
        return instance;
    }

    /**
     * Brings the manager up once; calls after a success return true with no effect. The native
     * library and stack are initialized before the service starts, and the result lists and maps
     * are allocated before bIsInit turns true, because callbacks and searches use them as soon as
     * the flag is set. An empty DN, an empty server string or a failed service start returns false
     * and leaves bIsInit false.
     */
    public boolean init(String DN, String serverAddr, String userName, String password) {

        LogSDK.i("ldap mananger init enter.");
        if(bIsInit){
            LogSDK.d("ldap manager has inited.");
            return true;
        }

        if(StringUtil.isStringEmpty(DN)){
            LogSDK.d("DN is empty.");
            return false;
        }
        // New stack and adapter objects on every init, with this object as the stack's callback
        // target.
        tupLdapStackManager = new TupLdapManager(this, BaseApp.getApp());
        tupLdapAdaptInterface = new TupLdapAdaptInterface();

        // load ldap so
        if(!bHasLoadSo){
            tupLdapStackManager.loadLib();
            bHasLoadSo = true;
        }else{
            LogSDK.d("ldap stack so has loaded.");
        }

        tupLdapStackManager.jniInit();
        TupLdapAdaptConfig tlaConfig = getTLAConfig(DN, serverAddr, userName, password);
        if (tlaConfig == null) {
            return false;
        }

        int iRet = tupLdapAdaptInterface.LdapDisasterRecoveryServiceStart(tlaConfig, cipherArray);
        if(iRet != 0){
            LogSDK.e("tup start ldap service call failed."+"iRet:"+iRet);
            return false;
        }

        // A log setup failure is only logged; init still goes on.
        iRet = tupLdapStackManager.LdapSetLogPara(1, getLogLevel(), getMaxSizeKB(), getLogSvaePath(), 0);
        if(iRet != 0){
            LogSDK.e("start ldap stack log fail.");
        }

        searchResultContactList = new ArrayList<PersonalContact>(0);
        updateResultContactList = new ArrayList<PersonalContact>(0);
        parseTEContactList = new ArrayList<PersonalContact>(0);

        ldapSearchResultContact = new LdapSearchResultContact();
        searchSeqMap = new HashMap<Byte, Integer>(0);
        dnSearchSeqNoMap = new HashMap<Integer, List<Integer>>(0);
        bIsInit = true;
        // Scheduled only after bIsInit is true, since the first sync runs at once and
        // ldapSearchByDN returns -1 while uninitialized.
        processSynLocalContactFromLdap();

        LogSDK.i("Ldap Manager init successly.");
        return true;
    }

    /**
     * Builds the adapter configuration and, as side effects, refills ipAddressesList, picks
     * searchAttrlList and records defaultBaseDN. It returns null only when the address string is
     * empty; a string whose entries all fail to parse still yields a config with zero addresses.
     */
    public TupLdapAdaptConfig getTLAConfig(String DN, String serverAddr, String userName, String password){
        boolean bDetectSuccess = parseLdapIpAddressesToDetect(serverAddr);
        if (!bDetectSuccess) {
            LogSDK.e("there is no available ipAddress.");
            return null;
        }

        TupLdapAdaptConfig ldapConfig = new TupLdapAdaptConfig();

        ldapConfig.setIpNum(ipAddressesList.size());
        LogSDK.i("ipAddressesList: " + ipAddressesList.size());

        ldapConfig.setTimeOut(6);
        ldapConfig.setAddrsToDetect(ipAddressesList);

        ldapConfig.setLdapBaseDn(DN);
        ldapConfig.setLdapUserName(userName);
        ldapConfig.setLdapUserPass(password);

        ldapConfig.setUcLdapAuthType(1);
        ldapConfig.setUsMaxSearchNum(LdapParam.LDAP_RESULT_MAX_COUNT);
        ldapConfig.setUcLdapWaitTime(30);

        ldapConfig.setSslVer(8 | 0x10);
        ldapConfig.setSslTimeout(15);

        // a fireWallMode other than 0 or 1 keeps the original setting
        if (getFireWallMode() != 0 && 1 != getFireWallMode()) {
            ldapConfig.setSocketType(0);
        } else {
            ldapConfig.setSocketType(1);
        }

        // The two attribute lists differ only in that this branch also requests "ou", which
        // setTEcontactBaseInfo copies into the contact's department name.
        if(ConfigSDK.getIns().isShenZhenGongAn()){
            searchAttrlList = "cn displayName mail telephoneNumber mobile postalAddress uid EntryUuid ou "
                    + "TPh323IdentitydialedDigitsM TPh323IdentitytransportIDM h323IdentitydialedDigits "
                    + "h323IdentityURL-ID h323IdentitytransportID h320IdentityCC h320IdentityNDC "
                    + "h320IdentitySN TPSIPIdentitySIPURIM TPSIPIdentityAddressM SIPIdentitySIPURI "
                    + "SIPIdentityAddress CTSIPIdentitydialedDigits VCCIdentityNumber msRTCSIP-Line "
                    + "msRTCSIP-PrimaryUserAddress E14E1IdentityNumber TPType";
        }else{
            searchAttrlList = "cn displayName mail telephoneNumber mobile postalAddress uid EntryUuid "
                    + "TPh323IdentitydialedDigitsM TPh323IdentitytransportIDM h323IdentitydialedDigits "
                    + "h323IdentityURL-ID h323IdentitytransportID h320IdentityCC h320IdentityNDC "
                    + "h320IdentitySN TPSIPIdentitySIPURIM TPSIPIdentityAddressM SIPIdentitySIPURI "
                    + "SIPIdentityAddress CTSIPIdentitydialedDigits VCCIdentityNumber msRTCSIP-Line "
                    + "msRTCSIP-PrimaryUserAddress E14E1IdentityNumber TPType";
        }

        ldapConfig.setSearchAttrlList(searchAttrlList);

        LogSDK.i("ldap config(DN): " + DN);
        LogSDK.i("ldap config(UserName): " + userName);
        LogSDK.i("ldap config(MaxSearchNum): " + LdapParam.LDAP_RESULT_MAX_COUNT);
        LogSDK.i("ldap config(SocketType): " + ldapConfig.getSocketType());

        // Recorded only after a successful parse, so a call that returns null keeps the previous
        // base DN.
        defaultBaseDN = DN;
        return ldapConfig;
    }

    /**
     * Reconfigures the running service for new server settings. clearData empties the address list
     * first, so if the new address string is empty the old list is not restored and the service is
     * left unchanged.
     */
    public void setLdapConfigParam(String DN, String serverAddr, String userName, String password){
        clearData();
        TupLdapAdaptConfig tlaConfig = getTLAConfig(DN, serverAddr, userName, password);
        if (tlaConfig == null) {
            return;
        }
        tupLdapAdaptInterface.LdapDisasterRecoveryConfig(tlaConfig);
    }

    private boolean parseLdapIpAddressesToDetect(String originAddress){
        if(StringUtil.isStringEmpty(originAddress)){
            LogSDK.e("originAddress is null.");
            return false;
        }

        LogSDK.d("parseLdapIpAddressesToDetect : originAddress" + originAddress);
        ipAddressesList.clear();
        String[] strServerAddresses = originAddress.split(";");

        final int MAX_LDAP_ADD_NUM = 8;
        // Entries past the eighth are ignored: ten entries parse only the first eight.
        int iLength = (strServerAddresses.length > MAX_LDAP_ADD_NUM ? MAX_LDAP_ADD_NUM : strServerAddresses.length);
        int[] iTLSFlagS = new int[MAX_LDAP_ADD_NUM];

        for (int i = 0; i < iLength; i++) {
            try {
                String[] addressParts = strServerAddresses[i].split("://");
                if (addressParts.length < 2) {
                    LogSDK.d("the ipAddress is inValid.");
                    continue;
                }
                // toUpperCase makes the match case-insensitive; the flag is 0 for plain LDAP and 1
                // for every other scheme.
                iTLSFlagS[i] = "LDAP".equals(addressParts[0].toUpperCase()) ? 0 : 1;
                String addressIp = addressParts[1];
                String addressPort = "";
                int index = 0;
                if (iTLSFlagS[i] == 0) {
                    addressPort = LDAP_IP_ADDRESS_PORT;
                } else {
                    addressPort = LDAPS_IP_ADDRESS_PORT;
                }

                // For a bracketed host the port, if present, starts two characters after "]",
                // skipping the colon.
                if (addressParts[1].contains("]")) {
                    index = addressParts[1].indexOf("]");
                    addressIp = addressParts[1].substring(1, index);
                    if (index < addressParts[1].length() - 1) {
                        addressPort = addressParts[1].substring(index + 2, addressParts[1].length());
                    }
                } else if (addressParts[1].contains(":")) {
                    // The first colon splits host from port, so an unbracketed host is cut at its
                    // first colon.
                    index = addressParts[1].indexOf(":");
                    addressIp = addressParts[1].substring(0, index);
                    addressPort = addressParts[1].substring(index + 1, addressParts[1].length());
                }

                tupIpAddress = new TupIpAddress();
                tupIpAddress.setIpAddr(addressIp);

                int serverPort = new Integer(addressPort).intValue();
                tupIpAddress.setPort(serverPort);
                if (getFireWallMode() != 0 && 1 != getFireWallMode()) {
                    tupIpAddress.setIsUseSSL(iTLSFlagS[i]);
                } else {
                    // In firewall modes 0 and 1 TLS is turned off and the port keeps its thousands
                    // with 389 as the rest: 636 becomes 0 * 1000 + 389 = 389, and 1636 becomes 1 *
                    // 1000 + 389 = 1389.
                    tupIpAddress.setIsUseSSL(0);
                    tupIpAddress.setPort(serverPort / 1000 * 1000 + Integer.valueOf(LDAP_IP_ADDRESS_PORT));
                }

                ipAddressesList.add(tupIpAddress);

                LogSDK.i("tupIpAddress(Ip): " + tupIpAddress.getIpAddr());
                LogSDK.i("tupIpAddress(Port): " + tupIpAddress.getPort());
                LogSDK.i("tupIpAddress(IsUseSSL): " + tupIpAddress.getIsUseSSL());

            } catch (Exception e) {
                LogSDK.d("ldap address format error:" + i);
            }
        }
        return true;
    }

    /**
     * Drops the detect manager reference and the parsed address list before a reconfiguration.
     */
    public void clearData() {
        tupIpDetectManager = null;
        ipAddressesList.clear();
    }

    /**
     * Flips bIsInit under both search locks, in the same order as the callback, so no search,
     * callback or retry is mid-way when teardown begins and all later ones return early. If the
     * service fails to stop, false is returned with the lists and timer still in place; an
     * exception during teardown is only logged, the references below are still cleared and true is
     * returned.
     */
    public boolean uninit(){
        LogSDK.i("Ldap Manager uninit enter.");
        synchronized (LOCK_KEY_SEARCH) {
            synchronized (LOCK_DN_SEARCH) {
                if(!bIsInit){
                    return true;
                }

                LogSDK.d("Ldap Manager inited, uniniting.");
                bIsInit = false;
            }
        }

        try {
            // Completing a pending search as failed still delivers what was cached: listeners get
            // the partial keyword results and DataManager the partial DN results.
            if (searchSeqMap.get(SEARCH_TYPE.KEY) != null) {
                LogSDK.i("ldap uninit, notify key search fail. SeqNo: " + searchSeqMap.get(SEARCH_TYPE.KEY));
                onSearchCompleted(searchSeqMap.get(SEARCH_TYPE.KEY), false);
            }

            if (searchSeqMap.get(SEARCH_TYPE.DN) != null) {
                LogSDK.i("ldap uninit, notify DN search fail. SeqNo: " + searchSeqMap.get(SEARCH_TYPE.DN));
                onSearchCompleted(searchSeqMap.get(SEARCH_TYPE.DN), false);
            }

            int iRet;
            iRet = tupLdapAdaptInterface.LdapDisasterRecoveryServiceStop();
            if (iRet != 0) {
                LogSDK.i("tupLdapAdaptInterface stop Ldap Service failed.");
                LogSDK.d("tupLdapAdaptInterface uninit leave.");
                return false;
            }
            // The native stack is shut down only after the service stop succeeded.
            tupLdapStackManager.jniUninit();

            synchronized (LOCK_SEARCH_RESULT) {
                if (searchResultContactList != null) {
                    searchResultContactList.clear();
                    searchResultContactList = null;
                }
            }

            synchronized (LOCK_UPDATE_RESULT) {
                if (updateResultContactList != null) {
                    updateResultContactList.clear();
                    updateResultContactList = null;
                }
            }

            ldapSearchResultContact = null;
            searchSeqMap = null;
            dnSearchSeqNoMap = null;
            // Stopping the timer keeps later daily syncs away from the cleared state.
            if (synLocalContactTimer != null) {
                synLocalContactTimer.shutdown();
                synLocalContactTimer = null;
            }
            LogSDK.i("Ldap Manager uninit successly.");
        }catch (Exception e) {
            LogSDK.e("Ldap Manager uninit error.");
        }

        // Cleared whether or not teardown threw, so a later init starts from fresh stack objects.
        tupLdapStackManager = null;
        tupIpDetectManager = null;
        tupLdapAdaptInterface = null;
        ipAddressesList.clear();

        LogSDK.d("Ldap Manager uninit leave.");
        return true;
    }

    /**
     * schedule the batch search of the ldap contacts saved locally, once a day
     */
    private void processSynLocalContactFromLdap(){
        // Shutting down any earlier executor keeps a single timer even if init runs again.
        if(synLocalContactTimer != null){
            synLocalContactTimer.shutdown();
            synLocalContactTimer = null;
        }

        final int SYN_LDAP_CONTACT_INTERVAL = 24;
        synLocalContactTimer = Executors.newScheduledThreadPool(1);
        // An initial delay of 0 runs the first sync at once on the timer thread; under
        // scheduleAtFixedRate a run that throws suppresses all later runs.
        synLocalContactTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synLocalContactFromLdap();
            }
        }, 0, SYN_LDAP_CONTACT_INTERVAL, TimeUnit.HOURS);
    }

    /**
     * batch search ldap contact info in local device
     * call in a certain time
     */
    private void synLocalContactFromLdap(){

        // Only contacts with a definition count; a definition holds the entry's entryUUID,
        // possibly followed by "$$" and a protocol tag set in ldap2TEContact.
        List<PersonalContact> localContactList = DataManager.getIns().getContacts();
        List<String> DNList = new ArrayList<String>(0);

        for (PersonalContact pc :localContactList){
            if(pc == null || StringUtil.isStringEmpty(pc.getDefinition())){
                continue;
            }

            String strContactDn = null;
            // Stripping the tag lets the split contacts of one entry, such as "u1$$sip" and
            // "u1$$h323", both yield "u1" and be searched once.
            if(pc.getDefinition().contains("$$")){
                int index = pc.getDefinition().indexOf("$$");
                strContactDn = pc.getDefinition().substring(0, index);
            }else{
                strContactDn = pc.getDefinition();
            }

            // Keeps the order of first appearance and drops duplicate entryUUIDs.
            if(!DNList.contains(strContactDn)){
                DNList.add(strContactDn);
            }
        }

        if(DNList.size() == 0){
            LogSDK.i("ldap local has not ldap contact.");
            return;
        }

        // The returned sequence number is not needed here; the end of the batch is detected
        // through searchSeqMap.
        ldapSearchByDN(DNList);
    }

    /**
     * Adds a listener for keyword search results; null is rejected with false, and a listener
     * already present by equals is not added twice. It works before init as well, since only the
     * listener list is touched.
     */
    public boolean regLdapEventListen(TupLdapContactNotify listener){
        LogSDK.d("regLdapEventListen enter. " + listener);
        if(listener == null){
            LogSDK.e("listener:"+listener + "isInit:"+bIsInit);
            LogSDK.d("regLdapEventListen leave.");
            return false;
        }

        synchronized (LOCK_LDAP_LISTENER){
            if(ldapListenerList.indexOf(listener) < 0){
                ldapListenerList.add(listener);
            }
        }

        LogSDK.d("regLdapEventListen leave. size: " + ldapListenerList.size());
        return true;
    }
    /**
     * Removes the listener if present; returns true for any non-null argument, even one never
     * registered.
     */
    public boolean unregLdapEventListen(TupLdapContactNotify listener){
        LogSDK.d("unregLdapEventListen enter. " + listener);
        if(listener == null){
            LogSDK.e("listener:"+listener + "isInit:"+bIsInit);
            LogSDK.d("unregLdapEventListen leave.");
            return false;
        }

        synchronized (LOCK_LDAP_LISTENER){
            ldapListenerList.remove(listener);
        }

        LogSDK.d("unregLdapEventListen leave. size: " + ldapListenerList.size());
        return true;
    }

    /**
     * Entry point for every stack result. Holding both search locks for the whole parse serializes
     * callbacks with each other, with uninit, with the retry thread and with new searches, so the
     * per-entry parse state and the sequence maps never change mid-parse. Results that arrive
     * after uninit are dropped.
     */
    @Override
    public void onTupLdapCallBack(TupResultValue ldapSearchResult) {
        LogSDK.i("onTupLdapCallBack enter.");
        synchronized (LOCK_KEY_SEARCH) {
            synchronized (LOCK_DN_SEARCH) {
                if (!bIsInit) {
                    LogSDK.w("ldap manager has not inited.");
                    return;
                }

                if (ldapSearchResult == null) {
                    LogSDK.e("LdapCallback tupResultValue is null.");
                    LogSDK.i("onTupLdapCallBack leave.");
                    return;
                }

                processParseLdapSearchResult(ldapSearchResult);
            }
        }
    }

    /**
     * True only when iSeqNo is the number of the current keyword search; false once
     * onSearchCompleted has removed it.
     */
    private boolean isLastKeySearch(int iSeqNo) {
        if (searchSeqMap.get(SEARCH_TYPE.KEY) == null) {
            return false;
        }

        if (iSeqNo == searchSeqMap.get(SEARCH_TYPE.KEY)) {
            return true;
        }

        return false;
    }
    /**
     * True only for the last piece of the current DN batch, the one whose completion triggers the
     * sync.
     */
    private boolean isLastDNSearch(int iSeqNo) {
        if (searchSeqMap.get(SEARCH_TYPE.DN) == null) {
            return false;
        }

        if (iSeqNo == searchSeqMap.get(SEARCH_TYPE.DN)) {
            return true;
        }

        return false;
    }
    /**
     * Accepts the last piece's number and any other accepted piece of the same batch. Example: 40
     * DNs searched as pieces 5, 6 and 7 give searchSeqMap DN=7 and dnSearchSeqNoMap {7=[5,6,7]},
     * so results for 5 are cached although isLastDNSearch(5) is false.
     */
    private boolean isValidDNSearch(int iSeqNo) {
        if (searchSeqMap.get(SEARCH_TYPE.DN) == null) {
            return false;
        }

        if (iSeqNo == searchSeqMap.get(SEARCH_TYPE.DN)) {
            return true;
        }

        List<Integer> dnSearchSeqNoList = dnSearchSeqNoMap.get(searchSeqMap.get(SEARCH_TYPE.DN));
        return dnSearchSeqNoList != null && dnSearchSeqNoList.contains(iSeqNo);
    }

    /**
     * Identification of ldap return information
     * @param ldapSearchResult ldap search result struct
     */
    private void processParseLdapSearchResult(TupResultValue ldapSearchResult) {
        // Each DATA result carries one attribute of the entry at getUlIndex; a change of index
        // means the previous entry is complete, so it is converted and cached before the new one
        // starts. An OVER result flushes the last entry and branches on its code: 23 completes
        // with success and keeps the next-page cookie, 18 keeps waiting, 16 or 17 start the
        // detect-and-retry, and any other code completes with failure and drops the cookie.
        LogSDK.i("processParseLdapSearchResult enter.");

        int iSeqNo = ldapSearchResult.getUlSeqNo();
        boolean isDNSearch = isValidDNSearch(iSeqNo);
        // Results of a superseded keyword search, or of a DN batch already completed or replaced,
        // stop here.
        if(!isLastKeySearch(iSeqNo) && !isDNSearch){
            LogSDK.d("this result is without avail.");
            return;
        }

        if (LdapParam.SEARCH_RESULT_FLAG.OVER == ldapSearchResult.getUlFlag()) {
            LogSDK.i("search over.");

            int iCode = ldapSearchResult.getUlCode();
            if (23 == iCode) {
                LogSDK.i("ldap search sucess.");

                // The list is cleared after every flush, so this guard normally holds; whatever
                // the conversion yields is cached only if it passes isValidContact.
                if(parseTEContactList.size() == 0){
                    ldap2TEContact(ldapSearchResultContact, parseTEContactList);
                    addContactToCache(parseTEContactList, iSeqNo);
                }

                // A non-empty cookie lets the next page request continue from here;
                // onSearchCompleted reads it to flag the last page.
                strCookie = ldapSearchResult.getCookie();
                LogSDK.i("ldap search result cookie:"+strCookie);
                onSearchCompleted(iSeqNo, true);
            }else if (18 == iCode) {
                LogSDK.d("LDAP wait for server respont.");
            }else if (16 == iCode || 17 == iCode){
                LogSDK.d("LDAP TLS FIAL OR CONNECT FAIL,start iplist detect,iCode:"+iCode);
                // The search is not completed here, so its sequence number stays current while the
                // background detection runs.
                doLdapDisasterRecoveryDetect(iSeqNo);
            }else {
                strCookie = null;
                onSearchCompleted(iSeqNo, false);
                LogSDK.e("ldap search failed, error code: " + iCode);
            }

            // Runs for every OVER code, including the wait and retry codes, so whatever arrives
            // next starts a fresh entry.
            iParsingContactIndex = -1;
            ldapSearchResultContact.clear();
            parseTEContactList.clear();
        } else if (LdapParam.SEARCH_RESULT_FLAG.DATA == ldapSearchResult.getUlFlag()) {
            LogSDK.i("LdapParam.SEARCH_RESULT_FLAG.DATA");

            int iContactIndex = ldapSearchResult.getUlIndex();
            // Flush on index change. Example: attributes with index 0, 0, 1 convert entry 0 when
            // the first index-1 attribute arrives, and entry 1 on the next change or at OVER. On
            // the first DATA of a search the previous index is -1, so the accumulator is flushed
            // first, and its output must still pass isValidContact.
            if (iParsingContactIndex != iContactIndex) {
                if(parseTEContactList.size() == 0){
                    ldap2TEContact(ldapSearchResultContact, parseTEContactList);
                    addContactToCache(parseTEContactList, iSeqNo);
                }
                ldapSearchResultContact.clear();
                parseTEContactList.clear();
                iParsingContactIndex = iContactIndex;
            }

            parseLdapAtrribute(ldapSearchResult, ldapSearchResultContact);
        } else {
            LogSDK.e("ldap result other flag, ulFlag: " + ldapSearchResult.getUlFlag());
        }

        LogSDK.i("processParseLdapSearchResult leave.");
    }

    // add contact to cache
    private void addContactToCache(List<PersonalContact> parseTEContactList, int iSeqNo){

        // Keeps only contacts that pass isValidContact and appends them to the list of the search
        // that iSeqNo belongs to, testing the keyword search first. Contacts of a number that is
        // neither the current keyword search nor a piece of the current DN batch are discarded.
        if(parseTEContactList == null || parseTEContactList.size() == 0){
            return;
        }

        List<PersonalContact> validparseTEContactList = new ArrayList<PersonalContact>(0);
        for(int i = 0; i < parseTEContactList.size(); i++){
            if(parseTEContactList.get(i).isValidContact()){
                validparseTEContactList.add(parseTEContactList.get(i));
            }
        }

        if(validparseTEContactList.size() == 0){
            return;
        }

        if(isLastKeySearch(iSeqNo)){
            synchronized (LOCK_SEARCH_RESULT) {
                searchResultContactList.addAll(validparseTEContactList);
            }
        }else if(isValidDNSearch(iSeqNo)){
            synchronized (LOCK_UPDATE_RESULT) {
                updateResultContactList.addAll(validparseTEContactList);
            }
        }
    }

    /**
     * parsing ldap search contact to TeContant info
     * @param ldapSearchResultContact
     * @param parseTEContactList
     */
    private void ldap2TEContact(LdapSearchResultContact ldapSearchResultContact, List<PersonalContact> parseTEContactList){
        // Turns one parsed entry into up to three contacts appended to parseTEContactList. The
        // base contact with the common fields is added first; eType, the last type set while
        // parsing, picks how numbers and call types are filled. For types 1001 to 1003 the
        // call-type bitmask decides whether protocols share one contact or are split into contacts
        // whose definitions end in "$$sip", "$$h323" or "$$h320". An eType outside 1001 to 1008
        // leaves the base contact without number or call type.
        if(ldapSearchResultContact == null || parseTEContactList == null ){
            return;
        }
        String strSipNum = "";
        String strH323Num = "";
        String strH320Num = "";
        PersonalContact personalContact = new PersonalContact();
        setTEcontactBaseInfo(ldapSearchResultContact, personalContact);
        parseTEContactList.add(personalContact);

        PersonalContact h320Contact;
        PersonalContact h323Contact;
        switch (ldapSearchResultContact.geteType()){
            case 1001:
            case 1002:
            case 1003:
                // All three numbers are computed whatever the bitmask says; the SIP lookup must
                // run first because it sets numberPrefix, which is read just after.
                strSipNum = obtainLdapSipContactNum(ldapSearchResultContact);
                strH323Num = obtainLdapH323ContactNum(ldapSearchResultContact);
                strH320Num = obtainLdapH320ContactNum(ldapSearchResultContact);
                personalContact.setNumberPrefix(numberPrefix);

                if (LDAP_SEACH_CONTACT_CALLTYPE.SIP == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strSipNum);
                    personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.H323 == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strH323Num);
                    personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_H323_TYPE);
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.H320 == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strH320Num);
                    personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_H320_TYPE);
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.SIP_AND_H323 == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strSipNum);
                    if(strSipNum != null && strSipNum.equals(strH323Num)){
                        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_H323_TYPE);
                    }else{// add a separate h323 contact
                        personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                                + "sip");
                        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                        h323Contact = new PersonalContact();
                        setH323ContactInfo(ldapSearchResultContact, h323Contact, strH323Num);
                        parseTEContactList.add(h323Contact);
                    }
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.SIP_AND_H320 == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strSipNum);
                    personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                            + "sip");
                    personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                    h320Contact = new PersonalContact();
                    setH320ContactInfo(ldapSearchResultContact, h320Contact, strH320Num);

                    // When the ISDN number equals the SIP number, the H.320 contact gets "_ISDN"
                    // appended to its name, so the two contacts share a number but differ in name.
                    if(strSipNum != null && strSipNum.equals(strH320Num)){
                        h320Contact.setName(h320Contact.getName() + "_ISDN");
                    }
                    parseTEContactList.add(h320Contact);
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.H323_AND_H320 == ldapSearchResultContact.getResultContactType()){
                    personalContact.setNumberOne(strH323Num);
                    personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                            + "h323");
                    personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_H323_TYPE);
                    h320Contact = new PersonalContact();
                    setH320ContactInfo(ldapSearchResultContact, h320Contact, strH320Num);

                    if(strH323Num != null && strH323Num.equals(strH320Num)){
                        h320Contact.setName(h320Contact.getName() + "_ISDN");
                    }
                    parseTEContactList.add(h320Contact);
                }else if(LDAP_SEACH_CONTACT_CALLTYPE.SIP_AND_H323_AND_H320 == ldapSearchResultContact.getResultContactType()){
                    // With all three protocols, SIP and H.323 merge when their numbers are equal
                    // and only H.320 is split off; otherwise each protocol gets its own contact,
                    // and H.320 is suffixed "_ISDN" if its number equals either of the others.
                    if(strSipNum != null && strSipNum.equals(strH323Num)){
                        personalContact.setNumberOne(strSipNum);
                        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_H323_TYPE);
                        h320Contact = new PersonalContact();
                        setH320ContactInfo(ldapSearchResultContact, h320Contact, strH320Num);

                        if(strH323Num != null && strH323Num.equals(strH320Num)){
                            h320Contact.setName(h320Contact.getName() + "_ISDN");
                        }

                        parseTEContactList.add(h320Contact);
                    }else{
                        personalContact.setNumberOne(strSipNum);
                        personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                                + "sip");
                        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);

                        h323Contact = new PersonalContact();
                        setH323ContactInfo(ldapSearchResultContact, h323Contact, strH323Num);
                        parseTEContactList.add(h323Contact);

                        h320Contact = new PersonalContact();
                        setH320ContactInfo(ldapSearchResultContact, h320Contact, strH320Num);
                        if((strH323Num != null && strH323Num.equals(strH320Num))
                                || (strSipNum != null && strSipNum.equals(strH320Num))){
                            h320Contact.setName(h320Contact.getName() + "_ISDN");
                        }

                        parseTEContactList.add(h320Contact);
                    }
                }else{
                    // A bitmask matching none of the combinations yields no contacts at all, since
                    // the base contact is removed too.
                    parseTEContactList.clear();
                    LogSDK.e("ldapSearchResultContact has no valid number");
                    return;
                }
                break;
            // Types 1004 to 1008 each take a single number attribute and produce one contact with
            // no split.
            case 1004:
                personalContact.setNumberOne(ldapSearchResultContact.getCTSIPIdentitydialedDigits());
                personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                break;
            case 1005:
                personalContact.setNumberOne(ldapSearchResultContact.getVCCIdentityNumber());
                personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                break;
            // msRTCSIP-Line is preferred; the primary user address, already stripped of "sip:" in
            // parseLdapAtrribute, is the fallback.
            case 1006:
                if(StringUtil.isNotEmpty(ldapSearchResultContact.getLyncUCmsRTCSIPLine())){
                    personalContact.setNumberOne(ldapSearchResultContact.getLyncUCmsRTCSIPLine());
                }else{
                    personalContact.setNumberOne(ldapSearchResultContact.getLyncmsRTCSIPPrimaryUserAddress());
                }
                personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_SIP_TYPE);
                break;
            case 1007:
                personalContact.setNumberOne(ldapSearchResultContact.getE14E1IdentityNumber());
                personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_E1_TYPE);
                break;
            case 1008:
                personalContact.setNumberOne(ldapSearchResultContact.getE14E1IdentityNumber());
                personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_4E1_TYPE);
                break;
        }
    }

    /**
     * Fills a separate H.323 contact: the common fields, then a definition of entryUUID plus
     * "$$h323", which synLocalContactFromLdap strips back to the entryUUID.
     */
    private void setH323ContactInfo(LdapSearchResultContact ldapSearchResultContact, PersonalContact personalContact,String h323Num){
        if(ldapSearchResultContact == null || personalContact == null){
            LogSDK.e("ldapSearchResultContact:"+ldapSearchResultContact+",personalContact:"+personalContact);
            return;
        }

        setTEcontactBaseInfo(ldapSearchResultContact, personalContact);
        personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                + "h323");
        personalContact.setNumberOne(h323Num);
        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_H323_TYPE);
    }

    /**
     * Fills a separate H.320 contact the same way, with the definition suffix "$$h320" and the
     * combined ISDN number.
     */
    private void setH320ContactInfo(LdapSearchResultContact ldapSearchResultContact, PersonalContact personalContact,String h320Num){
        if(ldapSearchResultContact == null || personalContact == null){
            LogSDK.e("ldapSearchResultContact:"+ldapSearchResultContact+",personalContact:"+personalContact);
            return;
        }

        setTEcontactBaseInfo(ldapSearchResultContact, personalContact);
        personalContact.setDefinition(ldapSearchResultContact.getEntryUUID() + "$$"
                + "h320");
        personalContact.setNumberOne(h320Num);
        personalContact.setCallType(TECONTACT_TYPE_E.CONTACT_H320_TYPE);
    }

    /**
     * Copies the fields shared by every contact of the entry being parsed; the name is displayName
     * when non-empty, else cn. The definition is set to the bare entryUUID here and overwritten by
     * the callers that split an entry.
     */
    private void setTEcontactBaseInfo(LdapSearchResultContact searchResultContact, PersonalContact personalContact){
        if(personalContact == null || ldapSearchResultContact == null){
            LogSDK.e("personalContact:"+personalContact +",ldapSearchResultContact:"+ldapSearchResultContact);
            return;
        }

        if(StringUtil.isNotEmpty(ldapSearchResultContact.getDisplayName())){
            personalContact.setName(ldapSearchResultContact.getDisplayName());
        }else{
            personalContact.setName(ldapSearchResultContact.getCn());
        }

        personalContact.setEmail(ldapSearchResultContact.getMail());
        personalContact.setMobilePhone(ldapSearchResultContact.getMobile());
        personalContact.setOfficePhone(ldapSearchResultContact.getTelephoneNumber());
        personalContact.setAddress(ldapSearchResultContact.getPostalAddress());
        personalContact.setDefinition(ldapSearchResultContact.getEntryUUID());
        personalContact.setPersonalContactUid(ldapSearchResultContact.getUid());
        personalContact.setPersonalContactCn(ldapSearchResultContact.getCn());
        personalContact.setDepartmentName(ldapSearchResultContact.getOu());
        personalContact.setEnterprise(true);
    }

    /**
     * Takes the first non-empty of four SIP attributes in fixed priority; the last one is taken
     * even if empty. A value starting with lowercase "sip:" is returned without it and
     * numberPrefix becomes "sip:", otherwise numberPrefix is cleared. Example: "sip:1000@host"
     * returns "1000@host".
     */
    private String obtainLdapSipContactNum(LdapSearchResultContact searchResultContact){
        String callNum = "";

        if(StringUtil.isNotEmpty(ldapSearchResultContact.getTPSIPIdentitySIPURIM())){
            callNum = ldapSearchResultContact.getTPSIPIdentitySIPURIM();
        }else if(StringUtil.isNotEmpty(ldapSearchResultContact.getTPSIPIdentityAddressM())){
            callNum = ldapSearchResultContact.getTPSIPIdentityAddressM();
        }else if(StringUtil.isNotEmpty(ldapSearchResultContact.getSIPIdentitySIPURI())){
            callNum = ldapSearchResultContact.getSIPIdentitySIPURI();
        }else{
            callNum = ldapSearchResultContact.getSIPIdentityAddress();
        }

        if(callNum != null && callNum.startsWith("sip:")){
            numberPrefix = "sip:";
            int index = callNum.indexOf(":");
            callNum = callNum.substring(index+1, callNum.length());
        }else{
            numberPrefix = "";
        }

        return callNum;
    }

    /**
     * Returns the first non-empty of five H.323 attributes in fixed priority; the last one is
     * returned as it is, possibly empty or null.
     */
    private String obtainLdapH323ContactNum(LdapSearchResultContact searchResultContact){
        String callNum = "";

        if(StringUtil.isNotEmpty(ldapSearchResultContact.getTPh323IdentitydialedDigitsM())){
            callNum = ldapSearchResultContact.getTPh323IdentitydialedDigitsM();
        }else if(StringUtil.isNotEmpty(ldapSearchResultContact.getTPh323IdentitytransportIDM())){
            callNum = ldapSearchResultContact.getTPh323IdentitytransportIDM();
        }else if(StringUtil.isNotEmpty(ldapSearchResultContact.getH323IdentitydialedDigits())){
            callNum = ldapSearchResultContact.getH323IdentitydialedDigits();
        }else if(StringUtil.isNotEmpty(ldapSearchResultContact.getH323IdentityURLID())){
            callNum = ldapSearchResultContact.getH323IdentityURLID();
        }else{
            callNum = ldapSearchResultContact.getH323IdentitytransportID();
        }

        return callNum;
    }

    /**
     * Joins h320IdentityCC, h320IdentityNDC and h320IdentitySN, in that order, through
     * AnalysisUtil.combinateISDNNum.
     */
    private String obtainLdapH320ContactNum(LdapSearchResultContact searchResultContact){
        return AnalysisUtil.combinateISDNNum(ldapSearchResultContact.getH320IdentityCC(),
                ldapSearchResultContact.getH320IdentityNDC(), ldapSearchResultContact.getH320IdentitySN());
    }

    /**
     * fill the ldap contact with one returned attribute
     * @param tupResultValue one attribute of the search result
     * @param ldapContact contact being parsed
     */
    public void parseLdapAtrribute(TupResultValue tupResultValue,
                                   LdapSearchResultContact ldapContact) {
        // Copies one attribute/value pair into the entry; names are matched exactly and
        // case-sensitively, and unknown names are ignored. Protocol identity attributes also set
        // eType and OR their protocol bit into the result type, so an entry with both SIP and
        // H.323 attributes ends with both bits set and the eType of whichever arrived last.
        // h320IdentityCC, h320IdentityNDC and E14E1IdentityNumber only store their value; the
        // H.320 type comes from h320IdentitySN and the E1 types from TPType.
        if(tupResultValue == null || ldapContact == null ||tupResultValue.getCaAttribute() == null){
            LogSDK.e("tupResultValue:"+tupResultValue+",ldapContact:"+ldapContact);
            return;
        }

        String caAttribute = tupResultValue.getCaAttribute();
        if (caAttribute.equals("cn")) {
            ldapContact.setCn(tupResultValue.getCaValue());
        } else if (caAttribute.equals("displayName")) {
            ldapContact.setDisplayName(tupResultValue.getCaValue());
        } else if (caAttribute.equals("mail")) {
            ldapContact.setMail(tupResultValue.getCaValue());
        } else if (caAttribute.equals("telephoneNumber")) {
            ldapContact.setTelephoneNumber(tupResultValue.getCaValue());
        } else if (caAttribute.equals("mobile")) {
            ldapContact.setMobile(tupResultValue.getCaValue());
        } else if (caAttribute.equals("postalAddress")) {
            ldapContact.setPostalAddress(tupResultValue.getCaValue());
        } else if(caAttribute.equals("EntryUuid")){
            ldapContact.setEntryUUID(tupResultValue.getCaValue());
        }else if (caAttribute.equals("uid")) {
            LogSDK.i("ldapContact setUid");
            ldapContact.setUid(tupResultValue.getCaValue());
        } else if (caAttribute.equals("TPh323IdentitydialedDigitsM")) {
            ldapContact.setTPh323IdentitydialedDigitsM(tupResultValue.getCaValue());
            ldapContact.seteType(1002);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H323);
        } else if (caAttribute.equals("TPh323IdentitytransportIDM")) {
            ldapContact.setTPh323IdentitytransportIDM(tupResultValue.getCaValue());
            ldapContact.seteType(1002);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H323);
        } else if (caAttribute.equals("h323IdentitydialedDigits")) {
            ldapContact.setH323IdentitydialedDigits(tupResultValue.getCaValue());
            ldapContact.seteType(1002);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H323);
        } else if (caAttribute.equals("h323IdentityURL-ID")) {
            ldapContact.setH323IdentityURLID(tupResultValue.getCaValue());
            ldapContact.seteType(1002);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H323);
        } else if (caAttribute.equals("h323IdentitytransportID")) {
            ldapContact.setH323IdentitytransportID(tupResultValue.getCaValue());
            ldapContact.seteType(1002);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H323);
        } else if (caAttribute.equals("h320IdentityCC")) {
            ldapContact.setH320IdentityCC(tupResultValue.getCaValue());
        } else if (caAttribute.equals("h320IdentityNDC")) {
            ldapContact.setH320IdentityNDC(tupResultValue.getCaValue());
        } else if (caAttribute.equals("h320IdentitySN")) {
            ldapContact.setH320IdentitySN(tupResultValue.getCaValue());
            ldapContact.seteType(1003);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.H320);
        } else if (caAttribute.equals("TPSIPIdentitySIPURIM")) {
            ldapContact.setTPSIPIdentitySIPURIM(tupResultValue.getCaValue());
            ldapContact.seteType(1001);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.SIP);
        } else if (caAttribute.equals("TPSIPIdentityAddressM")) {
            ldapContact.setTPSIPIdentityAddressM(tupResultValue.getCaValue());
            ldapContact.seteType(1001);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.SIP);
        } else if (caAttribute.equals("SIPIdentitySIPURI")) {
            ldapContact.setSIPIdentitySIPURI(tupResultValue.getCaValue());
            ldapContact.seteType(1001);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.SIP);
        } else if (caAttribute.equals("SIPIdentityAddress")) {
            ldapContact.setSIPIdentityAddress(tupResultValue.getCaValue());
            ldapContact.seteType(1001);
            ldapContact.setResultContactType(ldapContact.getResultContactType() | LDAP_SEACH_CONTACT_CALLTYPE.SIP);
        } else if (caAttribute.equals("CTSIPIdentitydialedDigits")) {
            ldapContact.setCTSIPIdentitydialedDigits(tupResultValue.getCaValue());
            ldapContact.seteType(1004);
        } else if (caAttribute.equals("VCCIdentityNumber")) {
            ldapContact.setVCCIdentityNumber(tupResultValue.getCaValue());
            ldapContact.seteType(1005);
        } else if (caAttribute.equals("msRTCSIP-Line")) {
            ldapContact.setLyncUCmsRTCSIPLine(tupResultValue.getCaValue());
            ldapContact.seteType(1006);
        } else if (caAttribute.equals("msRTCSIP-PrimaryUserAddress")) {
            // A value starting with "sip:" keeps only its second colon-separated field, so
            // "sip:user@host" becomes "user@host".
            if(tupResultValue.getCaValue() != null && tupResultValue.getCaValue().startsWith("sip:")){
                String[] numberStrings = tupResultValue.getCaValue().split(":");
                ldapContact.setLyncmsRTCSIPPrimaryUserAddress(numberStrings[1]);
            }else{
                ldapContact.setLyncmsRTCSIPPrimaryUserAddress(tupResultValue.getCaValue());
            }
            ldapContact.seteType(1006);
        } else if (caAttribute.equals("E14E1IdentityNumber")) {
            ldapContact.setE14E1IdentityNumber(tupResultValue.getCaValue());
        }else if (caAttribute.equals("TPType")){
            // TPType sets 1007 or 1008 only for the two recognized values; any other value leaves
            // eType unchanged.
            if(tupResultValue.getCaValue() != null && tupResultValue.getCaValue().equals(LdapParam.LDAP_TPTYPE.TPTYPE_E1)){
                ldapContact.seteType(1007);
            }else if(tupResultValue.getCaValue() != null && tupResultValue.getCaValue().equals(LdapParam.LDAP_TPTYPE.TPTYPE_4E1)){
                ldapContact.seteType(1008);
            }
            LogSDK.i("ldapContact seteType is: "+ldapContact.geteType());
        }else if (caAttribute.equals("ou")){
            ldapContact.setOu(tupResultValue.getCaValue());
        }
    }

    /**
     * notify the ldap search result
     * @param iSeqNo ldap search sequnce number
     * @param bSearchSuccess search result
     */
    public void onSearchCompleted(int iSeqNo, boolean bSearchSuccess){
        // Acts only for the current keyword search or the last piece of the current DN batch; any
        // other number returns at once. An empty cookie marks the last page, and
        // processParseLdapSearchResult and the retry thread null the cookie before reporting a
        // failure, so such a failure is reported as the last page.
        boolean bLastPageFlag = false;
        if (!isLastDNSearch(iSeqNo) && !isLastKeySearch(iSeqNo)) {
            LogSDK.i("ldap search completed, but seqNo is not last DN or KEY: " + iSeqNo);
            return;
        }

        if (StringUtil.isStringEmpty(strCookie)) {
            bLastPageFlag = true;
        }

        // A finished DN batch is copied out under its lock, then forgotten in both maps before
        // DataManager gets the copy; keyword listeners are not told about it.
        if (isLastDNSearch(iSeqNo)) {
            List<PersonalContact> synContactList = new ArrayList<PersonalContact>();

            synchronized (LOCK_UPDATE_RESULT) {
                synContactList.addAll(updateResultContactList);
                updateResultContactList.clear();
            }

            searchSeqMap.remove(SEARCH_TYPE.DN);
            dnSearchSeqNoMap.clear();
            DataManager.getIns().synLocalContactFromLdap(synContactList);
            return;
        }

        // Each listener gets its own copy of the keyword results, taken after presence states are
        // matched onto the shared list under its lock.
        synchronized (LOCK_LDAP_LISTENER) {
            LogSDK.d("ldapListenerList size: " + ldapListenerList.size());
            for (TupLdapContactNotify ldapListener : ldapListenerList) {
                LogSDK.d("notify key search listener " + ldapListener);
                if (ldapListener == null) {
                    continue;
                }

                LogSDK.d("notifyLdapSearch result listener: " + ldapListener + " iSeqNo: " + iSeqNo
                        + " isSuccess: " + bSearchSuccess);
                if (isLastKeySearch(iSeqNo)) {
                    List<PersonalContact> notifyContactList = new ArrayList<PersonalContact>();
                    synchronized (LOCK_SEARCH_RESULT) {
                        DataManager.getIns().matchPresenceState(searchResultContactList);
                        notifyContactList.addAll(searchResultContactList);
                    }
                    ldapListener.onLdapSearchResult(iSeqNo, notifyContactList, bLastPageFlag);
                } else {
                    LogSDK.w("onSearchComplete, search seqNo is without avail.");
                }
            }

            // After all listeners, the results are cleared and the KEY number removed, so later
            // results with this number are ignored; this happens even with no listener registered.
            synchronized (LOCK_SEARCH_RESULT) {
                searchResultContactList.clear();
            }

            searchSeqMap.remove(SEARCH_TYPE.KEY);
        }
        LogSDK.d("notifyContactChanged leave.");
    }

    /**
     *ldap search by key word
     * @param keyWord  search key word, flag to be null for all
     * @param iPageNo  which page
     * @return the seq no
     */
    public  int ldapSearchByKey(String keyWord, int iPageNo, List<String> stLdapBaseDns){
        // Starts a keyword search, or the next page of one, and returns its sequence number or -1.
        // Paging follows searchInfo: a new keyword or page 0 restarts with no cookie, the same
        // keyword with a higher page continues with the cookie of the last successful result, and
        // the same keyword with a non-zero page not above the last one is refused. Example: "bob"
        // page 0, then "bob" page 1 continues, then "bob" page 1 again returns -1.
        LogSDK.d("ldapSearchByKey enter.");

        synchronized (LOCK_KEY_SEARCH) {
            LogSDK.d("ldap Search ORIGIN iPageNo:" + iPageNo);

            if (!bIsInit) {
                LogSDK.e("ldap Search fail, has not inited.");
                LogSDK.d("ldapSearchByKey leave.");
                return -1;
            }

            tempOptScope = LdapParam.LDAP_SEARCH_SCOPE.LDAP_SCOPE_WHOLE_SUBTREE;
            String[] spliteArray = null;
            // Whitespace splits the keyword into terms that must all match. Past
            // LDAP_SEARCH_MAX_KEYS terms, the first three joined without spaces become the keyword
            // remembered for paging, while the filter is still built from the split terms, capped
            // in makeMultikeyFilter.
            if (StringUtil.isNotEmpty(keyWord)) {
                spliteArray = keyWord.trim().split("\\s+");

                if (spliteArray.length > LdapParam.LDAP_SEARCH_MAX_KEYS) {
                    keyWord = spliteArray[0] + spliteArray[1] + spliteArray[2];
                }
            } else if (ConfigSDK.getIns().isShenZhenGongAn()) {
                // In isShenZhenGongAn mode an empty keyword searches only one level below the base
                // DN.
                tempOptScope = LdapParam.LDAP_SEARCH_SCOPE.LDAP_SCOPE_SINGLE_LEVEL;
            }

            boolean bSearchMore = false;
            if (searchInfo == null || searchInfo.strKey == null || !searchInfo.strKey.equals(keyWord)) {
                searchInfo = new SearchInfo(keyWord, iPageNo);
                bSearchMore = false;
            } else {
                if (searchInfo.iPageNo < iPageNo) {
                    bSearchMore = true;
                } else {
                    if (iPageNo == 0) {
                        bSearchMore = false;
                    } else {
                        LogSDK.e("ldap search fail, Page: " + iPageNo + " has result.");
                        LogSDK.d("ldapSearchByKey leave.");
                        return -1;
                    }
                }

                searchInfo.iPageNo = iPageNo;
            }

            LogSDK.d("ldap is search more: " + bSearchMore);

            // A restart clears results left from earlier pages and drops the cookie; a next page
            // keeps the cookie of the last successful result.
            if (!bSearchMore) {
                synchronized (LOCK_SEARCH_RESULT) {
                    searchResultContactList.clear();
                }
                strCookie = null;
            }

            // Kept in tempSeqNo, with tempStrFilter and tempOptScope below, so
            // doLdapDisasterRecoveryDetect can reissue this search.
            tempSeqNo = getSearchSeqNo();
            LogSDK.d("ldapSearch enter, pageNo: " + iPageNo + " SeqNo: " + tempSeqNo);

            // Registered as current before the request is sent, which stops results of any older
            // keyword search from being accepted; callbacks cannot test it earlier because they
            // need LOCK_KEY_SEARCH, held here.
            searchSeqMap.put(SEARCH_TYPE.KEY, tempSeqNo);
            tempStrFilter = makeMultikeyFilter(spliteArray);

            iPageSize = LdapParam.LDAP_SEARCH_PAGE_SIZE;

            String stLdapBaseDn = "";
            if(ConfigSDK.getIns().isShenZhenGongAn()){
                strSortAttr = "telexNumber";

                // Base DNs are listed from the top level down and written in reverse: ["a", "b"]
                // gives "ou=b,ou=a," followed by defaultBaseDN; a null or empty list searches
                // defaultBaseDN itself.
                if (stLdapBaseDns == null || stLdapBaseDns.size() == 0) {
                    stLdapBaseDn = defaultBaseDN;
                } else {
                    for (int i = stLdapBaseDns.size() - 1; i >= 0; i--) {
                        stLdapBaseDn += "ou=" + stLdapBaseDns.get(i) + ",";
                    }
                    stLdapBaseDn += defaultBaseDN;
                }

                LogSDK.i("stLdapBaseDn:" + stLdapBaseDn + ",enOptScope:" + tempOptScope);
                // In this mode the stack's base DN and attribute list are changed before every
                // keyword search.
                tupLdapStackManager.LdapConfigModify(stLdapBaseDn, searchAttrlList, LdapParam.LDAP_RESULT_MAX_COUNT);

            }else if (ConfigSDK.getIns().getNetWorkType().equals("SMC")
                    && ConfigSDK.getIns().isV5R2NetType()){
                // When getNetWorkType() is "SMC" and isV5R2NetType() is true results are sorted by
                // cn; in any other mode strSortAttr keeps its last value.
                strSortAttr = "cn";
            }

            int iRet = tupLdapStackManager.LdapSearch(tempStrFilter, tempSeqNo, strSortAttr, strCookie,
                    iPageSize, tempOptScope);
            // Dropping the cookie on failure means the next request, even for a further page, is
            // sent without one.
            if (iRet != 0) {
                strCookie = null;
                LogSDK.e("tup ldap Search failed."+"iRet:"+iRet);
                LogSDK.d("ldapSearchByKey leave, SeqNo: " + tempSeqNo);
                return -1;
            }

            LogSDK.d("ldapSearch leave, SeqNo: " + tempSeqNo);
            LogSDK.d("ldapSearchByKey leave.");
            return tempSeqNo;
        }
    }

    /**
     * Escapes the LDAP filter special characters as a backslash plus their hex code. The backslash
     * is replaced first so that the backslashes added by the later replacements are not escaped
     * again. Example: "a*(b)" becomes "a\2a\28b\29". Null or empty input is returned unchanged.
     */
    private String keyWordTransferred(String strKeyWord){
        if (StringUtil.isStringEmpty(strKeyWord)){
            LogSDK.e("strKeyWord:"+strKeyWord);
            return strKeyWord;
        }

        if(strKeyWord.contains("\\")) {
            strKeyWord = strKeyWord.replace("\\", "\\5c");
        }
        if (strKeyWord.contains("*")) {
            strKeyWord = strKeyWord.replace("*", "\\2a");

        }

        if (strKeyWord.contains("(")) {
            strKeyWord = strKeyWord.replace("(", "\\28");

        }

        if (strKeyWord.contains(")")) {
            strKeyWord = strKeyWord.replace(")", "\\29");

        }

        return strKeyWord;
    }
    /**
     *   ldap search by DN
     * @param DNList  DN list
     * @return the seq no of the last search piece
     */
    private int ldapSearchByDN(List<String> DNList) {
        // Searches the given entryUUIDs in pieces of at most 18, each piece its own unpaged,
        // unsorted request with a new sequence number. Example: 40 values give 40 / 18 = 2 full
        // pieces plus a remainder of 4, so three requests cover [0,18), [18,36) and [36,40). Only
        // the last piece's number goes into searchSeqMap; the accepted pieces are listed under it
        // in dnSearchSeqNoMap, replacing any earlier batch and its collected results.
        LogSDK.d("ldapSearchByDN enter.");

        synchronized (LOCK_DN_SEARCH) {
            if (!bIsInit) {
                LogSDK.e("ldap Search fail, has not inited.");
                LogSDK.d("ldapSearchByDN leave.");
                return -1;
            }

            if (DNList == null || DNList.size() == 0) {
                LogSDK.e("ldap Search fail, DNList is NULL.");
                LogSDK.d("ldapSearchByDN leave.");
                return -1;
            }

            // the DN list is searched in pieces of 18 entries
            int dnListSize = DNList.size();
            int searchPieces = dnListSize / 18;
            List<Integer> seqNoList = new ArrayList<Integer>(searchPieces + 1);

            if (dnListSize % 18 != 0) {
                searchPieces++;
            }

            int iRet;
            int iSeqNo = -1;
            iPageSize = 0;
            int enOptScope = LdapParam.LDAP_SEARCH_SCOPE.LDAP_SCOPE_WHOLE_SUBTREE;
            strSortAttr = null;
            for (int i = 0; i < searchPieces; i++) {
                iSeqNo = getSearchSeqNo();
                LogSDK.d("ldapSearch enter, DNList: " + DNList);
                String strFilter;
                // The last piece takes whatever remains, which is a full 18 when the size is an
                // exact multiple.
                if (i < searchPieces - 1) {
                    strFilter = makeDNFilter(DNList.subList(i * 18,
                            (i + 1) * 18));
                } else {
                    strFilter = makeDNFilter(DNList.subList((searchPieces - 1) * 18, dnListSize));
                }

                LogSDK.d("ldap search filter: " + strFilter);
                iRet = tupLdapStackManager.LdapSearch(strFilter, iSeqNo, strSortAttr, null, iPageSize, enOptScope);
                LogSDK.d("ldapSearch leave, SeqNo: " + iSeqNo);

                // A rejected piece is only logged and left out of the accepted list; the loop goes
                // on with the remaining pieces.
                if (iRet != 0) {
                    LogSDK.e("tup ldap Search failed.iRet:"+iRet);
                } else {
                    seqNoList.add(iSeqNo);
                }
            }

            // The last number generated is registered even if its own request was rejected.
            // Callbacks cannot test it before this point because they need LOCK_DN_SEARCH, held
            // here.
            searchSeqMap.put(SEARCH_TYPE.DN, iSeqNo);
            synchronized (LOCK_UPDATE_RESULT) {
                updateResultContactList.clear();
            }
            dnSearchSeqNoMap.clear();
            dnSearchSeqNoMap.put(iSeqNo, seqNoList);

            LogSDK.d("ldapSearchByDN leave.");
            return iSeqNo;
        }

    }

    /**
     * make multi filter
     * @param spliteArray  multi keyword
     * @return multi filter
     */
    private String makeMultikeyFilter(String [] spliteArray) {
        // Builds the filter for the split keyword terms: each escaped term becomes an OR over all
        // ldapFilter attributes, and the terms are ANDed with a required objectClass or attribute
        // test. Example: terms "bob" and "li" give
        // "(&(|(cn=*bob*)...)(|(cn=*li*)...)(|(objectClass=sipIdentity)...))". With no terms the
        // filter matches every entry that has any of the attributes, or in isShenZhenGongAn mode
        // every organizational unit or person.
        String filter = "";

        if (spliteArray == null) {
            if(ConfigSDK.getIns().isShenZhenGongAn()){
                filter = "(|(objectClass=organizationalUnit)(|(objectClass=inetOrgperson)(objectClass=organizationalPerson)))";
            }else{
                filter = buildKeyWordFilter(filter);
            }
            return filter;
        }

        int ucIndex = 0;
        int keyNum = spliteArray.length;

        if (keyNum > LdapParam.LDAP_SEARCH_MAX_KEYS) {
            keyNum = LdapParam.LDAP_SEARCH_MAX_KEYS;
        }

        filter += LDAP_STR_AND_HEAD;
        for (ucIndex = 0; ucIndex < keyNum; ucIndex++) {
            String strKeyWord = keyWordTransferred(spliteArray[ucIndex]);
            filter += buildKeyWordFilter(strKeyWord);
        }

        filter += "(|(objectClass=sipIdentity)(objectClass=h323Identity)(objectClass=h320Identity)"
                + "(objectClass=sipIdentityCT)(objectClass=sipIdentityVCC)(objectClass=h323IdentityTP)"
                + "(objectClass=sipIdentityTP)(msRTCSIP-Line=*)(msRTCSIP-PrimaryUserAddress=*)"
                + "(E14E1IdentityNumber=*))";

        filter += LDAP_STR_AND_END;

        return filter;
    }

    /**
     * Returns "(|", one clause per ldapFilter prefix, then ")". An empty keyword gives presence
     * tests such as "(cn=*)"; otherwise eMode is fuzzy, so both conditions hold and each clause is
     * a substring test such as "(cn=*bob*)". The keyword is inserted as given, so the caller
     * escapes it first.
     */
    private String buildKeyWordFilter(String keyWord) {
        String filter = "";
        int ucIndex = 0;
        filter += LDAP_STR_OR_HEAD;
        for(ucIndex = 0; ucIndex< ldapFilter.length; ucIndex++){
            String ldapFilterString = ldapFilter[ucIndex];
            int eMode = LdapParam.LDAPC_FILTER_MODE_E.LDAPC_FILTER_MODE_FUZZY;

            filter += ldapFilterString;
            if(StringUtil.isStringEmpty(keyWord)){
                filter += LDAP_STR_WILDCARD;
            }else{
                if (LdapParam.LDAPC_FILTER_MODE_E.LDAPC_FILTER_MODE_PRECISE != eMode
                        || LdapParam.LDAPC_FILTER_MODE_E.LDAPC_FILTER_MODE_FUZZY == eMode) {
                    filter += LDAP_STR_START;
                }

                filter += keyWord;

                if (LdapParam.LDAPC_FILTER_MODE_E.LDAPC_FILTER_MODE_PRECISE != eMode
                        || LdapParam.LDAPC_FILTER_MODE_E.LDAPC_FILTER_MODE_FUZZY == eMode) {
                    filter += LDAP_STR_START;
                }

                filter += LDAP_STR_OR_END;
            }
        }
        // ldapFilter is not empty, so the OR group is always closed here.
        if(ucIndex > 0){
            filter += LDAP_STR_OR_END;
        }
        return filter;
    }


    /**
     * make DN filter
     * @param dnList  searchList
     * @return the DN filter, null if dnList is null
     */
    private static String makeDNFilter(List<String> dnList) {

        // ORs one entryUUID equality test per value: ["u1", "u2"] gives
        // "(|(entryUUID=u1)(entryUUID=u2))". Values are inserted as given.
        if (dnList == null) {
            LogSDK.e("fail, dnList is null");
            return null;
        }

        StringBuffer filter = new StringBuffer();
        int dnIndex = 0;

        filter.append(LDAP_STR_OR_HEAD);
        for(dnIndex = 0; dnIndex<dnList.size(); dnIndex++){
            filter.append(LDAP_FILTER_STR_DN);
            filter.append(dnList.get(dnIndex));
            filter.append(LDAP_STR_OR_END);
        }
        filter.append(LDAP_STR_OR_END);
        return filter.toString();
    }



    /**
     * get seq no
     * @return the seq no
     */
    public synchronized int getSearchSeqNo() {
        // Synchronized on the instance because keyword searches and the DN timer draw numbers
        // under different locks. Numbers run from 1 to 65535; after 65535 the next call returns 1.
        if(65535 <= iCurSeqNo){
            iCurSeqNo = 0;
        }
        iCurSeqNo++;
        return iCurSeqNo;
    }

    String getLogSvaePath() {
        return logSvaePath;
    }

    public void setLogSvaePath(String logSvaePath) {
        this.logSvaePath = logSvaePath;
    }

    /**
     * An unset level (-1) becomes 0.
     */
    int getLogLevel() {
        if(logLevel == -1){
            return 0;
        }
        return logLevel;
    }

    void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * An unset size (-1) becomes 3 * 1024 = 3072.
     */
    int getMaxSizeKB() {
        if(maxSizeKB == -1){
            return 3 * 1024;
        }
        return maxSizeKB;
    }

    void setMaxSizeKB(int maxSizeKB) {
        this.maxSizeKB = maxSizeKB;
    }

    public int getFireWallMode() {
        return fireWallMode;
    }

    /**
     * Read by getTLAConfig and parseLdapIpAddressesToDetect, so a change takes effect only at the
     * next init or setLdapConfigParam.
     */
    public void setFireWallMode(int fireWallMode) {
        this.fireWallMode = fireWallMode;
    }

    /**
     * Asks the stack to find a working server among ipAddressesList on a new thread, so the
     * callback thread, which holds both search locks, is not blocked by the detection. On success
     * it reissues the latest keyword search with its saved filter, sequence number, cookie and
     * scope; if the detection or that request fails, iSeqNo is completed as failed with the cookie
     * dropped.
     */
    public void doLdapDisasterRecoveryDetect(final int iSeqNo){
        // taken here, under the callback locks: uninit sets the field to null
        final TupLdapAdaptInterface adaptInterface = tupLdapAdaptInterface;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogSDK.d("doLdapDisasterRecoveryDetect enter");
                TupLdapAdaptConfig ldapConfig = new TupLdapAdaptConfig();
                ldapConfig.setAddrsToDetect(ipAddressesList);
                // The detection runs without the search locks, so searches and callbacks go on
                // while it waits.
                int result = adaptInterface.LdapDisasterRecoveryDetect(ldapConfig);
                // The retry and its completion hold the callback locks, in their order, and are
                // dropped once uninit has run.
                synchronized (LOCK_KEY_SEARCH) {
                    synchronized (LOCK_DN_SEARCH) {
                        if (!bIsInit) {
                            LogSDK.w("ldap manager has not inited.");
                            return;
                        }
                        if (result == 0) {
                            LogSDK.d("doLdapDisasterRecoveryDetect success,restart search");
                            int iRet;
                            // The reissued request reuses tempSeqNo, so its results are accepted
                            // while that number is still the current keyword search.
                            iRet = tupLdapStackManager.LdapSearch(tempStrFilter, tempSeqNo, strSortAttr, strCookie,
                                    iPageSize, tempOptScope);
                            if (iRet != 0) {
                                LogSDK.e("search fail,iRet:" + iRet);
                                strCookie = null;
                                onSearchCompleted(iSeqNo, false);
                            }
                        } else {
                            LogSDK.d("doLdapDisasterRecoveryDetect no server avaible,result:" + result);
                            strCookie = null;
                            onSearchCompleted(iSeqNo, false);
                        }
                    }
                }
                LogSDK.d("doLdapDisasterRecoveryDetect leave");
            }
        }).start();
    }
}
