/*
 * Holds the known request domains and per-tag backup host overrides behind a lazily created
 * singleton. allHosts decides which URLs BackUpHostUrl will rewrite; primaryHosts is a narrower
 * subset, and each is... predicate compares a host with one domain. setHost stores an override
 * under an integer tag, and the getters return it (null until set) so BackUpHostUrl can prefer it
 * over its IP arrays.
 */
package tv.fun.com.funnet.aws;

import java.util.ArrayList;
import java.util.List;

public class HostHelper {

  public static HostHelper instance;

  public String joDomain = "jo.tv.media-a.example";
  public String jtDomain = "jt.tv.media-a.example";
  public String jmDomain = "jm.tv.media-a.example";
  public String jvDomain = "jv.tv.media-a.example";
  public String jlDomain = "jl.tv.media-a.example";
  public String jsDomain = "js.tv.media-a.example";
  public String jaDomain = "ja.tv.media-a.example";
  public String imgDomain = "img.tv.media-a.example";
  public String orangeDomain = "orange.tv.media-a.example";
  public String jaTvDomain = "ja-tv.media-b.example";
  public String ossDomain = "oss-bj.cloud-storage.example";
  public String activitiesDomain = "activities-tvapi.media-b.example";
  public String etcDomain = "etc.media-b.example";


  /**
   * Every domain field above. A URL's host must appear here for BackUpHostUrl to rewrite it.
   */
  public List<String> allHosts;

  /**
   * Same entries as allHosts minus imgDomain and etcDomain; the order differs but contains ignores
   * order.
   */
  public List<String> primaryHosts;

  /**
   * The lists hold the domain strings present at construction, so reassigning a domain field later
   * leaves both lists unchanged.
   */
  public HostHelper() {
    allHosts = new ArrayList<>();
    allHosts.add(orangeDomain);
    allHosts.add(joDomain);
    allHosts.add(jmDomain);
    allHosts.add(jvDomain);
    allHosts.add(jlDomain);
    allHosts.add(jsDomain);
    allHosts.add(jtDomain);
    allHosts.add(jaDomain);
    allHosts.add(imgDomain);
    allHosts.add(jaTvDomain);
    allHosts.add(ossDomain);
    allHosts.add(activitiesDomain);
    allHosts.add(etcDomain);

    primaryHosts = new ArrayList<>();
    primaryHosts.add(joDomain);
    primaryHosts.add(jmDomain);
    primaryHosts.add(jvDomain);
    primaryHosts.add(jlDomain);
    primaryHosts.add(jsDomain);
    primaryHosts.add(jtDomain);
    primaryHosts.add(jaDomain);
    primaryHosts.add(orangeDomain);
    primaryHosts.add(jaTvDomain);
    primaryHosts.add(ossDomain);
    primaryHosts.add(activitiesDomain);
  }

  /**
   * Creates the instance on first call. Locking on the class makes concurrent first calls share
   * one object.
   */
  public static synchronized HostHelper instance() {
    if (instance == null) {
      instance = new HostHelper();
    }
    return instance;
  }

  public String orangeHostAlt3;
  public String orangeHostAlt2;
  public String funHost;
  public String imageHost;
  public String jaHost;
  public String orangeHostAlt;
  public String jlHost;
  public String jmHost;
  public String joHost;
  public String jsHost;
  public String jtHost;
  public String jvHost;
  public String orangeHost;
  public String proxyHost;

  /**
   * Tags shared with BackUpHostUrl that select both a host override and a backup array. No
   * constant uses 8, so that value reaches each switch's default.
   */
  public static final int JA_BACKUP = 0;
  public static final int JO_BACKUP = 1;
  public static final int JM_BACKUP = 2;
  public static final int JL_BACKUP = 3;
  public static final int JV_BACKUP = 4;
  public static final int JS_BACKUP = 5;
  public static final int JT_BACKUP = 6;
  public static final int FUN_BACKUP_IP = 7;
  public static final int IMAGE_BACKUP_IP = 9;
  public static final int PROXY_BACKUP_IP = 10;
  public static final int ORANGE_BACKUP = 11;
  public static final int ORANGE_BACKUP_ALT = 12;
  public static final int ORANGE_SECONDARY_BACKUP = 13;
  public static final int ORANGE_TERTIARY_BACKUP = 14;
  public static final int ETC_BACK_UP = 15;


