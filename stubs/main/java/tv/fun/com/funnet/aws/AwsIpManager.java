/*
 * Stand-in for the network library's AwsIpManager (tv.fun.com.funnet.aws, not in the tree): it
 * asks the static-IP servers for backup addresses and counts its requests per server, which
 * BackUpHostUrl reads to stop asking (5 / 5 / 1). There is no static-IP server here: a request is
 * counted and brings no addresses, so BackUpHostUrl keeps to its fallback lists.
 */
package tv.fun.com.funnet.aws;

public class AwsIpManager {

    private static final AwsIpManager INSTANCE = new AwsIpManager();

    private int bjHttpAwsRequestCount;
    private int whAwsRequestCount;
    private int bjHttpsAwsRequestCount;

    public static AwsIpManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getBjHttpAwsRequestCount() {
        return bjHttpAwsRequestCount;
    }

    public synchronized int getWhAwsRequestCount() {
        return whAwsRequestCount;
    }

    public synchronized int getBjHttpsAwsRequestCount() {
        return bjHttpsAwsRequestCount;
    }

    public synchronized void requestBjHttpAwsIps() {
        bjHttpAwsRequestCount++;
    }

    public synchronized void requestWhAwsIps() {
        whAwsRequestCount++;
    }

    public synchronized void requestBjHttpsAwsIps() {
        bjHttpsAwsRequestCount++;
    }
}
