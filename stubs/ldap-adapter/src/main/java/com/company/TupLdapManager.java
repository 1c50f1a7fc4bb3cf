/*
 * Stand-in for the LDAP adapter SDK's com.company.TupLdapManager (outside code that can't be had here).
 * The LDAP stack: LdapSearch runs the search with the unboundid LDAP SDK on the server that
 * TupLdapAdaptInterface found live, on a thread of its own, and hands each attribute of each entry
 * (flag 1, entry index) and then the end of the search (flag 0: code 23 with the paging cookie,
 * 17 when the server can't be reached, 1 when the search fails) to the TupLdapNotify.
 */
package com.company;

import android.content.Context;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResult;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.controls.ServerSideSortRequestControl;
import com.unboundid.ldap.sdk.controls.SimplePagedResultsControl;
import com.unboundid.ldap.sdk.controls.SortKey;
import com.unboundid.util.Base64;

import java.text.ParseException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public class TupLdapManager {

    private static final int FLAG_OVER = 0;

    private static final int FLAG_DATA = 1;

    private static final int CODE_SUCCESS = 23;

    private static final int CODE_CONNECT_FAIL = 17;

    private static final int CODE_FAIL = 1;

    private static final int SCOPE_SINGLE_LEVEL = 13;

    private final TupLdapNotify notify;

    private final Context context;

    private final ExecutorService searches = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ldap-search");
            thread.setDaemon(true);
            return thread;
        }
    });

    private String baseDn;

    private String attributes;

    private int maxSearchNum;

    public TupLdapManager(TupLdapNotify notify, Context context) {
        this.notify = notify;
        this.context = context;
    }

    public void loadLib() {
    }

    public int jniInit() {
        return 0;
    }

    public int jniUninit() {
        searches.shutdown();
        return 0;
    }

    public int LdapSetLogPara(int logSwitch, int logLevel, int maxSizeKB, String logPath, int reserved) {
        return 0;
    }

    /**
     * Sets the base DN, the attributes (separated by spaces) and the most entries of a search that
     * is not paged, in place of those of the TupLdapAdaptInterface configuration.
     */
    public int LdapConfigModify(String baseDn, String attributes, int maxSearchNum) {
        this.baseDn = baseDn;
        this.attributes = attributes;
        this.maxSearchNum = maxSearchNum;
        return 0;
    }

    /**
     * Starts a search; its results come through the TupLdapNotify.
     * @param cookie the cookie of the page before, null for the first page
     * @param pageSize entries a page, 0 for no paging
     * @param scope 13 one level, otherwise the whole subtree
     * @return 0 when started, 1 when the filter is not valid or the stack is stopped
     */
    public int LdapSearch(String filter, final int seqNo, final String sortAttr, final String cookie,
            final int pageSize, final int scope) {
        final Filter searchFilter;
        try {
            searchFilter = Filter.create(filter);
        } catch (LDAPException e) {
            return CODE_FAIL;
        }
        try {
            searches.execute(new Runnable() {
                @Override
                public void run() {
                    search(searchFilter, seqNo, sortAttr, cookie, pageSize, scope);
                }
            });
        } catch (RejectedExecutionException e) {
            return CODE_FAIL;
        }
        return 0;
    }

    private void search(Filter filter, int seqNo, String sortAttr, String cookie, int pageSize, int scope) {
        TupLdapAdaptConfig config = TupLdapAdaptInterface.getConfig();
        TupIpAddress address = TupLdapAdaptInterface.getLiveAddress();
        if (config == null || address == null) {
            over(seqNo, CODE_CONNECT_FAIL, null);
            return;
        }
        LDAPConnection connection;
        try {
            connection = TupLdapAdaptInterface.connect(address, config.getTimeOut());
        } catch (LDAPException e) {
            over(seqNo, CODE_CONNECT_FAIL, null);
            return;
        }
        try {
            if (config.getLdapUserName() != null && config.getLdapUserName().length() > 0) {
                connection.bind(config.getLdapUserName(), config.getLdapUserPass());
            }
            String[] attrs = (attributes != null ? attributes : config.getSearchAttrlList()).trim().split("\\s+");
            SearchRequest request = new SearchRequest(baseDn != null ? baseDn : config.getLdapBaseDn(),
                    scope == SCOPE_SINGLE_LEVEL ? SearchScope.ONE : SearchScope.SUB, filter, attrs);
            if (config.getUcLdapWaitTime() > 0) {
                request.setTimeLimitSeconds(config.getUcLdapWaitTime());
            }
            if (pageSize > 0) {
                ASN1OctetString pageCookie = cookie == null || cookie.isEmpty()
                        ? null : new ASN1OctetString(Base64.decode(cookie));
                request.addControl(new SimplePagedResultsControl(pageSize, pageCookie, false));
            } else {
                request.setSizeLimit(maxSearchNum > 0 ? maxSearchNum : config.getUsMaxSearchNum());
            }
            if (sortAttr != null && sortAttr.length() > 0) {
                request.addControl(new ServerSideSortRequestControl(false, new SortKey(sortAttr)));
            }

            SearchResult result;
            try {
                result = connection.search(request);
            } catch (LDAPSearchException e) {
                if (e.getResultCode() != ResultCode.SIZE_LIMIT_EXCEEDED) {
                    throw e;
                }
                result = e.getSearchResult();
            }

            List<SearchResultEntry> entries = result.getSearchEntries();
            for (int index = 0; index < entries.size(); index++) {
                for (String attr : attrs) {
                    Attribute attribute = entries.get(index).getAttribute(attr);
                    if (attribute != null && attribute.hasValue()) {
                        notify.onTupLdapCallBack(new TupResultValue(seqNo, FLAG_DATA, 0, null, index, attr,
                                attribute.getValue()));
                    }
                }
            }

            String nextCookie = null;
            SimplePagedResultsControl paged = SimplePagedResultsControl.get(result);
            if (paged != null && paged.moreResultsToReturn()) {
                nextCookie = Base64.encode(paged.getCookie().getValue());
            }
            over(seqNo, CODE_SUCCESS, nextCookie);
        } catch (LDAPException e) {
            over(seqNo, e.getResultCode().isConnectionUsable() ? CODE_FAIL : CODE_CONNECT_FAIL, null);
        } catch (ParseException e) {
            over(seqNo, CODE_FAIL, null);
        } finally {
            connection.close();
        }
    }

    private void over(int seqNo, int code, String cookie) {
        notify.onTupLdapCallBack(new TupResultValue(seqNo, FLAG_OVER, code, cookie, 0, null, null));
    }
}