  public String getOrangeHostAlt3() {
    return orangeHostAlt3;
  }

  public String getOrangeHostAlt2() {
    return orangeHostAlt2;
  }

  public String getFunHost() {
    return funHost;
  }

  synchronized
  public String getImageHost() {
    return imageHost;
  }

  public String getJaHost() {
    return jaHost;
  }

  public String getOrangeHostAlt() {
    return orangeHostAlt;
  }

  public String getJlHost() {
    return jlHost;
  }

  public String getJmHost() {
    return jmHost;
  }

  public String getJoHost() {
    return joHost;
  }

  public String getJsHost() {
    return jsHost;
  }

  public String getJtHost() {
    return jtHost;
  }

  public String getJvHost() {
    return jvHost;
  }

  public String getOrangeHost() {
    return orangeHost;
  }

  public String getProxyHost() {
    return proxyHost;
  }

  /**
   * Stores host under the field for hostType; ETC_BACK_UP and unknown tags are ignored, and null
   * clears an override. ORANGE_SECONDARY_BACKUP writes orangeHostAlt3 and ORANGE_TERTIARY_BACKUP
   * writes orangeHostAlt2. resolveBackupHost sees a change at once, but BackUpHostUrl's cached
   * arrays keep the old value until their setter resets them.
   */
  synchronized
  public void setHost(String host, int hostType) {
    switch (hostType) {
      case JA_BACKUP:
        jaHost = host;
        break;
      case JO_BACKUP:
        joHost = host;
        break;
      case JM_BACKUP:
        jmHost = host;
        break;
      case JL_BACKUP:
        jlHost = host;
        break;
      case JV_BACKUP:
        jvHost = host;
        break;
      case JS_BACKUP:
        jsHost = host;
        break;
      case JT_BACKUP:
        jtHost = host;
        break;
      case FUN_BACKUP_IP:
        funHost = host;
        break;
      case IMAGE_BACKUP_IP:
        imageHost = host;
        break;
      case PROXY_BACKUP_IP:
        proxyHost = host;
        break;
      case ORANGE_BACKUP:
        orangeHost = host;
        break;
      case ORANGE_BACKUP_ALT:
        orangeHostAlt = host;
        break;
      case ORANGE_SECONDARY_BACKUP:
        orangeHostAlt3 = host;
        break;
      case ORANGE_TERTIARY_BACKUP:
        orangeHostAlt2 = host;
        break;
      default:
        break;
    }
  }

  /**
   * Exact, case-sensitive match against allHosts; a null host gives false because the list holds
   * no null.
   */
  public boolean isKnownHost(String host) {
    if (allHosts.contains(host)) {
      return true;
    }
    return false;
  }

  /**
   * Each predicate below calls domain.equals(host), so a null host gives false rather than
   * throwing.
   */
  public boolean isActivitiesHost(String host) {
    return activitiesDomain.equals(host);
  }

  public boolean isOssHost(String host) {
    return ossDomain.equals(host);
  }

  public boolean isJl(String host) {
    return jlDomain.equals(host);
  }

  public boolean isJmHost(String host) {
    return jmDomain.equals(host);
  }

  public boolean isJoHost(String host) {
    return joDomain.equals(host);
  }

  public boolean isJsHost(String host) {
    return jsDomain.equals(host);
  }

  public boolean isJtHost(String host) {
    return jtDomain.equals(host);
  }

  public boolean isJvDomain(String host) {
    return jvDomain.equals(host);
  }

  public boolean isJaTvHost(String host) {
    return jaTvDomain.equals(host);
  }

  public boolean isJaHost(String host) { return jaDomain.equals(host); }

  public boolean isOrangeHost(String host) { return orangeDomain.equals(host); }

  /**
   * Unlike isKnownHost, this gives false for the image and etc domains.
   */
  public boolean isPrimaryHost(String host) {
    if (primaryHosts.contains(host)) {
      return true;
    }
    return false;
  }
}
