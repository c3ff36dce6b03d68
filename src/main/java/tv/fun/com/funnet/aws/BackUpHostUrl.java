/*
 * Rewrites a request URL so it targets a backup host. The source URL is parsed, and its host must
 * be one that HostHelper recognises. Its path and query are then appended to a backup host, picked
 * by index (buildBackupUrl via resolveBackupHost) or at random (buildBackupUrlAt via
 * pickRandomHost). A host configured in HostHelper for the tag wins over any array entry.
 * getBackupIpsByType supplies the arrays: each per-service getter returns a cached static array,
 * wraps HostHelper's host in a one-element array, or starts an AwsIpManager request, and
 * hard-coded fallback arrays fill in when that yields nothing.
 */
package tv.fun.com.funnet.aws;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class BackUpHostUrl {
  /**
   * Per-service caches filled by the matching getter or setter. Null means not yet resolved, so
   * the next getter call tries HostHelper and AwsIpManager again. Once an array is cached, a later
   * HostHelper change is not seen here until the setter resets it.
   */
  public static String[] orangeBackupIpsAlt3;
  public static String[] orangeBackupIps;
  public static String[] imageBackupIps;
  public static String[] orangeBackupIpsAlt2;
  public static String[] orangeBackupIpsAlt;
  public static String[] proxyBackupIps;
  public static String[] funBackupIps;
  public static String[] joBackupIps;
  public static String[] jmBackupIps;
  public static String[] jlBackupIps;
  public static String[] jvBackupIps;
  public static String[] jsBackupIps;
  public static String[] jtBackupIps;
  public static String[] jaBackupIps;
  public static AtomicInteger requestCounter =  new AtomicInteger(0);
  public static int hostIndex = 0;
  /**
   * Built-in lists that getBackupIpsByType returns when a cache is null or empty. Entries carry
   * the scheme because they are prefixed directly onto the source path when URLs are built.
   */
  public static String[] funFallbackIps = {"http://203.0.113.1"};
  public static String[] joFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jmFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jlFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jvFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jsFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jtFallbackIps = {"http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4",
      "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7"};
  public static String[] jaFallbackIps = {"http://203.0.113.8", "http://203.0.113.9"};
  public static String[] orangeSecondaryFallbackIps = {"http://203.0.113.10", "http://203.0.113.11"};
  public static String[] orangeFallbackIps = {"http://203.0.113.10", "http://203.0.113.11"};
  public static String[] tertiaryFallbackIps = {"http://203.0.113.12"};
  public static String[] orangeBackupFallbackIps = {"http://203.0.113.13", "http://203.0.113.14"};
  public static String[] proxyFallbackIps = {"http://203.0.113.15", "http://203.0.113.16"};
  public static String[] imageFallbackIps = {"http://img.tv.media-b.example", "http://203.0.113.17", "http://203.0.113.18"};
  public static String[] etcFallbackIps = {"http://203.0.113.17", "http://203.0.113.18"};

  /**
   * Returns a two-element list [rewritten URL, backup host]. It returns null when srcUrl is empty
   * or unparsable, when its host is not in HostHelper's allHosts, or when the chosen host is null.
   * arrayLen is an index into backUpArray, not its length; resolveBackupHost uses it together with
   * useFirstIp.
   */
  public static List<String> buildBackupUrl(String[] backUpArray, int arrayLen, boolean useFirstIp,
                                            String srcUrl, int backUpTag) {
    if (TextUtils.isEmpty(srcUrl)) {
      return null;
    }

    String beforeUrl = "beforeUrl:" + srcUrl;

    URL url = toUrl(srcUrl);
    if (url == null) {
      return null;
    }

    // Only hosts listed in HostHelper are rewritten. The fallback IPs are not in that list, so
    // passing an already rewritten URL back in yields null.
    String host = url.getHost();
    if (!HostHelper.instance().isKnownHost(host)) {
      return null;
    }

    List<String> result = new ArrayList<>();
    String uri = url.getPath();
    String query = url.getQuery();
    String backUpHostFinal = resolveBackupHost(backUpArray, useFirstIp, arrayLen, backUpTag);

    if (backUpHostFinal == null) {
      return null;
    }

    StringBuffer backUpUrlBuffer = new StringBuffer();
    backUpUrlBuffer.append(backUpHostFinal);
    backUpUrlBuffer.append(uri);

    // getQuery is null when the URL has no '?', so the separator is added only for a non-empty
    // query and a bare path gets no trailing '?'.
    if (!TextUtils.isEmpty(query)) {
      backUpUrlBuffer.append("?");
      backUpUrlBuffer.append(query);
    }

    String backUpUrl = backUpUrlBuffer.toString();
    String afterUrl = "BackUpUrl:" + backUpUrl;
    // Callers rely on the order: index 0 is the full URL, index 1 the host it was built on.
    result.add(backUpUrl);
    result.add(backUpHostFinal);
    return result;
  }

  /**
   * Parses with java.net.URL. Any exception, for example MalformedURLException on a missing or
   * unknown scheme, is printed and turned into null, which every caller in this class treats as a
   * reason to return null.
   */
  public static URL toUrl(String srcUrl) {
    if (TextUtils.isEmpty(srcUrl)) {
      return null;
    }
    URL url = null;
    try {
      url = new URL(srcUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * This resolution order is shared by each per-service getter. A cached array is returned as is;
   * otherwise a non-empty HostHelper host becomes a cached one-element array; otherwise at most
   * one AwsIpManager fetch is started and the field is returned as it stands, which can still be
   * null.
   */
  public static String[] getFunBackupIps() {
    if (funBackupIps != null) {
      return funBackupIps;
    }
    String host = HostHelper.instance().getFunHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "fun backup ip:" + host;
      funBackupIps = new String[]{host};
      return funBackupIps;
    }

    // The first branch whose count is under its limit is taken: BJ HTTP below 5, else WH below 5,
    // else BJ HTTPS below 1. Counts 5, 2, 0 start a WH request; counts 5, 5, 1 start none.
    if (AwsIpManager.getInstance().getBjHttpAwsRequestCount() < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (AwsIpManager.getInstance().getWhAwsRequestCount() < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (AwsIpManager.getInstance().getBjHttpsAwsRequestCount() < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return funBackupIps;
  }

  /**
   * Same steps as getFunBackupIps, keyed on the image host. The three counts are read once into
   * locals, and the branch below tests those values rather than asking AwsIpManager again.
   */
  public static String[] getImageBackupIps() {
    if (imageBackupIps != null) {
      return imageBackupIps;
    }

    String host = HostHelper.instance().getImageHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "image backup ip:" + host;
      imageBackupIps = new String[]{host};
      return imageBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return imageBackupIps;
  }

  /**
   * Same steps, keyed on HostHelper's ja host, which setHost fills for JA_BACKUP.
   */
  public static String[] getJaBackupIps() {
    if (jaBackupIps != null) {
      return jaBackupIps;
    }

    String host = HostHelper.instance().getJaHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "ja backup ip:" + host;
      jaBackupIps = new String[]{host};
      return jaBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jaBackupIps;
  }

  /**
   * Reads orangeHostAlt, which setHost fills for ORANGE_BACKUP_ALT; getBackupIpsByType calls this
   * getter for that tag.
   */
  public static String[] getOrangeBackupIps() {
    if (orangeBackupIps != null) {
      return orangeBackupIps;
    }
    String host = HostHelper.instance().getOrangeHostAlt();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "orange backup ip:" + host;
      orangeBackupIps = new String[]{host};
      return orangeBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return orangeBackupIps;
  }

  /**
   * Same steps for the jl host; an empty string from HostHelper counts as unset here, so it
   * triggers a fetch instead of being cached.
   */
  public static String[] getJlBackupIps() {
    if (jlBackupIps != null) {
      return jlBackupIps;
    }
    String host = HostHelper.instance().getJlHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "jl backup ip:" + host;
      jlBackupIps = new String[]{host};
      return jlBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jlBackupIps;
  }

  /**
   * Same steps for the jm host, set through setHost with JM_BACKUP.
   */
  public static String[] getJmBackupIps() {
    if (jmBackupIps != null) {
      return jmBackupIps;
    }
    String host = HostHelper.instance().getJmHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "jm backup ip:" + host;
      jmBackupIps = new String[]{host};
      return jmBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jmBackupIps;
  }

  /**
   * Same steps for the jo host, set through setHost with JO_BACKUP.
   */
  public static String[] getJoBackupIps() {
    if (joBackupIps != null) {
      return joBackupIps;
    }
    String host = HostHelper.instance().getJoHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "jo backup ip:" + host;
      joBackupIps = new String[]{host};
      return joBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return joBackupIps;
  }

  /**
   * Same steps for the js host, set through setHost with JS_BACKUP.
   */
  public static String[] getJsBackupIps() {
    if (jsBackupIps != null) {
      return jsBackupIps;
    }
    String host = HostHelper.instance().getJsHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "js backup ip:" + host;
      jsBackupIps = new String[]{host};
      return jsBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jsBackupIps;
  }

  /**
   * Same steps for the jt host, set through setHost with JT_BACKUP.
   */
  public static String[] getJtBackupIps() {
    if (jtBackupIps != null) {
      return jtBackupIps;
    }
    String host = HostHelper.instance().getJtHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "jt backup ip:" + host;
      jtBackupIps = new String[]{host};
      return jtBackupIps;
    }
    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;
    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jtBackupIps;
  }

  /**
   * Same steps for the jv host, set through setHost with JV_BACKUP.
   */
  public static String[] getJvBackupIps() {
    if (jvBackupIps != null) {
      return jvBackupIps;
    }
    String host = HostHelper.instance().getJvHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "jv backup ip:" + host;
      jvBackupIps = new String[]{host};
      return jvBackupIps;
    }
    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;
    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return jvBackupIps;
  }

  /**
   * Reads orangeHost, which setHost fills for ORANGE_BACKUP, despite the Alt3 name;
   * getBackupIpsByType calls this getter for that tag.
   */
  public static String[] getOrangeBackupIpsAlt3() {
    if (orangeBackupIpsAlt3 != null ) {
      return orangeBackupIpsAlt3;
    }
    String host = HostHelper.instance().getOrangeHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "orange backup ip:" + host;
      orangeBackupIpsAlt3 = new String[]{host};
      return orangeBackupIpsAlt3;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return orangeBackupIpsAlt3;
  }

  /**
   * Same steps for the proxy host, set through setHost with PROXY_BACKUP_IP.
   */
  public static String[] getProxyBackupIps() {
    if (proxyBackupIps != null) {
      return proxyBackupIps;
    }
    String host = HostHelper.instance().getProxyHost();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "porxy backup ip:" + host;
      proxyBackupIps = new String[]{host};
      return proxyBackupIps;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();
    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return proxyBackupIps;
  }

  /**
   * Reads orangeHostAlt2, which setHost fills for ORANGE_TERTIARY_BACKUP.
   */
  public static String[] getOrangeBackupIpsAlt() {
    if (orangeBackupIpsAlt != null ) {
      return orangeBackupIpsAlt;
    }
    String host = HostHelper.instance().getOrangeHostAlt2();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "orange backup ip:" + host;
      orangeBackupIpsAlt = new String[]{host};
      return orangeBackupIpsAlt;
    }
    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();

    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return orangeBackupIpsAlt;
  }

  /**
   * Each setter replaces a cache outright. Null clears it, so the next getter resolves again. An
   * empty array is kept, and getBackupIpsByType then falls back to the built-in list for that tag.
   */
  public static void setFunBackupIps(String[] ips) {
    BackUpHostUrl.funBackupIps = ips;
  }

  public static void setImageBackupIps(String[]  ips) {
    BackUpHostUrl.imageBackupIps = ips;
  }

  public static void setJaBackupIps(String[]  ips) {
    BackUpHostUrl.jaBackupIps = ips;
  }

  public static void setOrangeBackupIps(String[]  ips) {
    BackUpHostUrl.orangeBackupIps = ips;
  }

  public static void setJlBackupIps(String[]  ips) {
    BackUpHostUrl.jlBackupIps = ips;
  }

  public static void setJmBackupIps(String[]  ips) {
    BackUpHostUrl.jmBackupIps = ips;
  }

  public static void setJoBackupIps(String[]  ips) {
    BackUpHostUrl.joBackupIps = ips;
  }

  public static void setJsBackupIps(String[]  ips) {
    BackUpHostUrl.jsBackupIps = ips;
  }

  public static void setJtBackupIps(String[]  ips) {
    BackUpHostUrl.jtBackupIps = ips;
  }

  public static void setJvBackupIps(String[]  ips) {
    BackUpHostUrl.jvBackupIps = ips;
  }

  public static void setOrangeBackupIpsAlt3(String[]  ips) {
    BackUpHostUrl.orangeBackupIpsAlt3 = ips;
  }

  public static void setProxyBackupIps(String[]  ips) {
    BackUpHostUrl.proxyBackupIps = ips;
  }

  public static void setOrangeBackupIpsAlt(String[]  ips) {
    BackUpHostUrl.orangeBackupIpsAlt = ips;
  }

  /**
   * Returns the host part of url, or null when url is empty or unparsable. The string is parsed
   * twice, once to test and once to read.
   */
  public static String getHost(String url) {
    if (null == toUrl(url)) {
      return null;
    }
    return toUrl(url).getHost();
  }

  /**
   * Picks the host for buildBackupUrl. A host configured in HostHelper for backUpTag wins. Tags
   * without a case here, the orange ones and ETC_BACK_UP among them, always take the array entry.
   */
  public static String resolveBackupHost(String[] backUpArray, boolean useFirstIp, int arrayLen, int backUpTag) {
    String backUpHost = null;
    switch(backUpTag) {
      case HostHelper.JA_BACKUP:
        backUpHost = HostHelper.instance().getJaHost();
        break;
      case HostHelper.JO_BACKUP:
        backUpHost = HostHelper.instance().getJoHost();
        break;
      case HostHelper.JM_BACKUP:
        backUpHost = HostHelper.instance().getJmHost();
        break;
      case HostHelper.JL_BACKUP:
        backUpHost = HostHelper.instance().getJlHost();
        break;
      case HostHelper.JV_BACKUP:
        backUpHost = HostHelper.instance().getJvHost();
        break;
      case HostHelper.JS_BACKUP:
        backUpHost = HostHelper.instance().getJsHost();
        break;
      case HostHelper.JT_BACKUP:
        backUpHost = HostHelper.instance().getJtHost();
        break;
      case HostHelper.FUN_BACKUP_IP:
        backUpHost = HostHelper.instance().getFunHost();
        break;
      case HostHelper.IMAGE_BACKUP_IP:
        backUpHost = HostHelper.instance().getImageHost();
        break;
      case HostHelper.PROXY_BACKUP_IP:
        backUpHost = HostHelper.instance().getProxyHost();
        break;
      default:
        break;
    }
    // Only null falls through to the array; an empty configured host string is returned and
    // prefixed as is.
    if (backUpHost == null) {
      // 没有配置host时从备用数组取：useFirstIp为true按下标正向取，否则从末尾反向取
      int index = useFirstIp ? arrayLen : backUpArray.length - arrayLen - 1;
      backUpHost = backUpArray[index];
    }
    return backUpHost;
  }

  /**
   * Reads orangeHostAlt3, which setHost fills for ORANGE_SECONDARY_BACKUP; getBackupIpsByType
   * calls this getter for that tag.
   */
  public static String[] getOrangeBackupIpsAlt2() {
    if (orangeBackupIpsAlt2 != null ) {
      return orangeBackupIpsAlt2;
    }
    String host = HostHelper.instance().getOrangeHostAlt3();
    if (!TextUtils.isEmpty(host)) {
      String hostlog = "orange backup ip:" + host;
      orangeBackupIpsAlt2 = new String[]{host};
      return orangeBackupIpsAlt2;
    }

    int bJHttpAwsRequestCount = AwsIpManager.getInstance().getBjHttpAwsRequestCount();
    int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
    int bJHttpsAwsRequestCount = AwsIpManager.getInstance().getBjHttpsAwsRequestCount();

    String cnt = "bJHttpAwsRequestCount:" + bJHttpAwsRequestCount
                 + ", whAwsRequestCount:" + whAwsRequestCount
                 + ", bJHttpsAwsRequestCount:" + bJHttpsAwsRequestCount;

    if (bJHttpAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestBjHttpAwsIps();
    } else if (whAwsRequestCount < 5) {
      AwsIpManager.getInstance().requestWhAwsIps();
    } else if (bJHttpsAwsRequestCount < 1) {
      AwsIpManager.getInstance().requestBjHttpsAwsIps();
    }
    return orangeBackupIpsAlt2;
  }

  public static void setOrangeBackupIpsAlt2(String[]  ips) {
    BackUpHostUrl.orangeBackupIpsAlt2 = ips;
  }

  /**
   * Maps a HostHelper tag to a host array. It returns the service getter's result, or the tag's
   * built-in list when that result is null or empty. Calling it can start an AwsIpManager fetch as
   * a side effect.
   */
  public static String[] getBackupIpsByType(int type) {
    // Starts empty, so a type with no case, such as 8 or 16, returns a zero-length array rather
    // than null. pickRandomHost cannot draw from such an array.
    String[] backupIps = new String[0];
    switch(type) {
      case HostHelper.JA_BACKUP:
        backupIps = getJaBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jaFallbackIps;
        }
        break;
      case HostHelper.JO_BACKUP:
        backupIps = getJoBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = joFallbackIps;
        }
        break;
      case HostHelper.JM_BACKUP:
        backupIps = getJmBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jmFallbackIps;
        }
        break;
      case HostHelper.JL_BACKUP:
        backupIps = getJlBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jlFallbackIps;
        }
        break;
      case HostHelper.JV_BACKUP:
        backupIps = getJvBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jvFallbackIps;
        }
        break;
      case HostHelper.JS_BACKUP:
        backupIps = getJsBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jsFallbackIps;
        }
        break;
      case HostHelper.JT_BACKUP:
        backupIps = getJtBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = jtFallbackIps;
        }
        break;
      case HostHelper.FUN_BACKUP_IP:
        backupIps = getFunBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = funFallbackIps;
        }
        break;
      case HostHelper.IMAGE_BACKUP_IP:
        backupIps = getImageBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = imageFallbackIps;
        }
        break;
      case HostHelper.PROXY_BACKUP_IP:
        backupIps = getProxyBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = proxyFallbackIps;
        }
        break;
      // The orange tags use crossed names. ORANGE_BACKUP pairs getOrangeBackupIpsAlt3 with
      // orangeSecondaryFallbackIps, and ORANGE_BACKUP_ALT pairs getOrangeBackupIps with
      // orangeFallbackIps. ORANGE_SECONDARY_BACKUP pairs getOrangeBackupIpsAlt2 with
      // orangeBackupFallbackIps, and ORANGE_TERTIARY_BACKUP pairs getOrangeBackupIpsAlt with
      // tertiaryFallbackIps. Each getter reads the field setHost writes for that same tag.
      case HostHelper.ORANGE_BACKUP:
        backupIps = getOrangeBackupIpsAlt3();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = orangeSecondaryFallbackIps;
        }
        break;
      case HostHelper.ORANGE_BACKUP_ALT:
        backupIps = getOrangeBackupIps();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = orangeFallbackIps;
        }
        break;
      case HostHelper.ORANGE_SECONDARY_BACKUP:
        backupIps = getOrangeBackupIpsAlt2();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = orangeBackupFallbackIps;
        }
        break;
      case HostHelper.ORANGE_TERTIARY_BACKUP:
        backupIps = getOrangeBackupIpsAlt();
        if (backupIps == null || backupIps.length == 0) {
          backupIps = tertiaryFallbackIps;
        }
        break;
      // This tag skips the getter step and always returns etcFallbackIps.
      case HostHelper.ETC_BACK_UP:
        backupIps = etcFallbackIps;
        String backIps = "getBackupIpArray, ETC_BACK_UP:" + backupIps;
        break;
      default:
        break;
    }
    return backupIps;
  }

  /**
   * Same rewrite, checks and [URL, host] result as buildBackupUrl. The host comes from
   * pickRandomHost instead of an index, so repeated calls spread requests across backupList.
   */
  public static List<String> buildBackupUrlAt(String[] backupList, String url, int hostTag) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String beforeUrl = "beforeUrl:" + url;
    URL u = toUrl(url);
    if (u == null) {
      return null;
    }
    String srcHost = u.getHost();
    if (!HostHelper.instance().isKnownHost(srcHost)) {
      return null;
    }
    List<String> backUrls = new ArrayList<>();
    String uri = u.getPath();
    String query = u.getQuery();
    String backUpHostFinal = pickRandomHost(backupList, hostTag);
    if (backUpHostFinal == null) {
      return null;
    }
    StringBuffer backUpUrlBuffer = new StringBuffer();
    backUpUrlBuffer.append(backUpHostFinal);
    backUpUrlBuffer.append(uri);
    if (!TextUtils.isEmpty(query)) {
      backUpUrlBuffer.append("?");
      backUpUrlBuffer.append(query);
    }
    String backUpUrl = backUpUrlBuffer.toString();
    String afterUrl = "BackUpUrl:" + backUpUrl;
    backUrls.add(backUpUrl);
    backUrls.add(backUpHostFinal);
    return backUrls;
  }

  /**
   * Shared generator created once for the class and used by every pickRandomHost call.
   */
  public static Random random = new Random();

  /**
   * 返回一个ip地址
   *
   * @return ip
   */
  public static String pickRandomHost(String[] backupArray, int tag) {
    String backUpHostFinal = null;
    // Only IMAGE_BACKUP_IP consults a configured HostHelper host; every other tag draws uniformly
    // from backupArray. Example: a three-entry array gives index 0, 1 or 2 from nextInt(3), and an
    // empty array makes nextInt throw IllegalArgumentException.
    switch (tag) {
      case HostHelper.IMAGE_BACKUP_IP:
        backUpHostFinal = HostHelper.instance().getImageHost();
        break;
      default:break;
    }

    if (backUpHostFinal == null) {
      backUpHostFinal = backupArray[random.nextInt(backupArray.length)];
    }
    return backUpHostFinal;
  }
}
